/*
 * Shows orders from paged OrderListModel results, each row with cancel and pay actions.
 * onPageLoaded fills the orders list. getView reuses rows through a ViewHolder tag and attaches a
 * CancelClickListener holding the order id and row position, and a PayClickListener holding the
 * entity. Cancel shows a shared LoadingDialog and posts an OrderDetailRequest asynchronously. On
 * success it either finishes the activity, when only one order remains, or removes that row. Pay
 * opens RechargeActivity with the order's id and amount. An Activity is required because the
 * cancel path can finish it.
 */
package com.beltaro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataAdapter;
import com.beltaro.R;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.OrderListModel;
import com.beltaro.request.OrderDetailRequest;
import com.beltaro.ui.activity.RechargeActivity;
import com.beltaro.util.NumberUtils;
import com.beltaro.util.TimeFormatter;
import com.beltaro.view.LoadingDialog;
import com.beltaro.widget.RoundTextView;
import com.beltaro.widget.autofittextview.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements ListDataAdapter<OrderListModel> {

    private List<OrderListModel.OrderEntity> orders = new ArrayList<>();
    private LayoutInflater                     inflater;
    private Activity activity;
    /**
     * Most recent page passed to onPageLoaded.
     */
    private OrderListModel model=null;
    /**
     * A single dialog, created in the constructor and shared by every cancel click, so the show
     * and dismiss calls check isShowing first.
     */
    private LoadingDialog                    progressDialog;

    @Override public Object getItem(int position) {
        return getOrder(position);
    }

    public OrderListAdapter(Activity activity) {
        this.activity = activity;
        progressDialog= LoadingDialog.create(activity,true);
        inflater = LayoutInflater.from(activity);
    }

    @Override public int getCount() {
        return orders.size();
    }

    public OrderListModel.OrderEntity getOrder(int position) {
        return orders.get(position);
    }

    @Override public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderListModel.OrderEntity  orderEntity = getOrder(position);

        holder.tvProductTitle.setText(orderEntity.getProductPhaseName());
        // Interest is formatted with "#,##0.00" and gets a trailing percent sign; the invested
        // amount uses the same pattern without it.
        holder.tvProductInterest.setText(NumberUtils.format(orderEntity.getInterest(),2,"#,##0.00")+"%");
        holder.tvInvestAmount.setText((""+NumberUtils.format(orderEntity.getLendAmount(),2,"#,##0.00")));
        holder.tvProductSurplusDay.setText(""+orderEntity.getDaynum());
        holder.tvProdoctEndTime.setText("投资时间："+ TimeFormatter.format(orderEntity.getInvestTime()));
        // The position is fixed at bind time. Because notifyDataSetChanged rebinds visible rows,
        // listeners attached later carry updated indexes.
        holder.tvCancelOrder.setOnClickListener(new CancelClickListener(orderEntity.getOrderId(),position));
        holder.tvPayOrder.setOnClickListener(new PayClickListener(orderEntity));
        return convertView;
    }

    /**
     * A refresh clears the orders first so the page replaces them; otherwise the page is appended.
     * A null order list makes addAll throw.
     */
    @Override public void onPageLoaded(OrderListModel data, boolean isRefresh) {
        if (isRefresh) {
            orders.clear();
        }
        model=data;
        orders.addAll(data.getOrders());
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.tv_product_title) TextView tvProductTitle;
        @Bind(R.id.tv_product_interest) AutofitTextView tvProductInterest;
        @Bind(R.id.tv_invest_amount) AutofitTextView tvInvestAmount;
        @Bind(R.id.tv_product_surplus_day) TextView tvProductSurplusDay;
        @Bind(R.id.tv_product_end_time) TextView tvProdoctEndTime;
        @Bind(R.id.tv_cancel_order) RoundTextView tvCancelOrder;
        @Bind(R.id.tv_pay_order) RoundTextView tvPayOrder;

        ViewHolder(View view) { ButterKnife.bind(this, view); }
    }

    private class CancelClickListener implements View.OnClickListener {

        private String orderId;
        private int position;


        public CancelClickListener(String orderId,int position) {
            this.orderId = orderId;
            this.position=position;

        }

        @Override public void onClick(View v) {
            // The dialog is shown only if not already visible, but the request is sent on every
            // tap.
            if (progressDialog != null&&!progressDialog.isShowing()){
                progressDialog.setTips("正在取消");
                progressDialog.show();
            }
            OrderDetailRequest param = new OrderDetailRequest(orderId);
            LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                    .setHttpListener(new StringHttpListener<String>(activity) {
                        @Override public void onSuccessed(String data, Response<String> response) {
                            Toast.makeText(activity,"取消成功",Toast.LENGTH_SHORT).show();
                            // With one order left the activity is finished without dismissing the
                            // dialog here. Otherwise the dialog is dismissed and the captured
                            // index is removed; with three orders and position 1, the list shrinks
                            // to two and the rows are redrawn.
                            if(orders.size()==1){
                                activity.finish();
                            }else{
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                orders.remove(position);
                                notifyDataSetChanged();
                            }

                        }

                        // On failure the dialog is closed and the server's message is shown as a
                        // toast; the list stays unchanged.
                        @Override public void onFailed(int code, String message) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    }));
        }
    }

    private class PayClickListener implements View.OnClickListener{

        private OrderListModel.OrderEntity order;

        public PayClickListener(OrderListModel.OrderEntity order) {
            this.order = order;
        }

        /**
         * RechargeActivity gets a FROM_TYPE marker of "FROM_ORDER_LIST", the order id, and the
         * order's provide amount as extras.
         */
        @Override public void onClick(View v) {
            Intent intent = new Intent(activity, RechargeActivity.class);
            intent.putExtra("FROM_TYPE", "FROM_ORDER_LIST");
            intent.putExtra("ORDER_ID", order.getOrderId());
            intent.putExtra("AMOUNT", order.getProvideAmount());
            activity.startActivity(intent);
        }
    };

}
