/*
 * Shows the user's income as a two-slice pie chart and adds text totals for this month and earlier
 * months. Setup happens in onLazyLoad, which inflates the layout, binds views, registers on the
 * event bus and draws a first chart from a fresh model. Each CapitalInfoHolder event then switches
 * between the logged-in and logged-out panels, keeps the latest model for the chart's selection
 * listener, and redraws. Clicks open the order list or login screen, or fold the monthly
 * breakdown. Views are unbound and the bus registration is dropped when the view is destroyed.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseFragment;
import com.beltaro.util.DensityUtils;
import com.beltaro.event.CapitalInfoHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.OrderListActivity;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class MyAccumulatedIncomeFragment extends BaseFragment {

    @Bind(R.id.pieChart)
    PieChart mChart;
    @Bind(R.id.arrow)
    View arrow;
    @Bind(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @Bind(R.id.ll_has_login)
    LinearLayout llHasLogin;
    @Bind(R.id.ll_order_tips)
    LinearLayout llOrderTips;
    @Bind(R.id.tv_order_tips)
    TextView tvOrderTips;
    @Bind(R.id.line_one)
    View lineOne;
    @Bind(R.id.line_two)
    View lineTwo;
    @Bind(R.id.tv_month_income)
    TextView tvMonthIncome;
    @Bind(R.id.tv_month_already_income)
    TextView tvMonthAlreadyIncome;
    @Bind(R.id.tv_month_wait_income)
    TextView tvMonthWaitIncome;
    @Bind(R.id.tv_before_month_income)
    TextView tvBeforeMonthIncome;
    @Bind(R.id.ll_already_income)
    LinearLayout llAlreadyIncome;
    @Bind(R.id.ll_wait_income)
    LinearLayout llWaitIncome;
    /**
     * Latest model delivered by onEvent. It stays null until then, and both chart listener
     * callbacks check for null before using it.
     */
    private UserCapitalInfoModel userCapitalInfo;
    /**
     * Tracks whether the monthly breakdown rows are showing; the layout is assumed to start with
     * them visible.
     */
    private boolean expanded = true;

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_my_acunulated_incom);
        // Views must be bound before registering on the bus, because onEvent writes to them
        // straight away.
        ButterKnife.bind(this, getRootView());
        EventBusHolder.getBus().register(this);
        mChart.setCenterText("");
        mChart.setCenterTextColor(getResources().getColor(R.color.app_text_color));
        mChart.setCenterTextSize(12);
        mChart.setHoleRadius(70);
        mChart.setTransparentCircleRadius(1);
        mChart.setRotationEnabled(false);
        mChart.setDrawSliceText(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.setHoleColor(Color.WHITE);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight h) {
                // The slice text changes only when both amounts are non-zero. If either is zero
                // the selection leaves the center text as it was.
                if (userCapitalInfo != null && userCapitalInfo.getTotalAlreadyProfitAmount() != 0 && userCapitalInfo.getTotalWaitingProfitAmount() != 0) {
                    // Entry index 0 is the waiting-income slice and index 1 the earned slice,
                    // matching the order in which buildPieData adds them.
                    if (entry.getXIndex()  == 0) {
                        mChart.setCenterText(formatSummary(formatMoney(userCapitalInfo.getTotalWaitingProfitAmount()) + " \n待收收益(元)"));
                    } else {
                        mChart.setCenterText(formatSummary(formatMoney(userCapitalInfo.getTotalAlreadyProfitAmount()) + " \n已赚取收益(元)"));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                // When nothing is selected, the center text goes back to the combined total, the
                // same text buildPieData sets.
                if (userCapitalInfo != null) {
                    mChart.setCenterText(formatSummary(formatMoney(userCapitalInfo.getTotalWaitingProfitAmount() + userCapitalInfo.getTotalAlreadyProfitAmount()) + " \n当前收益(元)"));
                }
            }
        });
        // Draws a chart from a freshly built model so something is shown before the first
        // capital-info event arrives.
        mChart.setData(buildPieData(new UserCapitalInfoModel()));
    }

    private PieData buildPieData(UserCapitalInfoModel model) {
        // Setting the center text here ties it to whatever model the chart is built from. The text
        // is the two amounts summed, e.g. waiting 30 plus earned 70 shows 100.00.
        mChart.setCenterText(formatSummary(formatMoney(model.getTotalWaitingProfitAmount() + model.getTotalAlreadyProfitAmount()) + " \n当前收益(元)"));
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("zima"); xVals.add("zima");
        PieDataSet ds;
        // With both amounts at zero there are no shares to split, so a single full grey entry
        // stands in for the ring.
        if (model.getTotalWaitingProfitAmount() == 0 && model.getTotalAlreadyProfitAmount() == 0) {
            // no income yet: draw a single grey ring
            entries.add(new Entry(100, 0));
            ds = new PieDataSet(entries, "zima");
            ds.setColors(new int[]{Color.rgb(230, 230, 230)});
        } else {
            // Slices are fractions of the total. Waiting 30 and earned 70 give entries 0.3 at
            // index 0 and 0.7 at index 1, and the first color goes to the waiting slice.
            float total = (float) (model.getTotalWaitingProfitAmount() + model.getTotalAlreadyProfitAmount());
            entries.add(new Entry((float) model.getTotalWaitingProfitAmount() / total, 0));
            entries.add(new Entry((float) model.getTotalAlreadyProfitAmount() / total, 1));
            ds = new PieDataSet(entries, "zima");
            ds.setColors(new int[]{Color.rgb(152, 114, 236), Color.rgb(128, 214, 229)});
        }
        ds.setDrawValues(false);
        PieData data = new PieData(xVals,ds);
        return data;
    }

    /**
     * Styles the center text by its first space. Every caller builds "amount \nlabel", and the
     * money pattern itself has no spaces, so the first space falls right after the amount.
     */
    private SpannableString formatSummary(String newStr) {
        SpannableString s = new SpannableString(newStr);
        int position = newStr.indexOf(" ");
        // Enlarges the amount 1.6 times. For "1,234.50 \n…" position is 8, so characters 0 to 7
        // are enlarged.
        s.setSpan(new RelativeSizeSpan(1.6f), 0, position, 0);
        // Colors everything after the space, starting with the newline, so only the label part
        // picks up the text color.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_color)), position + 1, s.length(), 0);
        return s;
    }

    @Subscribe
    public void onEvent(CapitalInfoHolder event) {
        // A null capital info always shows the logged-out panel, whatever the login state, and
        // leaves the chart and the stored model unchanged.
        if (event.getCapitalInfo() != null) {
            if (BeltaroApp.getInstance().isLoggedIn()) {
                llHasLogin.setVisibility(View.VISIBLE);
                llNoLogin.setVisibility(View.GONE);
            } else {
                llHasLogin.setVisibility(View.GONE);
                llNoLogin.setVisibility(View.VISIBLE);
            }
            // Stored before updateView so the chart's selection listener works on the same model
            // that is about to be drawn.
            userCapitalInfo = event.getCapitalInfo();
            updateView(event.getCapitalInfo());
        } else {
            llHasLogin.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
        }
    }

    private void updateView(UserCapitalInfoModel model) {
        // The tip row shows only when the model has unbidpay text, and that text becomes its
        // label.
        if (!TextUtils.isEmpty(model.getUnbidpay())) {
            llOrderTips.setVisibility(View.VISIBLE);
            tvOrderTips.setText(model.getUnbidpay());
        } else {
            llOrderTips.setVisibility(View.GONE);
        }
        // setData does not repaint on its own, so invalidate forces the new slices and center text
        // to draw.
        mChart.setData(buildPieData(model));
        mChart.invalidate();
        tvMonthIncome.setText(formatMoney(model.getTheMonthProfit()));
        tvMonthAlreadyIncome.setText(formatMoney(model.getTotalAmountThisMonth()));
        tvMonthWaitIncome.setText(formatMoney(model.getWaitingTotalAmountThisMonth()));
        tvBeforeMonthIncome.setText(formatMoney(model.getBeforeMonthProfit()));
    }

    @OnClick({R.id.ll_order_tips, R.id.ll_month_income, R.id.ll_no_login})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_tips:
                // Order tips and the login panel also pass a per-id fast-click check on top of the
                // binder's debouncing; the month row does not.
                if (!ClickUtils.isFastClick(R.id.ll_order_tips)) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_month_income:
                if (BeltaroApp.getInstance().isLoggedIn()) {
                    // Collapsing hides both breakdown rows and their dividers. It also swaps the
                    // arrow from 13x10 dp to 10x13 dp with a different triangle drawable, and
                    // expanding reverses each step.
                    if (expanded) {
                        expanded = false;
                        llAlreadyIncome.setVisibility(View.GONE);
                        llWaitIncome.setVisibility(View.GONE);
                        lineOne.setVisibility(View.GONE);
                        lineTwo.setVisibility(View.GONE);
                        // The arrow's existing layout params are changed and set back so that the
                        // new size takes effect.
                        ViewGroup.LayoutParams params = arrow.getLayoutParams();
                        params.width = DensityUtils.dp2px(10.0F);
                        params.height = DensityUtils.dp2px(13.0F);
                        arrow.setLayoutParams(params);
                        arrow.setBackgroundResource(R.drawable.icon_triangle_purple);
                    } else {
                        expanded = true;
                        llAlreadyIncome.setVisibility(View.VISIBLE);
                        llWaitIncome.setVisibility(View.VISIBLE);
                        lineOne.setVisibility(View.VISIBLE);
                        lineTwo.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = arrow.getLayoutParams();
                        params.width = DensityUtils.dp2px(13.0F);
                        params.height = DensityUtils.dp2px(10.0F);
                        arrow.setLayoutParams(params);
                        arrow.setBackgroundResource(R.drawable.icon_triangle_purple_down);
                    }
                } else {
                    // A logged-out tap on the month row opens login instead of folding anything,
                    // so expanded changes only while logged in.
                    Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_no_login:
                if (!ClickUtils.isFastClick(R.id.ll_no_login)) {
                    // The login screen opens only when the user is still logged out, since this
                    // panel can stay visible until the next event.
                    if (!BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private String formatMoney(double number) {
        // The pattern asks for thousands grouping and exactly two decimals, so 1234.5 reads
        // "1,234.50".
        return NumberUtils.format(number, 2, "#,##0.00");
    }
    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Unregistering comes before unbinding so no event can reach onEvent after the view fields
        // have been cleared.
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
    }
}
