/*
 * Shows and edits which of three channels (SMS, in-station message, email) notify the user for
 * four events: TOPUP, WITHDRAWDEPOSIT, INVESTSUCCESS and REFUND. The screen is a grid of twelve
 * checkboxes with layout ids of the form cb_<event>_<channel>, where events run 1 to 4 in that
 * order and channels run 1 to 3 in that order. When the user is logged in, onCreate fetches the
 * saved configuration and ticks the boxes from it. Pressing save reads the grid into three arrays
 * of four, one per channel, and posts each array as a comma-separated string.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.MessageConfigParam;
import com.beltaro.request.NotificationSettingsRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.MessageSetting;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息设置
 * 
 */
public class MessageSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private Button saveButton;
	/**
	 * Filled by collectSelections, with one array per channel. Slots 0 to 3 hold the event name if
	 * that box is ticked, otherwise an empty string.
	 */
	private String[] smsSelections;
	private String[] instationSelections;
	private String[] emailSelections;
	private CheckBox topupSmsBox;
	private CheckBox topupInstationBox;
	private CheckBox topupEmailBox;
	private CheckBox withdrawSmsBox;
	private CheckBox withdrawInstationBox;
	private CheckBox withdrawEmailBox;
	private CheckBox investSmsBox;
	private CheckBox investInstationBox;
	private CheckBox investEmailBox;
	private CheckBox refundSmsBox;
	private CheckBox refundInstationBox;
	private CheckBox refundEmailBox;
	private TitleBar titleBar;
	/**
	 * Replaced by a fresh list on each load and read only within that load's handler.
	 */
	List<MessageSetting> settings = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_setting);
		initViews();
		// When the user is not logged in, nothing is fetched and the boxes keep their layout
		// defaults.
		if (BeltaroApp.getInstance().isLoggedIn()) {
			loadSettings(BeltaroApp.getInstance().getLoginKey());
		}
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("消息设置");
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageSettingActivity.this.onBackPressed();
			}
		});
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		// The row digit is the event and the column digit is the channel: 1 SMS, 2 in-station, 3
		// email.
		topupSmsBox = (CheckBox) findViewById(R.id.cb_1_1);
		topupInstationBox = (CheckBox) findViewById(R.id.cb_1_2);
		topupEmailBox = (CheckBox) findViewById(R.id.cb_1_3);
		withdrawSmsBox = (CheckBox) findViewById(R.id.cb_2_1);
		withdrawInstationBox = (CheckBox) findViewById(R.id.cb_2_2);
		withdrawEmailBox = (CheckBox) findViewById(R.id.cb_2_3);
		investSmsBox = (CheckBox) findViewById(R.id.cb_3_1);
		investInstationBox = (CheckBox) findViewById(R.id.cb_3_2);
		investEmailBox = (CheckBox) findViewById(R.id.cb_3_3);
		refundSmsBox = (CheckBox) findViewById(R.id.cb_4_1);
		refundInstationBox = (CheckBox) findViewById(R.id.cb_4_2);
		refundEmailBox = (CheckBox) findViewById(R.id.cb_4_3);
	}

	private void loadSettings(String loginKey) {

		MessageConfigParam param = new MessageConfigParam(loginKey);
		LiteHttpUtils.getInstance().executeAsync(
				new com.beltaro.http.PostRequest(param)
						.setHttpListener(new StringHttpListener(this) {

							@Override
							public void onSuccessed(Object body,
									Response response) {
								handleResult((String) body, response);
							}

							public void handleResult(String result,
									Response<String> response) {
								settings = new ArrayList<MessageSetting>();
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									// A reply without "informconfigs" leaves the list empty, so no
									// box is changed.
									if (!jsonObject.has("informconfigs")) {
									} else {
										JSONArray configs = jsonObject
												.getJSONArray("informconfigs");
										for (int index = 0; index < configs
												.length(); index++) {
											JSONObject config = configs
													.getJSONObject(index);
											MessageSetting ms = new MessageSetting();
											// The integer id and userId are stored as text.
											ms.setId(""
													+ config.getInt("id"));
											ms.setUserId(""
													+ config.getInt("userId"));
											ms.setInformOperate(config.getString("informOperate"));
											ms.setOpenInstationSms(config
													.getBoolean("isOpenInstationSms"));
											ms.setOpenSms(config
													.getBoolean("isOpenSms"));
											ms.setOpenEmail(config
													.getBoolean("isOpenEmail"));

											settings.add(ms);
										}

									}
								} catch (Exception e) {
									// On a parse error, the entries read before it are still
									// applied to the boxes below.
									e.printStackTrace();
									showToast("数据解析错误");
								}

								// Each entry sets the three boxes of its event row. Unknown event
								// names are ignored, and a later entry for the same event
								// overrides an earlier one.
								for (MessageSetting setting : settings) {
									if ("TOPUP".equals(setting.getInformOperate())) {
										topupSmsBox.setChecked(setting.isOpenSms());
										topupInstationBox.setChecked(setting.isOpenInstationSms());
										topupEmailBox.setChecked(setting.isOpenEmail());
									} else if ("WITHDRAWDEPOSIT".equals(setting.getInformOperate())) {
										withdrawSmsBox.setChecked(setting.isOpenSms());
										withdrawInstationBox.setChecked(setting.isOpenInstationSms());
										withdrawEmailBox.setChecked(setting.isOpenEmail());
									} else if ("INVESTSUCCESS".equals(setting.getInformOperate())) {
										investSmsBox.setChecked(setting.isOpenSms());
										investInstationBox.setChecked(setting.isOpenInstationSms());
										investEmailBox.setChecked(setting.isOpenEmail());
									} else if ("REFUND".equals(setting.getInformOperate())) {
										refundSmsBox.setChecked(setting.isOpenSms());
										refundInstationBox.setChecked(setting.isOpenInstationSms());
										refundEmailBox.setChecked(setting.isOpenEmail());
									}

								}
							}

							@Override
							public void onFailed(int what, String result) {
								// Shows the server's text when present, otherwise a fixed failure
								// string.
								if (!TextUtils.isEmpty(result)) {
									showToast(result);
								} else {
									showToast(R.string.info_get_Setting_failed);
								}
							}

						}));

	}

	/**
	 * Joins each array's non-null items, each followed by a comma. Because collectSelections
	 * leaves unticked slots as empty strings, they still add a comma: SMS ticked for TOPUP and
	 * REFUND only gives "TOPUP,,,REFUND,", and nothing ticked gives ",,,,".
	 */
	private void saveSettings(String loginKey, String[] openSms,
			String[] openInstationSms, String[] openEmail) {
		
		StringBuilder str_openSms = new StringBuilder();
		for (String sms : openSms) {
			if(sms != null)
			str_openSms.append(sms + ",");
		}

		StringBuilder str_openInstationSms = new StringBuilder();
		for (String instation : openInstationSms) {
			if(instation != null)
			str_openInstationSms.append(instation + ",");
		}
		
		StringBuilder str_openEmail = new StringBuilder();
		for (String email : openEmail) {
			if (email != null)
				str_openEmail.append(email + ",");
		}
		

		NotificationSettingsRequest param = new NotificationSettingsRequest(
				loginKey, str_openSms.toString(),
				str_openInstationSms.toString(), str_openEmail.toString());
		LiteHttpUtils.getInstance().executeAsync(
				new com.beltaro.http.PostRequest(param)
						.setHttpListener(new StringHttpListener(this) {

							@Override
							public void onSuccessed(Object body,
									Response response) {
								handleResult((String) body, response);
							}

							public void handleResult(String result,
									Response<String> response) {
								// Any successful response shows the saved message; the body is not
								// inspected.
								showToast(R.string.info_Setting_ok);
							}

							@Override
							public void onFailed(int what, String result) {
								if (!TextUtils.isEmpty(result)) {
									showToast(result);
								} else {
									showToast(R.string.info_Setting_failed);
								}
							}

						}));
	}

	private void collectSelections() {
		// Every slot starts as an empty string rather than null, so saveSettings keeps one
		// comma-separated position per event.
		smsSelections = new String[4];
		smsSelections[0] = "";
		smsSelections[1] = "";
		smsSelections[2] = "";
		smsSelections[3] = "";
		instationSelections = new String[4];
		instationSelections[0] = "";
		instationSelections[1] = "";
		instationSelections[2] = "";
		instationSelections[3] = "";
		emailSelections = new String[4];
		emailSelections[0] = "";
		emailSelections[1] = "";
		emailSelections[2] = "";
		emailSelections[3] = "";
		// Each event has a fixed index: 0 TOPUP, 1 WITHDRAWDEPOSIT, 2 INVESTSUCCESS, 3 REFUND.
		if (topupSmsBox.isChecked()) {
			smsSelections[0] = "TOPUP";
		}
		if (topupInstationBox.isChecked()) {
			instationSelections[0] = "TOPUP";
		}
		if (topupEmailBox.isChecked()) {
			emailSelections[0] = "TOPUP";
		}
		if (withdrawSmsBox.isChecked()) {
			smsSelections[1] = "WITHDRAWDEPOSIT";
		}
		if (withdrawInstationBox.isChecked()) {
			instationSelections[1] = "WITHDRAWDEPOSIT";
		}
		if (withdrawEmailBox.isChecked()) {
			emailSelections[1] = "WITHDRAWDEPOSIT";
		}
		if (investSmsBox.isChecked()) {
			smsSelections[2] = "INVESTSUCCESS";
		}
		if (investInstationBox.isChecked()) {
			instationSelections[2] = "INVESTSUCCESS";
		}
		if (investEmailBox.isChecked()) {
			emailSelections[2] = "INVESTSUCCESS";
		}
		if (refundSmsBox.isChecked()) {
			smsSelections[3] = "REFUND";
		}
		if (refundInstationBox.isChecked()) {
			instationSelections[3] = "REFUND";
		}
		if (refundEmailBox.isChecked()) {
			emailSelections[3] = "REFUND";
		}

	}

	@Override
	public void onClick(View v) {
		// Only the save button is handled here.
		if (v.getId() == saveButton.getId()) {
			// collectSelections must run first, because it builds the arrays that saveSettings
			// iterates. Before its first call they are null, and the for-each loops would throw on
			// them.
			collectSelections();
			saveSettings(BeltaroApp.getInstance().getLoginKey(), smsSelections,
					instationSelections, emailSelections);
		}
	}

}
