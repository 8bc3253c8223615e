/*
 * Displays a pull-to-refresh list of scatter loans that the user can re-sort by a combined order,
 * by interest or by remaining days. onCreate sets up the pull header, wires a PtrDataLoader to a
 * ScatterLoansLoader for the current sort and starts the first load. Each sort tap replaces the
 * loader's data source with a new ScatterLoansLoader and refreshes, showing a loading dialog that
 * the refresh-end listener closes. currentSortType and the two per-column orders are the state the
 * click handler reads and updates; onDestroy cancels the loader.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.shizhefei.mvc.ListHelper;
import com.shizhefei.mvc.RefreshStateListener;
import com.beltaro.R;
import com.beltaro.loader.ScatterLoansLoader;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.model.ScatterLoansListModel;
import com.beltaro.ui.adapter.ScatterLoansAdapter;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.PlainLoadViewFactory;
import com.beltaro.util.ClickUtils;
import com.beltaro.widget.PtrDataLoader;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class ScatterLoansListActivity extends BaseActivity {
    @Bind(R.id.llBar)
    LinearLayout llBar;
    @Bind(R.id.titlebar)
    TitleBar mTitlebar;
    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.iv_income)
    ImageView ivIncome;
    @Bind(R.id.iv_date)
    ImageView ivDate;
    private LoadingDialog loadingDialog;

    /**
     * Holds one of the three sort type strings below; it starts as the combined type and decides
     * whether a tap on the combined sort is ignored.
     */
    private String currentSortType;
    private String sortTypeComprehensive = "compre";//综合排序
    private String sortTypeInterest = "interest";//按收益排序
    private String sortTypeDays = "numday";//按剩余天数排序

    private String sortAsc = "asc";//升序
    private String sortDesc = "desc";//降序
    /**
     * Each column keeps its own order, empty until first tapped. Switching to another sort does
     * not reset it, so returning to a column flips from its last order.
     */
    private String incomeSortOrder="";
    private String dateSortOrder="";

    private ListHelper<ScatterLoansListModel> dataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scatter_loans_list_activity);
        currentSortType=sortTypeComprehensive;
        loadingDialog = LoadingDialog.create(this, true);
        mTitlebar.setTitle("散标列表");
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // header
        final MaterialHeader header = new MaterialHeader(getApplicationContext());
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so the header spans the full
        // width and sizes its height to its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15), 0, DensityUtils.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // The two 800 ms values set the minimum time the refresh header stays in its loading state
        // and how long it takes to close.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView((View) header);
        // The header is also registered as a UI handler so it can follow the pull and refresh
        // state.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) header);
        // The load view factory is set through a static call on ListHelper rather than on this
        // loader instance.
        ListHelper.setLoadViewFactory(new PlainLoadViewFactory());
        dataLoader = new PtrDataLoader<>(mPtrFrameLayout);//加载数据
        // The first load uses the combined sort with an empty order string.
        dataLoader.setDataSource(new ScatterLoansLoader(this,currentSortType,""));
        dataLoader.setAdapter(new ScatterLoansAdapter(this));
        dataLoader.refresh();
        // The listener only closes the loading dialog opened by sort taps; a pull-to-refresh never
        // opens that dialog, so the isShowing check makes the call a no-op then.
        dataLoader.setStateListener(new RefreshStateListener<ScatterLoansListModel>() {
            @Override
            public void onRefreshStarted(com.shizhefei.mvc.ListDataAdapter<ScatterLoansListModel> adapter) {
            }

            @Override
            public void onRefreshEnded(com.shizhefei.mvc.ListDataAdapter<ScatterLoansListModel> adapter, ScatterLoansListModel result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_multiple, R.id.ll_income, R.id.ll_date})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_multiple://综合排序
                // Taps are ignored while a load is running, so the data source is never swapped in
                // the middle of a refresh.
                if (ClickUtils.isFastClick(R.id.tv_multiple) || dataLoader.isLoading()) {
                    return;
                }
                // Re-tapping the combined sort while it is already active does nothing, whereas
                // the other two sorts toggle their order.
                if (currentSortType.equals(sortTypeComprehensive)){
                    return;
                }
                currentSortType=sortTypeComprehensive;
                // Scrolls back to the first row so the re-sorted list is seen from the top.
                listView.setSelection(0);
                ivIncome.setImageResource(R.drawable.icon_scatter_status_normal);
                ivDate.setImageResource(R.drawable.icon_scatter_status_normal);
                showLoading();
                dataLoader.setDataSource(new ScatterLoansLoader(this, currentSortType,""));
                dataLoader.refresh();
                break;
            case R.id.ll_income://按收益排序
                if (ClickUtils.isFastClick(R.id.ll_income) || dataLoader.isLoading()) {
                    return;
                }
                ivDate.setImageResource(R.drawable.icon_scatter_status_normal);
                currentSortType = sortTypeInterest;
                // The first tap, or a tap after descending, sets ascending; a tap while ascending
                // sets descending, so the order goes "" → asc → desc → asc.
                if (!incomeSortOrder.equals(sortAsc)){
                    incomeSortOrder=sortAsc;
                    ivIncome.setImageResource(R.drawable.icon_scatter_status_desc);
                }else{
                    incomeSortOrder=sortDesc;
                    ivIncome.setImageResource(R.drawable.icon_scatter_status_asc);
                }
                listView.setSelection(0);
                showLoading();
                dataLoader.setDataSource(new ScatterLoansLoader(this, currentSortType,incomeSortOrder));
                dataLoader.refresh();
                break;
            case R.id.ll_date://按剩余天数
                if (ClickUtils.isFastClick(R.id.ll_date) || dataLoader.isLoading()) {
                    return;
                }
                // The date sort mirrors the income sort: it resets the income icon and toggles
                // dateSortOrder on its own.
                ivIncome.setImageResource(R.drawable.icon_scatter_status_normal);
                currentSortType = sortTypeDays;
                if (!dateSortOrder.equals(sortAsc)){
                    dateSortOrder=sortAsc;
                    ivDate.setImageResource(R.drawable.icon_scatter_status_desc);
                }else{
                    dateSortOrder=sortDesc;
                    ivDate.setImageResource(R.drawable.icon_scatter_status_asc);
                }
                listView.setSelection(0);
                showLoading();
                dataLoader.setDataSource(new ScatterLoansLoader(this, currentSortType,dateSortOrder));
                dataLoader.refresh();
                break;
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在加载");
            loadingDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load still running when the screen is destroyed.
        if (dataLoader != null) {
            dataLoader.cancel();
        }
    }

}
