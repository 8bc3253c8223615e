/*
 * Hosts a vertical pager with two pages: a fixed-loan detail fragment first and a web fragment
 * below it, in the order they are added to FragmentPagerBuilder. viewPager is package-visible and
 * annotated so the generated ButterKnife binder can assign it. The web fragment is also kept in a
 * field so other code can reach it through getWebFragment.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.ui.fragment.FixedLoansDetailFragment;
import com.beltaro.ui.fragment.ScatterLoansWebFragment;
import com.beltaro.widget.verticalviewpager.VerticalViewPager;
import com.beltaro.widget.verticalviewpager.adapter.FragmentPagerBuilder;

public class FixedLoansInfoActivity extends BaseActivity {

    @Bind(value = R.id.viewpager)
    VerticalViewPager viewPager;

    private ScatterLoansWebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scatter_loans_info_activity_new);
        webFragment = new ScatterLoansWebFragment();
        viewPager
                .setAdapter(new FragmentPagerBuilder(getSupportFragmentManager()).add(new FixedLoansDetailFragment()).add(webFragment).build());
        // Turns off the overscroll edge effect at both ends of the two-page pager.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public VerticalViewPager getViewPager() {
        return viewPager;
    }

    public ScatterLoansWebFragment getWebFragment() {
        // Before onCreate runs, this returns a new fragment that is not attached to anything, not
        // the instance held by the pager.
        return webFragment != null ? webFragment : new ScatterLoansWebFragment();
    }

    /**
     * Both state hooks are empty and do not call super, so the framework's default saving and
     * restoring of view and fragment state is skipped here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
