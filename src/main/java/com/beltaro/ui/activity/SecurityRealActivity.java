/*
 * Collects a real name and an ID card number and enables submit only while both have text. On
 * submit, the number is checked locally and then posted to the server. On success it marks the
 * cached current user and the login preferences as ID-validated, posts a Signal on the event bus,
 * adds an InvestEvent when opened from investing, and finishes. isSubmitting blocks taps while a
 * request is in flight, and either callback resets it.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.InvestEvent;
import com.beltaro.event.Signal;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.SimpleUser;
import com.beltaro.request.RealNameAuthRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.IdCardValidator;
import com.beltaro.widget.TitleBar;

/**
 * 实名认证界面
 */
public class SecurityRealActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	
	private TextView submitButton = null;
	
	private EditText realNameInput = null;
	private EditText cardNumberInput = null;
	
	/**
	 * Read from the "IsIvesting" extra; when true, a successful submit also posts an InvestEvent.
	 */
	private boolean isInvesting = false; // 是否跳转自投资
	private boolean isSubmitting = false; // 表示是否已提交实名认证信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set_real);
		isInvesting = getIntent().getBooleanExtra("IsIvesting", false);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle(R.string.str_secu_real);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		submitButton = (TextView) findViewById(R.id.btn_secu_ok);
		submitButton.setOnClickListener(this);
		realNameInput = (EditText) findViewById(R.id.et_secu_real_name);
		cardNumberInput = (EditText) findViewById(R.id.et_secu_real_card);
		// Starts disabled; each watcher re-enables it only when both fields have text.
		submitButton.setEnabled(false);
		realNameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					// Any character, spaces included, counts for the name, but the card text is
					// trimmed, so a card field of only spaces keeps submit disabled.
					String card = cardNumberInput.getText().toString().trim();
					if(!TextUtils.isEmpty(card)){
						submitButton.setEnabled(true);
					}else{
						submitButton.setEnabled(false);
					}
				}else{
					submitButton.setEnabled(false);
				}
			}
		});
		cardNumberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					String phone = realNameInput.getText().toString().trim();
					if(!TextUtils.isEmpty(phone)){
						submitButton.setEnabled(true);
					}else{
						submitButton.setEnabled(false);
					}
				}else{
					submitButton.setEnabled(false);
				}
			}
		});
	}
	
	private void submitRealName(String loginKey, String idNum, final String realName){
		RealNameAuthRequest param = new RealNameAuthRequest(loginKey, idNum, realName);
		LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(
				new StringHttpListener(this) {

					@Override
					public void onSuccessed(Object what, Response response) {
						handleSuccess((String) what, response);
					}

					public void handleSuccess(String what, Response<String> response) {
						// Cleared first so the flag is reset on success just as on failure.
						isSubmitting = false;

						// The cached user is changed in place, so SecurityActivity shows the
						// masked name on its next resume.
						SimpleUser user = BeltaroApp.getInstance().getCurrentUser();
						user.setIdCardValidated(true);
						user.getPersonInfo().setRealname(realName);

						LoginPreferences.getInstance().setIdValidated(true);

						// 发出更新广播
						EventBusHolder.getBus().post(new Signal());
						//是否跳转自投资
						if(isInvesting){
							EventBusHolder.getBus().post(new InvestEvent());
						}
						
						finish();
					}

					@Override
					public void onFailed(int state, String msg) {
						isSubmitting = false;
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast(R.string.str_certify_failed);
						}
					}
		}));
	}

	@Override
	public void onClick(View v) {
		// Checked before the view id, so every tap is ignored while a submission is pending.
		if (isSubmitting) // 是否已提交实名认证
			return;
		if (v.getId() == submitButton.getId()) {
			// ClickUtils debounces repeated taps, keyed by the button id.
			if (ClickUtils.isFastClick(submitButton.getId()))
				return;
			String realName = realNameInput.getText().toString();
			// Lowercased before validation and sending, so an uppercase X check character goes out
			// as x.
			String realCard = cardNumberInput.getText().toString().toLowerCase();
			if(TextUtils.isEmpty(realName)){
				showToast(R.string.hint_real_name);
				return;
			}
			if(realCard!=null&&!"".equals(realCard)&&IdCardValidator.isValidIdCard(realCard)){
				BeltaroApp app = BeltaroApp.getInstance();
				// Set before the request starts, so a second tap before the response returns
				// early.
				isSubmitting = true;
				submitRealName(app.getLoginKey(), realCard, realName);
			}else{
				showToast(R.string.info_card_number_wrong);
			}
		}
	}

}
