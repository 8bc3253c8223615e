/*
 * Shows a pull-to-refresh list of products. onCreate sets up the title bar and builds a
 * Material-style header for the refresh frame. It then wires a PtrDataLoader to the product loader
 * and adapter and starts the first refresh. onDestroy cancels, through the same helper, any load
 * still running.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.shizhefei.mvc.ListHelper;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.loader.ProductListLoader;
import com.beltaro.model.ProductListModel;
import com.beltaro.ui.adapter.LoansAdapterNew;
import com.beltaro.view.StyledLoadViewFactory;
import com.beltaro.widget.PtrDataLoader;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class LoansActivityNew extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;

    private ListHelper<ProductListModel> listHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loans_activity_new);

        titlebar.setTitle("定期列表");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listHelper.setLoadViewFactory(new StyledLoadViewFactory());

        MaterialHeader header = new MaterialHeader(getApplicationContext());

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // as tall as its content plus the padding below.
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(params);
        header.setPadding(0, DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(10f));

        header.setPtrFrameLayout(mPtrFrameLayout);
        // The spinner stays up at least 800 ms and the header takes 800 ms to close, so a fast
        // reply still shows a visible refresh.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView((View) header);
        // The header is both the header view and a UI handler, so it gets the frame's pull and
        // refresh callbacks to drive its own animation.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) header);

        listHelper = new PtrDataLoader<>(mPtrFrameLayout);
        listHelper.setDataSource(new ProductListLoader(this));
        listHelper.setAdapter(new LoansAdapterNew(this));
        listHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listHelper is null until onCreate assigns it, so the cancel is guarded.
        if (listHelper != null) {
            listHelper.cancel();
        }
    }
}
