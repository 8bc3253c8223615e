/*
 * Puts a ViewPager filling the layout under a DotView pinned bottom-centre, and moves the dots to
 * the adapter's real position whenever a page is selected. Autoplay is a Runnable that reposts
 * itself: startPlay arms it, each run advances one page, and detach and attach cancel and re-arm
 * it. The dot count is not taken from the adapter; callers set it with setDotNum.
 */
package com.beltaro.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.beltaro.R;

/**
 * 轮播图: a pager of banner pages with a row of dots (id dotView) at the bottom; once started it
 * moves to the next page every time interval, and wraps from the last to the first.
 */
public class SliderBanner extends RelativeLayout {

    private final ViewPager viewPager;
    private final DotView dotView;
    private BannerAdapter adapter;
    private int timeInterval = 3000;
    /**
     * Records that startPlay was called, so reattaching to a window resumes the timer.
     */
    private boolean playing = false;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with modulo, so with 4 pages item 3 goes to 0. With one page or none
                // nothing moves, but the task keeps rescheduling.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, timeInterval);
        }
    };

    public SliderBanner(Context context) {
        this(context, null);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.banner_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotView = new DotView(context);
        dotView.setId(R.id.dotView);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotParams.addRule(ALIGN_PARENT_BOTTOM);
        dotParams.addRule(CENTER_HORIZONTAL);
        dotParams.bottomMargin = margin;
        addView(dotView, dotParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    dotView.setSelected(adapter.getRealPosition(position));
                }
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
    }

    /**
     * Milliseconds between automatic page changes.
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setDotNum(int num) {
        dotView.setNum(num);
        // Marks the current page's dot at once, since onPageSelected only fires on later page
        // changes.
        dotView.setSelected(adapter == null ? 0 : adapter.getRealPosition(viewPager.getCurrentItem()));
    }

    public void startPlay() {
        // Clears any pending run first, so repeated calls never stack several timers.
        removeCallbacks(playTask);
        playing = true;
        postDelayed(playTask, timeInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(playTask);
            postDelayed(playTask, timeInterval);
        }
    }
}
