/*
 * Shows a loan's details as a two-page vertical pager: the first page is a detail fragment built
 * from the "BUNDLE" extra and the second is a web fragment. When the extra is missing, the screen
 * shows an error message and finishes at once. Getters expose the pager and the web fragment to
 * other code.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.ui.fragment.ScatterLoansDetailFragment;
import com.beltaro.ui.fragment.ScatterLoansWebFragment;
import com.beltaro.widget.verticalviewpager.VerticalViewPager;
import com.beltaro.widget.verticalviewpager.adapter.FragmentPagerBuilder;

public class ScatterLoansInfoActivityNew extends BaseActivity {
    private ScatterLoansWebFragment webFragment;

    @Bind(R.id.viewpager)
    VerticalViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scatter_loans_info_activity_new);
        Intent intent = getIntent();
        // Without this extra no adapter is set and webFragment stays null, so getWebFragment
        // returns null.
        if (intent.hasExtra("BUNDLE")) {
            Bundle bundle = intent.getExtras().getBundle("BUNDLE");
            webFragment = new ScatterLoansWebFragment();
            viewPager.setAdapter(new FragmentPagerBuilder(getSupportFragmentManager())
                    .add(ScatterLoansDetailFragment.newInstance(bundle))
                    .add(webFragment)
                    .build());
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            showMessage("页面信息错误");
            finish();
        }
    }


    public VerticalViewPager getViewPager() {
        return viewPager;
    }

    public ScatterLoansWebFragment getWebFragment() {
        return webFragment;
    }
}
