/*
 * Provides the list-loading library's cover and footer with minimal styling. The cover swaps in
 * the loading, error and empty layouts unchanged apart from their message text. The footer stays
 * visible in every state and changes only its text and whether a tap reloads. setUp must run first
 * on each, since the other methods use the helper, listener and text view it stores.
 */
package com.beltaro.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltaro.R;

public class PlainLoadViewFactory implements com.shizhefei.mvc.LoadViewFactory {


    @Override
    public com.shizhefei.mvc.LoadViewFactory.LoadMoreFooter makeLoadMoreFooter() {
        return new PlainFooterView();
    }

    @Override
    public com.shizhefei.mvc.LoadViewFactory.ListCover makeListCover() {
        return new PlainLoadStateView();
    }

    private class PlainLoadStateView implements com.shizhefei.mvc.LoadViewFactory.ListCover {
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
            // The loading layout is shown exactly as inflated, so its default indicator visibility
            // decides which spinner appears.
            View layout = viewHelper.inflate(R.layout.loading_view);
            viewHelper.show(layout);
        }

        @Override
        public void showFailed(Exception e) {
            View layout = viewHelper.inflate(R.layout.load_error);
            TextView textView = (TextView) layout.findViewById(R.id.textView1);
            textView.setText("加载失败，请点击重试");
            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
            // Retry is wired to the image only; tapping the message text does nothing.
            imageView.setOnClickListener(refreshListener);
            viewHelper.show(layout);
        }

        @Override
        public void showEmpty() {
            View layout = viewHelper.inflate(R.layout.load_empty);
            TextView textView = (TextView) layout.findViewById(R.id.textView1);
            textView.setText("暂时没内容");
            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
            // A tap on the empty-state image reloads as well, so an empty list can be refreshed by
            // hand.
            imageView.setOnClickListener(refreshListener);
            viewHelper.show(layout);
        }

        @Override
        public void showFailedOverRows(Exception e) {
            // Only a toast is shown for this failure; the current cover or list stays in place.
            Toast.makeText(appContext, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private class PlainFooterView implements com.shizhefei.mvc.LoadViewFactory.LoadMoreFooter {
        protected android.widget.TextView footerText;
        protected View.OnClickListener refreshListener;

        @Override
        public void setUp(com.shizhefei.mvc.LoadViewFactory.FooterAdder footViewHolder, View.OnClickListener onClickRefreshListener) {
            // The footer layout's root must be a TextView because of this cast; setUp leaves the
            // footer in the tappable "load more" state.
            footerText = (android.widget.TextView) footViewHolder.addFooter(R.layout.loadmore_footer);
            this.refreshListener = onClickRefreshListener;
            showMore();
        }

        @Override
        public void showMore() {
            // Here the idle footer is visible and tappable, so the user starts each page load by
            // tapping.
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("点击加载更多");
            footerText.setOnClickListener(refreshListener);
        }

        @Override
        public void showLoadingMore() {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("正在加载中..");
            // The listener is cleared so taps during a load cannot start another one.
            footerText.setOnClickListener(null);
        }

        @Override
        public void showLoadMoreFailed(Exception e) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("加载失败，点击重新加载");
            footerText.setOnClickListener(refreshListener);
        }

        @Override
        public void showNoMore() {
            // The end-of-list text stays on screen with no listener, so the footer is inert once
            // nothing more can load.
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("已是全部");
            footerText.setOnClickListener(null);
        }
    }

}
