/*
 * Shows a refreshable list of notices under a title bar. onCreate inflates the layout and wires a
 * MaterialHeader into the PtrClassicFrameLayout. It then builds a PtrDataLoader that feeds
 * NoticeLoader results into ActBannerAdapter and starts the first refresh. onDestroy cancels the
 * loader.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.shizhefei.mvc.ListHelper;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.loader.NoticeLoader;
import com.beltaro.model.NoticeModelList;
import com.beltaro.ui.adapter.ActBannerAdapter;
import com.beltaro.view.DefaultLoadViewFactory;
import com.beltaro.widget.PtrDataLoader;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class ActBannerActivity extends BaseActivity {

    @Bind(R.id.titlebar) TitleBar titlebar;
    @Bind(R.id.ptrClassicFrameLayout) PtrClassicFrameLayout mPtrFrameLayout;
    private ListHelper<NoticeModelList> pageLoader;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_banner_activity);
        titlebar.setTitle("活动中心");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // Called on the class, not on pageLoader, so the load-view factory is set at class level
        // before the loader below is created.
        ListHelper.setLoadViewFactory(new DefaultLoadViewFactory());

        final MaterialHeader materialHeader = new MaterialHeader(getApplicationContext());
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        materialHeader.setLayoutParams(lp);
        // Padding is converted from dp (15 above, 10 below) so the header spacing keeps the same
        // physical size across screen densities.
        materialHeader.setPadding(0, DensityUtils.dp2px(15), 0, DensityUtils.dp2px(10));
        materialHeader.setPtrFrameLayout(mPtrFrameLayout);
        // The spinner stays visible for at least 800 ms even when loading finishes sooner, and the
        // header then takes 800 ms to close.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(materialHeader);
        // The header is registered both as the visible view and as a UI handler, so it receives
        // the pull and refresh state changes it animates from.
        mPtrFrameLayout.addPtrUIHandler(materialHeader);
        pageLoader = new PtrDataLoader<NoticeModelList>(mPtrFrameLayout);
        pageLoader.setDataSource(new NoticeLoader(ActBannerActivity.this));
        pageLoader.setAdapter(new ActBannerAdapter(ActBannerActivity.this));
        // Starts the first load straight away instead of waiting for the user to pull.
        pageLoader.refresh();

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // pageLoader is null only if onCreate did not reach the assignment; otherwise cancel is
        // called so a load still in flight is stopped when the screen closes.
        if (pageLoader != null){
            pageLoader.cancel();
        }
    }
}
