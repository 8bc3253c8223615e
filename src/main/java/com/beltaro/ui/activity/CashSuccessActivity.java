/*
 * Shows the withdrawal-success page; both the title bar's back button and the OK button fetch the
 * user's latest capital figures before closing it. A reply that parses is stored as raw JSON in
 * LoginPreferences, copied into the current user's available points and posted on the event bus as
 * a CapitalModelHolder, and then the page finishes. A failed request just finishes the page.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.CapitalModelHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.LoginPreferences;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.widget.TitleBar;

/**
 * 提现成功页面
 */
public class CashSuccessActivity extends BaseActivity {

	private TitleBar titleBar;// 标题栏
	private Button successButton;// 确定按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_success);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("提现");
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back does not close the page at once; like the OK button, it waits for the
				// refresh.
				loadCapitalInfo();
			}
		});
		successButton = (Button) findViewById(R.id.btn_cash_ok);
		successButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loadCapitalInfo();
			}
		});
	}

	/**
	 * Each tap sends its own request, so repeated taps can start several.
	 */
	private void loadCapitalInfo() {
		//获取最新的个人资金
		CapitalInfoRequest param = new CapitalInfoRequest();
		LiteHttpUtils
				.getInstance()
				.executeAsync(
						new PostRequest<String>(param)
								.setHttpListener(new StringHttpListener<String>(this) {

									@Override
									public void onSuccessed(String result, Response<String> response) {
										// If Gson yields null, the page stays open and nothing is
										// stored.
										UserCapitalInfoModel userCapitalInfo = new Gson().fromJson(result,
												UserCapitalInfoModel.class);
										if (userCapitalInfo != null) {
											LoginPreferences.getInstance().setFinancialData(result);
											//更新可用金额的数据
											BeltaroApp app = BeltaroApp.getInstance();
											app.getCurrentUser().setAvailablePoints(userCapitalInfo.getAvailablePoints());
											EventBusHolder.getBus().post(new CapitalModelHolder(userCapitalInfo));
											CashSuccessActivity.this.finish();
										}
									}
									@Override
									public void onFailed(int code, String msg) {
										CashSuccessActivity.this.finish();
									}
								}));
	}
}
