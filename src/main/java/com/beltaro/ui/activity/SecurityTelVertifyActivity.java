/*
 * Changes the bound mobile number: the user enters a new number, confirms a dialog to request an
 * SMS code, then submits the number with the code. Both steps reject a number that fails
 * PhoneValidator or equals the current number passed as "intent_phone". A 60-second
 * VerifyCodeTimer disables the get-code button and shows the remaining seconds; the button comes
 * back when the timer ends or the SMS request fails. A successful bind updates the cached user's
 * mobile and validated flag, sets RESULT_OK and finishes.
 */
package com.beltaro.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.ChangeMobileRequest;
import com.beltaro.request.SendSmsCodeRequest;
import com.beltaro.util.PhoneValidator;
import com.beltaro.widget.TitleBar;

/**
 * 安全设置-修改手机号，用验证码认证，并填入新的手机号码
 * 
 */
public class SecurityTelVertifyActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private Button nextButton = null;
	private Button getCodeButton = null;
	private EditText newPhoneInput = null;
	private EditText verifyCodeInput = null;
	private TextView headTitle = null;

	/**
	 * Null when the "intent_phone" extra is absent; the header then shows the bind-phone text and
	 * the same-number checks can never match.
	 */
	private String originalPhone = null;
	private String newPhone = null;
	private String verifyCode = null;

	/**
	 * Built once in onCreate and shared by sendSmsCode and its failure callback.
	 */
	private VerifyCodeTimer countDownTimer = null; // 计时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set_tel_verify);
		// 60000 ms in total with a tick every 1000 ms, so about sixty ticks.
		countDownTimer = new VerifyCodeTimer(60000, 1000);
		originalPhone = getIntent().getStringExtra("intent_phone");
		headTitle = (TextView) findViewById(R.id.tv_head_title);
		if (originalPhone == null) {
			headTitle.setText(R.string.str_secu_tel);
		}
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("修改手机号");
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		newPhoneInput = (EditText) findViewById(R.id.et_new_phone);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		getCodeButton.setOnClickListener(this);
		// Stays disabled until both watchers see text, with the other field checked after
		// trimming.
		nextButton.setEnabled(false);

		newPhoneInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					String card = verifyCodeInput.getText().toString().trim();
					if(!TextUtils.isEmpty(card)){
						nextButton.setEnabled(true);
					}else{
						nextButton.setEnabled(false);
					}
				}else{
					nextButton.setEnabled(false);
				}
			}
		});

		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					String phone = newPhoneInput.getText().toString().trim();
					if(!TextUtils.isEmpty(phone)){
						nextButton.setEnabled(true);
					}else{
						nextButton.setEnabled(false);
					}
				}else{
					nextButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever child returns and with whatever codes, this screen reports result 1 and closes.
		Intent intent = new Intent();
		setResult(1, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getCodeButton.getId()) {
			// Kept in a field because the dialog's OK button sends this number later.
			newPhone = newPhoneInput.getText().toString();
			if (PhoneValidator.isMobileNumber(newPhone)) {
				if (newPhone.equals(originalPhone)) {
					showToast(R.string.str_phone_same_error);
					newPhoneInput.requestFocus();
				} else {
					// 弹出提示框，确认是否发送验证短信
					String msg = getString(R.string.str_phone_dialog_content) 
							+ "\n" + newPhone;
					AlertDialog ad = new AlertDialog.Builder(
							SecurityTelVertifyActivity.this)
							.setTitle(R.string.str_dialog_title)
							.setMessage(msg) 
							.setNegativeButton(
									R.string.str_btn_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.cancel();
										}
									})
							.setPositiveButton(
									R.string.str_btn_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											BeltaroApp app = BeltaroApp.getInstance();
											sendSmsCode(newPhone, app.getLoginKey());
										}
									}).create();
					// The user must choose a button; tapping outside does not dismiss the dialog.
					ad.setCanceledOnTouchOutside(false);
					ad.show();
				}
			} else {
				showToast(R.string.str_regist_phone_wrong);
				newPhoneInput.requestFocus();
			}
		} else if (v.getId() == nextButton.getId()) {
			newPhone = newPhoneInput.getText().toString();
			verifyCode = verifyCodeInput.getText().toString();
			// Emptiness is checked before format, so each case gets its own toast and focus.
			if(newPhone==null||"".equals(newPhone)){
				showToast(R.string.hint_regist_phone);
				newPhoneInput.requestFocus();
				return;
			}
			if(verifyCode==null||"".equals(verifyCode)){
				showToast(R.string.str_input_verify_code);
				verifyCodeInput.requestFocus();
				return;
			}
			if (PhoneValidator.isMobileNumber(newPhone)) {
				if (newPhone.equals(originalPhone)) {
					showToast(R.string.str_phone_same_error);
					newPhoneInput.requestFocus();
				} else {
					// 绑定手机号、验证验证码
					bindNewPhone(BeltaroApp.getInstance().getLoginKey(), newPhone, verifyCode);
				}
			} else {
				showToast(R.string.str_regist_phone_wrong);
				newPhoneInput.requestFocus();
			}
		}
	}

	/**
	 * 发送手机验证码
	 * @param phone 手机号
	 * @param loginKey
	 */
	private void sendSmsCode(final String phone, String loginKey){
		// Started before the request so the button locks at once; success does nothing, leaving
		// the countdown to run to its end.
		countDownTimer.start();
		// "BIND_MOBILE" is the purpose string sent with the code request.
		SendSmsCodeRequest param = new SendSmsCodeRequest(phone, loginKey, "BIND_MOBILE");
		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener(
						this) {
					@Override
					public void onSuccessed(Object what, Response response) {
						handleSuccess((String) what, response);
					}

					public void handleSuccess(String what, Response<String> response) {

					}

					@Override
					public void onFailed(int state, String msg) {
						countDownTimer.cancel();
						// CountDownTimer.cancel does not call onFinish, so it is called by hand to
						// reset the text and re-enable the button.
						countDownTimer.onFinish();
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast(R.string.str_regist_send_failed);
						}
					}
		}));
	}
	
	/**
	 * 验证码验证，绑定新手机号
	 * @param loginKey
	 * @param phone
	 * @param code
	 */
	private void bindNewPhone(String loginKey, final String phone, String code){
		final ChangeMobileRequest param = new ChangeMobileRequest(loginKey, phone, code);
		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener(
						this) {
					@Override
					public void onSuccessed(Object what, Response response) {
						handleSuccess((String) what, response);
					}

					public void handleSuccess(String what, Response<String> response) {
						BeltaroApp app = BeltaroApp.getInstance();
						// Updates the cached user in place, so SecurityActivity shows the new
						// masked number on its next resume.
						app.getCurrentUser().getPersonInfo().setMobile(phone);
						app.getCurrentUser().setMobileValidated(true);

						showToast(R.string.str_exchange_bind_success);
						setResult(Activity.RESULT_OK);
						finish();
					}

					@Override
					public void onFailed(int state, String msg) {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast(R.string.str_regist_verify_failed);
						}
					}
				}));
	}

	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button, both at the natural end and when
			// called after a failed send.
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			// Integer division gives whole seconds, e.g. 45300 ms left shows "45" followed by the
			// hint text.
			getCodeButton.setText(millisUntilFinished / 1000 + getText(R.string.hint_input_time).toString());
		}

	}

}
