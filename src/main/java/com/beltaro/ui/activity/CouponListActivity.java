/*
 * Shows the reward coupons handed in by the caller and returns the user's choice as an activity
 * result. onCreate reads the current coupon id, the amount and a parcelable coupon list from the
 * launching intent. It passes them to CouponAdapter and shows an empty-state image when the list
 * has no items. A tap on a coupon that is not used either selects it or, if it is already
 * selected, clears the choice. In both cases the four values are sent back with RESULT_OK and the
 * screen closes.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.CouponStatus;
import com.beltaro.model.Reward;
import com.beltaro.ui.adapter.CouponAdapter;
import com.beltaro.widget.TitleBar;

import java.util.List;

public class CouponListActivity extends BaseActivity {
	private String couponId;
	private String activityType;
	private double couponAmount;
	private List<Reward> coupons;
	private ListView couponList;
	private String couponTitle;
	private ImageView emptyView = null;
	private TitleBar titleBar;

	private class CouponItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Reward coupon = coupons.get(position);
			// Used coupons ignore the tap. The screen stays open and no result is set. The status
			// string is compared against the enum constant's toString().
			if (coupon.getCouponStatus().equals(CouponStatus.USED.toString())) {
				return;
			}
			// Tapping the already selected coupon deselects it
			if (null != couponId && couponId.equals(coupon.getId())) {
				// A cleared choice is sent as empty strings and an amount of -1. That is the same
				// sentinel onCreate uses when no couponAmount extra was passed.
				couponId  ="";
				activityType = "";
				couponAmount = -1d;
				couponTitle = "";
			} else {
				couponId = coupon.getId();
				activityType = coupon.getActivityType();

				couponAmount = coupon.getMinusAmount();
				couponTitle = coupon.getTitle();

			}
			// The result keys (ID, TYPE, AMOUNT, TITLE) are not the keys read in onCreate
			// (couponId, couponAmount).
			Intent intent = new Intent();
			intent.putExtra("ID", couponId);
			intent.putExtra("TYPE", activityType);
			intent.putExtra("AMOUNT", couponAmount);
			intent.putExtra("TITLE", couponTitle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon_list);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("卡券包");
		titleBar.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Intent intent = getIntent();
		couponId = intent.getStringExtra("couponId");
		couponAmount = intent.getDoubleExtra("couponAmount", -1d);
		// The launching intent must carry this list, because size() is called on it below.
		coupons = intent.getParcelableArrayListExtra("coupons");
		emptyView = (ImageView) findViewById(R.id.tv_no_coupon);
		couponList = (ListView) findViewById(R.id.listView_coupons);
		couponList.setOnItemClickListener(new CouponItemClickListener());
		CouponAdapter sAdapter = new CouponAdapter(this, coupons, couponId);
		couponList.setAdapter(sAdapter);
		// The empty-state image shows only when the list has zero entries.
		if (coupons.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
