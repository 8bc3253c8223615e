/*
 * Supplies the list-loading library's two state views. One is a cover that swaps the list's area
 * for loading, error or empty layouts, and the other is a footer that reports load-more progress.
 * setUp must run before any other method on each, because every other method uses the helper,
 * listener or text view stored there. Each retry path hands the refresh listener received in setUp
 * to the view the user taps. The footer is hidden while idle and in the no-more state, where it is
 * also shrunk to 1px, so it is only seen while loading more or after a failure.
 */
package com.beltaro.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.beltaro.R;
import com.beltaro.util.DensityUtils;

public class DefaultLoadViewFactory implements com.shizhefei.mvc.LoadViewFactory {
    @Override
    public com.shizhefei.mvc.LoadViewFactory.LoadMoreFooter makeLoadMoreFooter() {
        return new DefaultFooterView();
    }

    @Override
    public com.shizhefei.mvc.LoadViewFactory.ListCover makeListCover() {
        return new DefaultLoadStateView();
    }

    /**
     * Each show method inflates a fresh layout through ViewSwapHelper and shows it in place of the
     * switch view given to setUp; showList puts the original view back.
     */
    private class DefaultLoadStateView implements com.shizhefei.mvc.LoadViewFactory.ListCover {
        private com.shizhefei.view.swap.ViewSwapHelper viewHelper;
        private View.OnClickListener refreshListener;
        private Context appContext;

        @Override
        public void setUp(View switchView, final View.OnClickListener onClickRefreshListener) {
            // The toast in showFailedOverRows uses this application context rather than the view's
            // own context, so this object keeps no reference to the activity.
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
            // The loading layout holds two indicators, and this factory always shows the non-white
            // one and hides the white one.
            AVLoadingIndicatorView loadingIndicatorViewWhite = (AVLoadingIndicatorView) layout.findViewById(R.id.loadingIndicatorWhite);
            AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) layout.findViewById(R.id.loadingIndicator);
            loadingIndicatorViewWhite.setVisibility(View.GONE);
            loadingIndicatorView.setVisibility(View.VISIBLE);
            viewHelper.show(layout);
        }

        @Override
        public void showFailed(Exception e) {
            View layout = viewHelper.inflate(R.layout.load_error);
            TextView textView = (TextView) layout.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
            // Retry is bound to the image, not the text, so only a tap on the image reloads.
            textView.setText("加载失败，请点击重试");
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(refreshListener);
            viewHelper.show(layout);
        }

        @Override
        public void showEmpty() {
            View layout = viewHelper.inflate(R.layout.load_empty);
            TextView textView = (TextView) layout.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
            imageView.setImageResource(R.drawable.icon_act_no_banner);
            // The empty image is resized to a 50dp square; the width is converted once and reused
            // as the height.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = DensityUtils.dp2px(50.0f);
            params.height = params.width;
            imageView.setLayoutParams(params);
            textView.setText("暂无活动，敬请期待");
            imageView.setVisibility(View.VISIBLE);
            // On the empty screen, a tap on the image also triggers a reload.
            imageView.setOnClickListener(refreshListener);
            viewHelper.show(layout);
        }

        @Override
        public void showFailedOverRows(Exception e) {
            // Only a short toast appears; the cover is not swapped, so whatever is on screen
            // stays.
            Toast.makeText(appContext, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private class DefaultFooterView implements com.shizhefei.mvc.LoadViewFactory.LoadMoreFooter {
        protected TextView footerText;
        protected View.OnClickListener refreshListener;

        @Override
        public void setUp(com.shizhefei.mvc.LoadViewFactory.FooterAdder footViewHolder, View.OnClickListener onClickRefreshListener) {
            // The footer layout's root is cast straight to TextView, so that layout must have a
            // TextView as its root; setUp ends in the idle showMore state.
            footerText = (TextView) footViewHolder.addFooter(R.layout.loadmore_footer);
            this.refreshListener = onClickRefreshListener;
            showMore();
        }

        @Override
        public void showMore() {
            ViewGroup.LayoutParams params = footerText.getLayoutParams();
            // Width and height are set again in each state because showNoMore() shrinks the footer to 1px.
            params.width = DensityUtils.getScreenWidth();
            params.height = DensityUtils.dp2px(50.0f);
            footerText.setLayoutParams(params);
            // The idle state keeps the footer hidden even though the tap listener is set, so the
            // footer cannot be tapped until another state makes it visible.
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
            // The listener is removed while loading, so taps do nothing until a later state sets
            // it again.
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
            footerText.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = footerText.getLayoutParams();
            params.width = DensityUtils.getScreenWidth();
            // The footer is hidden and given a height of 1px; each of the other states restores
            // the full 50dp height.
            params.height = 1;
            footerText.setLayoutParams(params);
            footerText.setOnClickListener(null);
        }
    }


}
