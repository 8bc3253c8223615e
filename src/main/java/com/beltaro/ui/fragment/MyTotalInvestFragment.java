/*
 * Shows the user's invested money split into current and fixed parts, as three formatted amounts
 * and a ring chart whose center text shows the total or the selected slice. On lazy load the
 * layout is bound and the fragment joins the event bus. Each CapitalInfoHolder event then switches
 * between the logged-in and logged-out panels, caches the model and redraws the chart and amounts.
 * Clicks open the order list, the login screen, or a web page for record URLs taken from the last
 * model. The bus registration and view bindings are released when the view is destroyed.
 */
package com.beltaro.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.CapitalInfoHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.baseclass.BaseFragment;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.OrderListActivity;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class MyTotalInvestFragment extends BaseFragment {

    /**
     * Record page URLs copied from the latest model in updateCapitalViews; while one is empty or
     * null, a click on that amount opens nothing.
     */
    private String regularRecordUrl;
    private String currentRecordUrl;

    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @Bind(R.id.tv_regular_money)
    TextView tvRegularMoney;
    @Bind(R.id.pieChart)
    PieChart mChart;//饼图
    @Bind(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @Bind(R.id.ll_has_login)
    LinearLayout llHasLogin;
    @Bind(R.id.ll_order_tips)
    LinearLayout llOrderTips;
    @Bind(R.id.tv_order_tips)
    TextView tvOrderTips;

    /**
     * Last non-null model from the bus, read by the chart selection listener; while it is null,
     * selection leaves the center text alone.
     */
    private UserCapitalInfoModel capitalInfo;

    /**
     * Order matters: the content layout must be set before ButterKnife binds against the root
     * view, and the views must be bound before initPieChart or bus events touch them.
     */
    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_my_total_invest);
        butterknife.ButterKnife.bind(this, getRootView());
        EventBusHolder.getBus().register(this);
        initPieChart();
    }

    /**
     * Styles the chart as a ring with a large white hole, no rotation, no slice labels and no
     * legend, and wires selection to the center text. It ends by setting data from a new model, so
     * the chart draws something before any capital event arrives.
     */
    private void initPieChart() {
        mChart.setCenterText("");
        mChart.setCenterTextColor(getResources().getColor(R.color.app_text_color));
        mChart.setCenterTextSize(12f);
        mChart.setHoleRadius(70f); // 空心圆半径
        mChart.setTransparentCircleRadius(1f); // 透明圆圈
        mChart.setRotationEnabled(false);
        mChart.setDrawSliceText(false); // 不显示扇区名称
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.setHoleColor(Color.WHITE); // 图中空心圆颜色
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
                // The center text switches only when both parts are non-zero, so it stays on the
                // total for the grey placeholder and for a single-slice chart. Index 0 is the
                // current slice and 1 the fixed one, matching the entry order in createPieData.
                if (capitalInfo != null && capitalInfo.getCurrent() != 0 && capitalInfo.getFixed() != 0) {
                    int xIndex = e.getXIndex();
                    if (xIndex == 0) {
                        mChart.setCenterText(createCenterText(formatMoney(capitalInfo.getCurrent()) + " \n灵活(元)"));
                    } else {
                        mChart.setCenterText(createCenterText(formatMoney(capitalInfo.getFixed()) + " \n定期(元)"));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                if (capitalInfo != null) {
                    mChart.setCenterText(createCenterText(formatMoney((capitalInfo.getFixed() + capitalInfo.getCurrent())) + " \n当前投资(元)"));
                }
            }
        });
        // 给PieChart赋予数据, 用数据填充
        mChart.setData(createPieData(new UserCapitalInfoModel()));

    }


    /**
     * 创建饼图数据
     */
    private PieData createPieData(UserCapitalInfoModel model) {
        // Besides building the data, this resets the center text to the total, so a slice label
        // shown earlier is replaced on every refresh.
        mChart.setCenterText(createCenterText(formatMoney((model.getFixed() + model.getCurrent())) + " \n当前投资(元)"));
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("zima");
        xVals.add("zima");
        PieDataSet mDataSet;
        // With both amounts zero, a single grey entry of 100 fills the ring as a placeholder.
        if (model.getCurrent() == 0 && model.getFixed() == 0) {
            yVals.add(new Entry(100, 0));
            mDataSet = new PieDataSet(yVals, "zima");
            mDataSet.setColors(new int[]{Color.rgb(230, 230, 230)});
        } else {
            // Slices are fractions of the total: current 300 and fixed 700 give 0.3 and 0.7. If
            // one part is zero, its slice has value 0.
            float totalMoney = (float) (model.getFixed() + model.getCurrent());
            float currentProgress = (float) model.getCurrent() / totalMoney;
            float fixedProgress = (float) model.getFixed() / totalMoney;
            yVals.add(new Entry(currentProgress, 0));
            yVals.add(new Entry(fixedProgress, 1));
            mDataSet = new PieDataSet(yVals, "zima");
            mDataSet.setColors(new int[]{Color.rgb(152, 114, 236), Color.rgb(128, 214, 229)});
        }
        mDataSet.setDrawValues(false);
        PieData data = new PieData(xVals, mDataSet);
        return data;
    }

    /**
     * 设置中间文字
     *
     */
    private SpannableString createCenterText(String text) {
        SpannableString s = new SpannableString(text);
        // The split is at the first space, and every caller passes the formatted amount followed
        // by a space, a newline and a label. For "1,234.50 " plus newline and label, the space is
        // at index 8, so characters 0 to 8 are enlarged 1.6 times and everything from 9 to the end
        // gets the text color. The text must contain a space, because indexOf returns -1
        // otherwise.
        int length = text.indexOf(" ");
        s.setSpan(new RelativeSizeSpan(1.6f), 0, length, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_color))
                , length + 1, s.length(), 0);
        return s;
    }

    /**
     * EventBus Subscribe method
     */
    @Subscribe
    public void onEvent(CapitalInfoHolder event) {
        // A null capital info shows the logged-out panel but keeps the previous capitalInfo and
        // the amounts already shown.
        if (event.getCapitalInfo() != null) {
            //判断是否登录
            if (BeltaroApp.getInstance().isLoggedIn()) {
                llHasLogin.setVisibility(View.VISIBLE);
                llNoLogin.setVisibility(View.GONE);
            } else {
                llHasLogin.setVisibility(View.GONE);
                llNoLogin.setVisibility(View.VISIBLE);
            }
            //保存数据
            capitalInfo = event.getCapitalInfo();
            //更新资金界面
            updateCapitalViews(event.getCapitalInfo());
        } else {
            llHasLogin.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 更新资金信息
     */
    private void updateCapitalViews(UserCapitalInfoModel model) {
        //更新待处理订单
        if (!TextUtils.isEmpty(model.getUnbidpay())) {
            // Any non-empty pending-payment text shows the tips row with that text; empty or null
            // hides it.
            llOrderTips.setVisibility(View.VISIBLE);
            tvOrderTips.setText(model.getUnbidpay());
        } else {
            llOrderTips.setVisibility(View.GONE);
        }
        //更新饼图数据
        mChart.setData(createPieData(model));
        // invalidate makes the chart redraw with the new data.
        mChart.invalidate();
        // Cached here for OnClick, which opens these URLs later.
        regularRecordUrl = model.getRegularRecord();
        currentRecordUrl = model.getCurrentRecord();
        tvTotalMoney.setText(formatMoney(model.getFixed() + model.getCurrent()));
        tvRegularMoney.setText(formatMoney(model.getFixed()));
        tvCurrentMoney.setText(formatMoney(model.getCurrent()));
    }

    /**
     * Each branch first asks ClickUtils.isFastClick with its own id and does nothing on a fast
     * repeat.
     */
    @OnClick({R.id.ll_order_tips, R.id.ll_no_login, R.id.ll_current_money, R.id.ll_regular_money})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_tips: {
                if (!ClickUtils.isFastClick(R.id.ll_order_tips)) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.ll_no_login: {
                if (!ClickUtils.isFastClick(R.id.ll_no_login)) {
                    // Opens the login screen only while the app reports no login; otherwise the
                    // click does nothing.
                    if (!BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
            }
            break;
            case R.id.ll_current_money: {
                if (!ClickUtils.isFastClick(R.id.ll_current_money)) {
                    // Logged out, the login screen opens. Logged in with an empty URL, nothing
                    // happens. Otherwise a web page opens with a title and the URL, and an
                    // analytics event is recorded through TCAgent.
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        if (!TextUtils.isEmpty(currentRecordUrl)) {
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("TITLE", "灵活");
                            intent.putExtra("URL", currentRecordUrl);
                            startActivity(intent);
                            TCAgent.onEvent(getAppContext(), "活期投资记录");
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
            }
            break;
            case R.id.ll_regular_money: {
                if (!ClickUtils.isFastClick(R.id.ll_regular_money)) {
                    // Same steps as the current-money branch, using the fixed record URL.
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        if (!TextUtils.isEmpty(regularRecordUrl)) {
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("TITLE", "定期");
                            intent.putExtra("URL", regularRecordUrl);
                            startActivity(intent);
                            TCAgent.onEvent(getAppContext(), "定期投资记录");
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
            }
            break;
        }
    }

    /**
     * 千分位
     */
    private String formatMoney(double money) {
        // Formats with two decimals and thousands grouping, following the pattern #,##0.00.
        return NumberUtils.format(money, 2, "#,##0.00");
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Unregistering before unbinding stops bus events from reaching onEvent once its view
        // fields are cleared.
        EventBusHolder.getBus().unregister(this);
        butterknife.ButterKnife.unbind(this);
    }
}
