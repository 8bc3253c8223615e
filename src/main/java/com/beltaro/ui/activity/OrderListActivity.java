/*
 * Shows an order list in a pull-to-refresh layout with a Material-style header. Rows are loaded
 * through a PtrDataLoader, with OrderListLoader as the data source and OrderListAdapter for
 * display. The activity listens on the app event bus and closes itself on any Marker event.
 * onDestroy cancels the loader and unregisters, matching the registration in onCreate.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.shizhefei.mvc.ListHelper;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.Marker;
import com.beltaro.loader.OrderListLoader;
import com.beltaro.model.OrderListModel;
import com.beltaro.ui.adapter.OrderListAdapter;
import com.beltaro.view.StyledLoadViewFactory;
import com.beltaro.widget.PtrDataLoader;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class OrderListActivity extends BaseActivity {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private ListHelper<OrderListModel> orderLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        EventBusHolder.getBus().register(this);
        titlebar.setTitle("待支付订单");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        orderLoader.setLoadViewFactory(new StyledLoadViewFactory());
        final MaterialHeader header = new MaterialHeader(getApplicationContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the header's
        // content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(10f));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // The header stays at least 800 ms and closes over 800 ms, so quick loads do not flash.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) header);

        orderLoader = new PtrDataLoader<>(mPtrFrameLayout);
        orderLoader.setDataSource(new OrderListLoader(this));
        orderLoader.setAdapter(new OrderListAdapter(this));
        orderLoader.refresh();
    }

    @Subscribe
    public void onEvent(Marker event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderLoader != null)
            orderLoader.cancel();
        EventBusHolder.getBus().unregister(this);
    }
}
