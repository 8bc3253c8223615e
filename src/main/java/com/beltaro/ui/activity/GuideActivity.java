/*
 * Shows three intro pages in a ViewPager, with a row of dot indicators and an enter button that
 * opens HomeActivity. onCreate inflates each page once into pageViews. The anonymous pagerAdapter
 * then adds and removes those same View objects, so no page is ever inflated again. The activity
 * is its own page-change listener: onPageSelected moves the highlighted dot and shows the enter
 * button only on the last page. Dots and pages share indices, and the dot count follows
 * pageViews.size(), so a new page needs only another inflate line.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.ClickUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LayoutInflater inflater;
    private ArrayList<View> pageViews;
    private ImageView[] indicators;
    private LinearLayout indicatorGroup;
    private ViewPager guidePager;
    private FrameLayout guideView;

    private float density;
    private Button enterButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DisplayMetrics();
        // The screen density turns the 5 dp dot margin into pixels.
        density = getResources().getDisplayMetrics().density;

        inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();

        pageViews.add(inflater.inflate(R.layout.guide_item_1, null));
        pageViews.add(inflater.inflate(R.layout.guide_item_2, null));
        pageViews.add(inflater.inflate(R.layout.guide_item_3, null));
        guideView = (FrameLayout) inflater.inflate(R.layout.guide, null);
        indicatorGroup = (LinearLayout) guideView.findViewById(R.id.viewGroup);
        guidePager = (ViewPager) guideView.findViewById(R.id.guidePages);

        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // density is cast to int before multiplying. For example, a density of 2.75 becomes 2,
            // giving a 10 px margin rather than 13.
            lp.setMargins((int) density * 5, 0, (int) density * 5, 0);
            iv.setLayoutParams(lp);

            indicators[i] = iv;
            // Only the first dot starts focused, to match the pager's initial page 0.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.banner_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.banner_indicator);
            }
            indicatorGroup.addView(indicators[i]);
        }
        // pagerAdapter is already assigned here because field initializers run when the object is
        // constructed, before onCreate.
        guidePager.setAdapter(pagerAdapter);
        guidePager.addOnPageChangeListener(this);
        setContentView(guideView);
        // The button is looked up after setContentView, on the inflated guide root.
        enterButton = (Button) guideView.findViewById(R.id.btn_in);
        enterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick, keyed by the button id, drops rapid repeat taps. finish keeps the
                // guide out of the back stack once Home opens.
                if (!ClickUtils.isFastClick(enterButton.getId())) {
                    Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    GuideActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each pass re-applies the focused dot and the button visibility. Only the reset of the
        // other dots depends on i, so the result is the same as doing those steps once.
        for (int i = 0; i < pageViews.size(); i++) {
            indicators[position].setBackgroundResource(R.drawable.banner_indicator_focused);
            if (position != i) {
                indicators[i].setBackgroundResource(R.drawable.banner_indicator);
            }
            // The enter button is shown only on the last page
            if (position == pageViews.size() - 1) {
                enterButton.setVisibility(Button.VISIBLE);
            } else {
                enterButton.setVisibility(Button.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, so nothing about the pages persists when the pager saves its
            // state.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page view is its own key, because instantiateItem returns the view itself.
            return arg0 == arg1;
        }

        // Adds the pre-inflated page and returns it as the key. destroyItem removes the same
        // instance, so the page can be added back later as is.
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));

        }
    };

}
