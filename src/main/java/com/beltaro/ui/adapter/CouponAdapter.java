/*
 * Binds each Reward in a list to a reused coupon row. It fills in the amount, unit, expiry, name,
 * description and type label, then picks the row background from the coupon's activity type and
 * status. getView reads every field straight from the list by position, so the list given to the
 * constructor defines both getCount and what each row shows. The couponId given at construction
 * marks one coupon whose row is drawn with the used background even when its status is not used; a
 * null couponId marks none.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltaro.R;
import com.beltaro.common.CouponStatus;
import com.beltaro.common.CouponType;
import com.beltaro.model.Reward;
import com.beltaro.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表数据适配器
 */
public class CouponAdapter extends BaseAdapter {
	/**优惠券列表数据*/
	private List<Reward> rewards = new ArrayList<Reward>();
	/**
	 * Stored by the constructor but not read by any method here.
	 */
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Scratch reference reassigned on every getView call, so it points at the holder of whichever
	 * row was bound last.
	 */
	private CouponViewHolder holder = null;
	private String couponId;
	
	/**
	 * The caller's list is kept by reference, so later changes to it show up the next time rows
	 * are drawn.
	 */
	public CouponAdapter(Context context, List<Reward> rewards, String couponId) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.rewards = rewards;
		this.couponId = couponId;
	}

	@Override
	public int getCount() {
		return this.rewards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new one is inflated, its
		// child views are looked up once and cached in a holder on the view's tag; recycled rows
		// reuse that holder and skip the lookups.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.coupons_view, null);
			holder = new CouponViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.endDate = (TextView) convertView.findViewById(R.id.tv_end_date);
			holder.couponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
			holder.description = (TextView) convertView.findViewById(R.id.tv_coupon_descrip);
			holder.typeName = (TextView) convertView.findViewById(R.id.tv_coupon_typename);
			holder.unit = (TextView) convertView.findViewById(R.id.tv_yuan);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		// Each text field below is set on both branches of its check, because a recycled row would
		// otherwise keep showing the previous coupon's values.
		holder.unit.setText(this.rewards.get(position).getUnit());
		holder.amount.setText(this.rewards.get(position).getAmount());
		// A null or empty end time means the coupon never expires; otherwise the end time is
		// parsed with the yyyy-MM-dd pattern and re-formatted by DateUtils.formatDate after the
		// valid-until prefix.
		if (TextUtils.isEmpty(this.rewards.get(position).getCouponEndTime()))
			holder.endDate.setText("永久有效");
		else
			holder.endDate.setText("有效期至"
					+ DateUtils.formatDate(DateUtils.parse(
							this.rewards.get(position).getCouponEndTime(),
							"yyyy-MM-dd")));
		// The promotion name takes precedence, and the type name is the fallback title.
		if (!TextUtils.isEmpty(this.rewards.get(position).getPromotionName()))
			holder.couponName.setText(this.rewards.get(position).getPromotionName());
		else
			holder.couponName.setText(this.rewards.get(position).getTypeName());
		// Explicitly clearing the description keeps a recycled row from showing the previous
		// coupon's text.
		if (!TextUtils.isEmpty(this.rewards.get(position).getDescribe()))
			holder.description.setText(this.rewards.get(position).getDescribe());
		else
			holder.description.setText("");
		// Without a type name, the label comes from the CouponType constant whose name equals the
		// activity type.
		if (!TextUtils.isEmpty(this.rewards.get(position).getTypeName()))
			holder.typeName.setText(this.rewards.get(position).getTypeName());
		else
			try {
				// valueOf throws for a null activity type or one matching no constant name, such
				// as an unrecognised type string; the catch then leaves the label blank.
				holder.typeName.setText(CouponType.valueOf(
						this.rewards.get(position).getActivityType()).getDisplayName());
			} catch (Exception e1) {
				holder.typeName.setText("");
			}
		
		// Activity types are matched against the string form of each CouponType constant;
		// interest-boost, cash or invest, and trial-money coupons each have their own used and
		// unused drawables.
		if (CouponType.ADD_INTEREST.toString().equals( this.rewards.get(position).getActivityType() )) {
            if (CouponStatus.USED.toString().equals( this.rewards.get(position).getCouponStatus() )) {
                holder.layout.setBackgroundResource(R.drawable.add_interest_used);
            } else {
                // Net effect: an unused coupon shows the unused drawable unless its id equals
                // couponId, in which case it shows the used one. For couponId "7", a non-used
                // reward with id "7" ends on add_interest_used, while id "8" ends on
                // add_interest_unused.
                holder.layout.setBackgroundResource(R.drawable.add_interest_unused);
                // Checking for null first means a null couponId never matches, so every unused
                // coupon keeps its unused look.
                if (couponId == null || !couponId.equals(this.rewards.get(position).getId())) {
                    holder.layout.setBackgroundResource(R.drawable.add_interest_unused);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.add_interest_used);
                }
            }
        } else if (CouponType.CASH_COUPON.toString().equals( this.rewards.get(position).getActivityType() ) || CouponType.INVEST_COUPON.toString().equals( this.rewards.get(position).getActivityType() )) {
            if (CouponStatus.USED.toString().equals( this.rewards.get(position).getCouponStatus() )) {
                holder.layout.setBackgroundResource(R.drawable.coupon_used);
            } else {
                holder.layout.setBackgroundResource(R.drawable.coupon_unused);
                if (couponId == null || !couponId.equals(this.rewards.get(position).getId())) {
                    holder.layout.setBackgroundResource(R.drawable.coupon_unused);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.coupon_used);
                }
            }
        } else if (CouponType.TRIAL_MONEY.toString().equals( this.rewards.get(position).getActivityType() )) {
            if (CouponStatus.USED.toString().equals( this.rewards.get(position).getCouponStatus() )) {
                holder.layout.setBackgroundResource(R.drawable.tiyan_used);
            } else {
                holder.layout.setBackgroundResource(R.drawable.tiyan_unused);
                if (couponId == null || !couponId.equals(this.rewards.get(position).getId())) {
                    holder.layout.setBackgroundResource(R.drawable.tiyan_unused);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.tiyan_used);
                }
            }
        } else {
        	// Activity types matching none of the constants above use the cash coupon drawables,
        	// with the same status and couponId rules.
        	if (CouponStatus.USED.toString().equals( rewards.get(position).getCouponStatus() )) {
        		holder.layout.setBackgroundResource(R.drawable.coupon_used);
        	} else {
        		holder.layout.setBackgroundResource(R.drawable.coupon_unused);
        		if (couponId == null || !couponId.equals(this.rewards.get(position).getId())) {
        			holder.layout.setBackgroundResource(R.drawable.coupon_unused);
        		} else {
        			holder.layout.setBackgroundResource(R.drawable.coupon_used);
        		}
        	}
        }
		
		return convertView;
	}
	
	/**优惠券列表项各控件的封装类*/
	private class CouponViewHolder {
		/**整个优惠券列表项布局*/
		LinearLayout layout;
		/**红包金额*/
		TextView amount;
		/**红包使用有效期*/
		TextView endDate;
		/**红包名称*/
		TextView couponName;
		/**红包描述*/
		TextView description;
		/**注明是什么红包的*/
		TextView typeName;
		/**单位*/
		TextView unit;
	}
}
