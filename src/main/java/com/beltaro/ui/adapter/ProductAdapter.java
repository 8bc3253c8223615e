/*
 * Turns a list of ProductModel rows into list item views and opens a detail screen from them.
 * onPageLoaded fills the products list that getCount, getItem and getView read, and keeps the
 * latest ProductListModel for getListModel. getView reuses row views through a ViewHolder kept in
 * the view's tag. It rewrites the fields it uses on each call, because a recycled view still shows
 * the previous row. Each row's click listener carries its own ProductModel, and on click it packs
 * that product's fields into a Bundle and starts ScatterLoansInfoActivityNew.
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
import com.beltaro.R;
import com.beltaro.model.ProductListModel;
import com.beltaro.model.ProductModel;
import com.beltaro.ui.activity.ScatterLoansInfoActivityNew;
import com.beltaro.ui.fragment.ScatterLoansDetailFragment;
import com.beltaro.util.NumberUtils;
import com.beltaro.widget.LabelView;
import com.beltaro.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the loan product list; it also receives pages of data through onPageLoaded, which
 * appends or, on refresh, replaces the rows.
 */
public class ProductAdapter extends BaseAdapter implements ListDataAdapter<ProductListModel> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the rows in display order, and only onPageLoaded changes it. getProduct indexes it
     * directly, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    private List<ProductModel> products = new ArrayList<>();
    /**
     * Model of the most recently loaded page. It stays null until the first onPageLoaded.
     */
    private ProductListModel listModel;

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public ProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    public ProductModel getProduct(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart; positions do.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available. The row is inflated, its holder is bound
        // once, and the holder is stored in the tag so later reuse skips the id lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.loans_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ProductModel product = getProduct(i);
        // Rows are striped: even positions get white and odd ones light grey, so position 3 is
        // grey. Both branches set a color because a recycled view keeps the one it had.
        if (i % 2 == 0) {
            viewHolder.rlLoanItem.setBackgroundColor(0xFFFFFFFF);
        } else {
            viewHolder.rlLoanItem.setBackgroundColor(0xFFF7F7F7);
        }

        // Visibility is set in both branches for the same reason. The label shows the loan title
        // unless the product hides its image.
        if (!product.isHiddenImage()) {
            viewHolder.tagLabel.setLabelText(product.getLoanTitle());
            viewHolder.tagLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagLabel.setVisibility(View.GONE);
        }

        viewHolder.tvProTitle.setText(product.getLoanTitle());
        viewHolder.tvJoinPersons.setText("" + NumberUtils.format(product.getTotalNum(), 2, "#,##0"));

        // The formatted rate is split at the dot. For the text 12.50 the index is 2, so tvInterest
        // shows 12 and tvInterest2 shows .50. The text must contain a dot: otherwise indexOf
        // returns -1 and substring(-1) throws StringIndexOutOfBoundsException.
        String interest = NumberUtils.format(product.getInterest(), 2, "0.00");
        int index = interest.indexOf(".");
        String substring = interest.substring(index);
        viewHolder.tvInterest.setText(interest.substring(0, index));
        viewHolder.tvInterest2.setText(substring);

        // The button colors arrive as comma-separated text color, background and pressed
        // background. The limit -1 keeps trailing empty parts, so a value ending in a comma still
        // gives three parts with an empty third, and the pressed color is then skipped. Fewer than
        // three parts throws ArrayIndexOutOfBoundsException, and Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        String[] BtnColors = product.getButtonColors().split(",", -1);
        viewHolder.btnInvest.setText(product.getButtonName());
        viewHolder.btnInvest.setTextColor(Color.parseColor(BtnColors[0]));
        viewHolder.btnInvest.getDelegate().setBackgroundColor(Color.parseColor(BtnColors[1]));
        if (!TextUtils.isEmpty(BtnColors[2])) {
            viewHolder.btnInvest.getDelegate().setBackgroundPressColor(Color.parseColor(BtnColors[2]));
        }

        viewHolder.tvLoanMonths.setText(product.getNumDay() + "");
        // An empty or null unit falls back to the fixed text 天.
        if (!TextUtils.isEmpty(product.getNumDayUnit())) {
            viewHolder.tvMonthDay.setText(product.getNumDayUnit());
        } else {
            viewHolder.tvMonthDay.setText("天");
        }

        // A new listener is made on every bind and tied to the product now shown, so a recycled
        // row never opens the product it displayed before.
        viewHolder.llLoansItem.setOnClickListener(new ProductClickListener(product));

        return view;
    }

    /**
     * Holds the row's views. ButterKnife.bind fills its fields through
     * ProductAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tv_pro_title)
        TextView tvProTitle;
        @Bind(R.id.tv_join_persons)
        TextView tvJoinPersons;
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
        @Bind(R.id.btn_invest)
        RoundTextView btnInvest;
        @Bind(R.id.rl_loan_item)
        RelativeLayout rlLoanItem;
        @Bind(R.id.ll_loans_item)
        RelativeLayout llLoansItem;
        @Bind(R.id.tagLabel)
        LabelView tagLabel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Keeps the product of the row it was created for.
     */
    private class ProductClickListener implements View.OnClickListener {

        private ProductModel product;

        ProductClickListener(ProductModel p) {
            product = p;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ScatterLoansInfoActivityNew.class);
            Bundle bundle = new Bundle();

            // The same getProductType value is stored under both KEY_REAL_PRODUCT_TYPE and
            // KEY_PRODUCT_TYPE.
            bundle.putString(ScatterLoansDetailFragment.KEY_REAL_PRODUCT_TYPE, product.getProductType());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_ID, product.getId());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_TYPE, product.getProductType());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_NAME, product.getLoanTitle());
            bundle.putDouble(ScatterLoansDetailFragment.KEY_PRODUCT_INTEREST, product.getInterest());
            bundle.putInt(ScatterLoansDetailFragment.KEY_NUM_DAY, product.getNumDay());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_STATUS, product.getLoanStatus());
            bundle.putString(ScatterLoansDetailFragment.KEY_PRIVILEGE_STR, product.getDetailTopDesc());

            // The whole bundle travels as one extra named BUNDLE, so the receiver has to read it
            // under that name before it can take out the keys.
            intent.putExtra("BUNDLE", bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPageLoaded(ProductListModel data, boolean isRefresh) {
        // A refresh clears the list first. A refresh of 10 rows followed by a next page of 10
        // leaves 20 rows, while a second refresh leaves only the new 10.
        if (isRefresh)
            products.clear();

        listModel = data;
        // addAll throws NullPointerException if the page carries a null list. notifyDataSetChanged
        // then makes the list view call getCount and getView again.
        products.addAll(data.getProductList());
        notifyDataSetChanged();
    }

    public ProductListModel getListModel() {
        return listModel;
    }
}
