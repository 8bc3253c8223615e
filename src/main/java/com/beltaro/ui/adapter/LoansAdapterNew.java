/*
 * Feeds a list with loan products collected from paged ProductListModel results, draws each
 * product as a striped row, and opens a detail screen when a row is tapped. onPageLoaded replaces
 * or extends the products list and notifies the list view, which then calls getCount and getView.
 * getView reuses row views through a ViewHolder kept in the view tag, fills the widgets from the
 * ProductModel at that position, and attaches a ProductClickListener holding that model. The
 * listener copies product fields into a Bundle for ScatterLoansInfoActivityNew and records a
 * TCAgent event.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shizhefei.mvc.ListDataAdapter;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.common.LoanStatus;
import com.beltaro.common.ProductType;
import com.beltaro.model.ProductListModel;
import com.beltaro.model.ProductModel;
import com.beltaro.ui.activity.ScatterLoansInfoActivityNew;
import com.beltaro.ui.fragment.ScatterLoansDetailFragment;
import com.beltaro.util.NumberUtils;
import com.beltaro.widget.LabelView;
import com.beltaro.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class LoansAdapterNew extends BaseAdapter implements ListDataAdapter<ProductListModel> {

    private Context       context;
    private LayoutInflater  inflater;
    /**
     * Backing list for getCount, getItem and getView; only onPageLoaded adds to it or clears it.
     */
    private List<ProductModel> products = new ArrayList<>();
    /**
     * Keeps the most recent page passed to onPageLoaded.
     */
    private ProductListModel   listModel;

    @Override public Object getItem(int position) {
        return getProduct(position);
    }

    public LoansAdapterNew(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override public int getCount() {
        return products.size();
    }

    /**
     * Indexes products directly, so a position outside 0..getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public ProductModel getProduct(int position) {
        return products.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against parent without attaching it, and its holder is stored in
        // the tag so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.loans_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductModel model = getProduct(position);
        // Even positions are white and odd positions light gray. Both branches set a color because
        // a recycled row may still show the other stripe.
        if (position % 2 == 0) {
            holder.rlLoanItem.setBackgroundColor(Color.WHITE);
        } else {
            holder.rlLoanItem.setBackgroundColor(0xFFF7F7F7);
        }
        // The tag label is shown only when the status equals PUBLISHED and the type is MORE_DAY or
        // APP_MORE_DAY; every other path hides it so a reused row never keeps an old label. A null
        // status or type throws here.
        if(model.getLoanStatus().equals(LoanStatus.PUBLISHED.toString())){
            if(model.getProductType().equals(ProductType.MORE_DAY.toString())||model.getProductType().equals(ProductType.APP_MORE_DAY.toString()))
            {
                holder.tagLabel.setLabelText(model.getLoanTitle());
                holder.tagLabel.setVisibility(View.VISIBLE);
            }else{
                holder.tagLabel.setVisibility(View.GONE);
            }
        }else{
            holder.tagLabel.setVisibility(View.GONE);
        }
        holder.tvProTitle.setText(model.getLoanTitle());
        // Participant count, formatted with NumberUtils and the pattern "#,##0".
        holder.tvJoinPersons.setText(""+ NumberUtils.format(model.getTotalNum(),2,"#,##0"));
        // The formatted interest is split at its first "." into a whole part and the dot plus
        // decimals; for "8.50" the two views get "8" and ".50". Without a "." indexOf gives -1 and
        // substring(-1) throws.
        String  strInterest=NumberUtils.format(model.getInterest(),2,"0.00");
        int index = strInterest.indexOf(".");
        String strInterest2 = strInterest.substring(index);
        holder.tvInterest.setText(strInterest.substring(0,index));
        holder.tvInterest2.setText(strInterest2);
        // buttonColors is comma-separated: text color, background color, then an optional pressed
        // color, such as "#FFFFFF,#FF5500,#CC4400". Fewer than two entries throw
        // ArrayIndexOutOfBoundsException, and Color.parseColor throws on an unparseable entry.
        String btnColors[] = model.getButtonColors().split(",");
        holder.btnInvest.setText(model.getButtonName());
        holder.btnInvest.setTextColor(Color.parseColor(btnColors[0]));
        holder.btnInvest.getDelegate().setBackgroundColor(Color.parseColor(btnColors[1]));
        if(btnColors.length > 2 && !TextUtils.isEmpty(btnColors[2])) {
            holder.btnInvest.getDelegate().setBackgroundPressColor(Color.parseColor(btnColors[2]));
        }
        // The unit text comes from the model; TextUtils.isEmpty covers both null and "", and
        // either falls back to "天".
        holder.tvLoanMonths.setText(""+model.getNumDay());
        if (!TextUtils.isEmpty(model.getNumDayUnit()))
            holder.tvMonthDay.setText(model.getNumDayUnit());
        else
            holder.tvMonthDay.setText("天");
        // A fresh listener on every bind makes a tap use this position's model, not the model a
        // recycled row was first bound to.
        holder.llLoansItem.setOnClickListener(new ProductClickListener(model));
        return convertView;
    }

    /**
     * With isRefresh the old rows are dropped so the page replaces the list; otherwise it is
     * appended. A null product list makes addAll throw.
     */
    @Override public void onPageLoaded(ProductListModel data, boolean isRefresh) {
        if (isRefresh) {
            products.clear();
        }
        listModel=data;
        products.addAll(data.getProductList());
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinder, so every id must
     * exist in loans_item.
     */
    static class ViewHolder {
        @Bind(R.id.tv_pro_title) TextView tvProTitle;
        @Bind(R.id.tv_join_persons) TextView tvJoinPersons;
        @Bind(R.id.tv_interest) TextView tvInterest;
        @Bind(R.id.tv_interest_2) TextView tvInterest2;
        @Bind(R.id.tv_per) TextView tvPer;
        @Bind(R.id.tv_loan_months) TextView tvLoanMonths;
        @Bind(R.id.tv_month_day) TextView tvMonthDay;
        @Bind(R.id.btn_invest) RoundTextView btnInvest;
        @Bind(R.id.rl_loan_item) RelativeLayout rlLoanItem;
        @Bind(R.id.ll_loans_item) RelativeLayout llLoansItem;
        @Bind(R.id.tagLabel) LabelView tagLabel;

        ViewHolder(View view) { ButterKnife.bind(this, view); }
    }

    /**
     * Holds the model captured when the row was bound.
     */
    private class ProductClickListener implements View.OnClickListener {

        private ProductModel product;

        ProductClickListener(ProductModel model) {
            this.product = model;
        }

        /**
         * All fields go into one Bundle stored under the extra key "BUNDLE". The product type is
         * written under both KEY_REAL_PRODUCT_TYPE and KEY_PRODUCT_TYPE, and the analytics event
         * is sent after the activity start is requested.
         */
        @Override public void onClick(View v) {
            Intent intent = new Intent(context, ScatterLoansInfoActivityNew.class);
            Bundle bundle = new Bundle();
            bundle.putString(ScatterLoansDetailFragment.KEY_REAL_PRODUCT_TYPE, product.getProductType());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_ID, product.getId());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_TYPE, product.getProductType());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_NAME, product.getLoanTitle());
            bundle.putDouble(ScatterLoansDetailFragment.KEY_PRODUCT_INTEREST, product.getInterest());
            bundle.putInt(ScatterLoansDetailFragment.KEY_NUM_DAY,product.getNumDay());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_STATUS,product.getLoanStatus());
            intent.putExtra("BUNDLE", bundle);
            context.startActivity(intent);
            TCAgent.onEvent(context,"定期详情");
        }
    }
}
