/*
 * Shows ScatterEntity rows of paged scatter-loan data and opens a detail screen when a row is
 * tapped. onPageLoaded fills the entities list and keeps the latest ScatterLoansListModel, and
 * getCount, getItem and getView read that list. getView recycles row views through a ViewHolder in
 * the view's tag. It stripes the rows, splits the rate into whole and decimal parts, styles the
 * invest button from the entity's color text, and uses the status to set the rate colors and the
 * progress bar. Each row gets a ScatterClickListener holding its entity, which builds the detail
 * Bundle, starts ScatterLoansInfoActivityNew and logs a TCAgent event.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shizhefei.mvc.ListDataAdapter;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.common.ProductType;
import com.beltaro.model.ScatterLoansListModel;
import com.beltaro.ui.activity.ScatterLoansInfoActivityNew;
import com.beltaro.ui.fragment.ScatterLoansDetailFragment;
import com.beltaro.util.NumberUtils;
import com.beltaro.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the scatter loan list, paged the same way: onPageLoaded appends, or replaces the
 * rows when refreshing.
 */
public class ScatterLoansAdapter extends BaseAdapter implements ListDataAdapter<ScatterLoansListModel> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the rows in display order, and only onPageLoaded changes it. getEntity indexes it
     * directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    private List<ScatterLoansListModel.ScatterEntity> entities = new ArrayList<>();
    private ScatterLoansListModel listModel;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public ScatterLoansAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    public ScatterLoansListModel.ScatterEntity getEntity(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions rather than ids identify rows.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Without a recycled view, a row is inflated and its holder is bound once and stored in
        // the tag. A reused view just reads the holder back.
        if (view == null) {
            view = inflater.inflate(R.layout.item_scatter_loans, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ScatterLoansListModel.ScatterEntity entity = getEntity(i);

        // Even positions are white and odd ones light grey, so position 4 is white. Both branches
        // set a color because a recycled view keeps its old one.
        if (i % 2 == 0) {
            viewHolder.llItemAll.setBackgroundColor(0xFFFFFFFF);
        } else {
            viewHolder.llItemAll.setBackgroundColor(0xFFF7F7F7);
        }

        viewHolder.tvProTitle.setText(entity.getProductName());

        // The formatted rate is split at the dot: the text 8.00 gives 8 in tvInterest and .00 in
        // tvInterest2. The text needs a dot, or substring(-1) throws
        // StringIndexOutOfBoundsException.
        String interest = NumberUtils.format(entity.getInterest(), 2, "0.00");
        int index = interest.indexOf(".");
        String substring = interest.substring(index);
        viewHolder.tvInterest.setText(interest.substring(0, index));
        viewHolder.tvInterest2.setText(substring);

        // The parts are text color, background and pressed background, and the limit -1 keeps an
        // empty trailing third part. An empty third part skips the pressed color. Fewer than three
        // parts throws ArrayIndexOutOfBoundsException, and Color.parseColor throws
        // IllegalArgumentException on unparsable text.
        String[] BtnColors = entity.getButtonColors().split(",", -1);
        viewHolder.btnInvest.setText(entity.getButtonName());
        viewHolder.btnInvest.setTextColor(Color.parseColor(BtnColors[0]));
        viewHolder.btnInvest.getDelegate().setBackgroundColor(Color.parseColor(BtnColors[1]));
        if (!TextUtils.isEmpty(BtnColors[2])) {
            viewHolder.btnInvest.getDelegate().setBackgroundPressColor(Color.parseColor(BtnColors[2]));
        }

        // getProductType is read here as a status, and a null value throws NullPointerException in
        // a string switch.
        switch (entity.getProductType()) {
            case "PUBLISHED":
            case "NOTICE":
                viewHolder.tvInterest.setTextColor(0xFFF4538B);
                viewHolder.tvInterest2.setTextColor(0xFFF4538B);
                viewHolder.tvPer.setTextColor(0xFFF4538B);
                // Progress is the fraction getInterestPer multiplied by 100 through
                // NumberUtils.multiply with 0 decimal places, then cast to int, so 0.35 would give
                // 35.
                viewHolder.mProgressBar.setProgress((int) NumberUtils.multiply(entity.getInterestPer(), 100.0, 0));

                break;
            case "READY":
            case "SOLD_FAILURE":
            case "REPAYING":
            case "FINISHED":
                viewHolder.tvInterest.setTextColor(0xFF626E82);
                viewHolder.tvInterest2.setTextColor(0xFF626E82);
                viewHolder.tvPer.setTextColor(0xFF626E82);
                viewHolder.mProgressBar.setProgress(0);
                break;
            // Any other status sets neither colors nor progress, so a recycled row keeps those
            // from the row it last showed.
            default:
        }

        viewHolder.tvPer.setText(entity.getInterestUnit());

        viewHolder.tvMonthDay.setText(entity.getNumDayUnit());
        viewHolder.tvDeadlineName.setText(entity.getNumDayDesc());
        viewHolder.tvInterestName.setText(entity.getInterestDesc());
        viewHolder.tvLoanMonths.setText(entity.getNumDay() + "");

        // A fresh listener is made per bind, so a click opens the entity the row now shows.
        viewHolder.llItemAll.setOnClickListener(new ScatterClickListener(entity));

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_pro_title)
        TextView tvProTitle;
        @Bind(R.id.tv_interest)
        TextView tvInterest;
        @Bind(R.id.tv_interest_2)
        TextView tvInterest2;
        @Bind(R.id.tv_per)
        TextView tvPer;
        @Bind(R.id.tv_loan_months)
        TextView tvLoanMonths;
        @Bind(R.id.tv_month_day)
        TextView tvMonthDay;
        @Bind(R.id.tv_interest_name)
        TextView tvInterestName;
        @Bind(R.id.tv_deadline_name)
        TextView tvDeadlineName;
        @Bind(R.id.btn_invest)
        RoundTextView btnInvest;
        @Bind(R.id.progress)
        ProgressBar mProgressBar;
        @Bind(R.id.llItemAll)
        RelativeLayout llItemAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private class ScatterClickListener implements View.OnClickListener {

        private ScatterLoansListModel.ScatterEntity entity;

        ScatterClickListener(ScatterLoansListModel.ScatterEntity p) {
            entity = p;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ScatterLoansInfoActivityNew.class);
            Bundle bundle = new Bundle();

            // The entity's own type goes under KEY_REAL_PRODUCT_TYPE. KEY_PRODUCT_STATUS receives
            // getProductType, the status used by the switch in getView, and KEY_PRODUCT_TYPE is
            // set to ProductType.ZIDAIBAO for every scatter row.
            bundle.putString(ScatterLoansDetailFragment.KEY_REAL_PRODUCT_TYPE, entity.getRealProductType());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_ID, entity.getProductId());
            bundle.putDouble(ScatterLoansDetailFragment.KEY_PRODUCT_INTEREST, entity.getInterest());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_NAME, entity.getProductName());
            // The raw progress fraction is also passed, under KEY_PROGRESS_PER.
            bundle.putDouble(ScatterLoansDetailFragment.KEY_PROGRESS_PER, entity.getInterestPer());
            bundle.putInt(ScatterLoansDetailFragment.KEY_NUM_DAY, entity.getNumDay());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_STATUS, entity.getProductType());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_TYPE, ProductType.ZIDAIBAO.toString());

            intent.putExtra("BUNDLE", bundle);
            context.startActivity(intent);
            // The analytics event is sent after startActivity, with the fixed event name 散标详情.
            TCAgent.onEvent(context,"散标详情");
        }
    }

    @Override
    public void onPageLoaded(ScatterLoansListModel data, boolean isRefresh) {
        // A refresh replaces the rows; otherwise the page is appended. addAll throws
        // NullPointerException on a null scatter list.
        if (isRefresh)
            entities.clear();

        listModel = data;
        entities.addAll(data.getScatterList());
        notifyDataSetChanged();
    }
}
