/*
 * Provides the list-loading library's cover and footer, with a flag fixed at construction that
 * picks a white style (false for the no-argument constructor). In white style the cover shows the
 * white spinner and white text and hides the state image. The image carries the retry listener, so
 * white error and empty screens offer no tap-to-retry. The footer is hidden while idle and shrunk
 * to 1px when nothing more can load. setUp must run first on each view, since every other method
 * uses what it stores.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.beltaro.R;
import com.beltaro.util.DensityUtils;

public class StyledLoadViewFactory implements com.shizhefei.mvc.LoadViewFactory {

    /**
     * Read each time the cover's methods run; set only by the one-argument constructor.
     */
    private boolean useWhiteStyle;

    public StyledLoadViewFactory() {

    }

    /**
     * The parameter loadingtext is stored as the white-style flag.
     */
    public StyledLoadViewFactory(boolean loadingtext) {

        useWhiteStyle = loadingtext;
    }


    @Override
    public com.shizhefei.mvc.LoadViewFactory.LoadMoreFooter makeLoadMoreFooter() {
        return new StyledFooterView();
    }

    @Override
    public com.shizhefei.mvc.LoadViewFactory.ListCover makeListCover() {
        return new StyledLoadStateView();
    }

    private class StyledLoadStateView implements com.shizhefei.mvc.LoadViewFactory.ListCover {
        private com.shizhefei.view.swap.ViewSwapHelper viewHelper;
        private View.OnClickListener refreshListener;
        private Context appContext;

        @Override
        public void setUp(View switchView, final View.OnClickListener onClickRefreshListener) {
            appContext = switchView.getContext().getApplicationContext();
            this.refreshListener = onClickRefreshListener;
            viewHelper = new com.shizhefei.view.swap.ViewSwapHelper(switchView);
        }

        @Override
        public void showList() {
            viewHelper.restore();
        }


        @Override
        public void showLoading() {
            View layout = viewHelper.inflate(R.layout.loading_view);
            AVLoadingIndicatorView loadingIndicatorViewWhite = (AVLoadingIndicatorView) layout.findViewById(R.id.loadingIndicatorWhite);
            AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) layout.findViewById(R.id.loadingIndicator);
            // Exactly one of the two indicators in the loading layout is visible, chosen by the
            // style flag.
            if (useWhiteStyle) {
                loadingIndicatorViewWhite.setVisibility(View.VISIBLE);
                loadingIndicatorView.setVisibility(View.GONE);
            } else {
                loadingIndicatorViewWhite.setVisibility(View.GONE);
                loadingIndicatorView.setVisibility(View.VISIBLE);
            }
            viewHelper.show(layout);
        }

        @Override
        public void showFailed(Exception e) {
            View layout = viewHelper.inflate(R.layout.load_error);
            TextView textView = (TextView) layout.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
            // White style shows a shorter message in white and hides the image. The listener is
            // still set below, but a GONE image cannot be tapped, so there is no retry in this
            // style.
            if (useWhiteStyle) {
                textView.setText("加载失败");
                textView.setTextColor(Color.WHITE);
                imageView.setVisibility(View.GONE);
            } else {
                textView.setText("加载失败，请点击重试");
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(refreshListener);
            viewHelper.show(layout);
        }

        @Override
        public void showEmpty() {
            View layout = viewHelper.inflate(R.layout.load_empty);
            TextView textView = (TextView) layout.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
            // Both styles use the same empty message; only the non-white style shows the image and
            // attaches the reload listener to it.
            if (useWhiteStyle) {
                textView.setText("暂时没内容");
                imageView.setVisibility(View.GONE);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setText("暂时没内容");
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(refreshListener);
            }

            viewHelper.show(layout);
        }

        @Override
        public void showFailedOverRows(Exception e) {
            // Only a toast, in either style; the current view is left as it is.
            Toast.makeText(appContext, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private class StyledFooterView implements com.shizhefei.mvc.LoadViewFactory.LoadMoreFooter {
        protected android.widget.TextView footerText;
        protected View.OnClickListener refreshListener;

        @Override
        public void setUp(com.shizhefei.mvc.LoadViewFactory.FooterAdder footViewHolder, View.OnClickListener onClickRefreshListener) {
            // The footer layout's root is cast to TextView, so it must be one; setUp ends in the
            // hidden idle state.
            footerText = (android.widget.TextView) footViewHolder.addFooter(R.layout.loadmore_footer);
            this.refreshListener = onClickRefreshListener;
            showMore();
        }

        @Override
        public void showMore() {
            ViewGroup.LayoutParams params = footerText.getLayoutParams();
            // Size is set again in each state because showNoMore() shrinks the footer to 1px.
            params.width = DensityUtils.getScreenWidth();
            params.height = DensityUtils.dp2px(50.0f);
            footerText.setLayoutParams(params);
            // Idle hides the footer even with the listener set, so no tap reaches it until another
            // state shows it.
            footerText.setVisibility(View.GONE);
            footerText.setText("点击加载更多");
            footerText.setOnClickListener(refreshListener);
        }

        @Override
        public void showLoadingMore() {
            ViewGroup.LayoutParams params = footerText.getLayoutParams();
            params.width = DensityUtils.getScreenWidth();
            params.height = DensityUtils.dp2px(50.0f);
            footerText.setLayoutParams(params);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("正在加载中..");
            // The listener is removed while a load is running, so extra taps are ignored.
            footerText.setOnClickListener(null);
        }

        @Override
        public void showLoadMoreFailed(Exception e) {
            ViewGroup.LayoutParams params = footerText.getLayoutParams();
            params.width = DensityUtils.getScreenWidth();
            params.height = DensityUtils.dp2px(50.0f);
            footerText.setLayoutParams(params);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("加载失败，点击重新加载");
            footerText.setOnClickListener(refreshListener);
        }

        @Override
        public void showNoMore() {
            // The footer is hidden and given a height of 1px; each of the other three states sets
            // the full 50dp height again.
            footerText.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = footerText.getLayoutParams();
            params.width = DensityUtils.getScreenWidth();
            params.height = 1;
            footerText.setLayoutParams(params);
            footerText.setOnClickListener(null);
        }
    }
}
