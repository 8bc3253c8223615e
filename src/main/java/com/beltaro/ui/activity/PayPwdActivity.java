/*
 * Screen that opens, closes, changes or sets the user's payment password, with the case chosen by
 * the "type" intent extra read in onCreate. setupForType fits the title and visible rows to that
 * mode, then installs text watchers that enable the confirm button only once the typed length
 * reaches minPwdLength. On click, validateInputs checks lengths and that both entries match. Mode
 * 2 first requests an SMS code and shows a dialog whose confirm submits with that code, while
 * other modes submit at once. A successful submit updates the current user's password flags, shows
 * a message and closes the screen.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.ChangeFlag;
import com.beltaro.event.EventBusHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.PayPasswordRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.view.SmsCodeDialog;
import com.beltaro.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class PayPwdActivity extends BaseActivity {
	@Bind(R.id.titlebar)
	TitleBar titlebar;
	@Bind(R.id.ll_secu_firstPwd)
	LinearLayout ll_secu_firstPwd;
	@Bind(R.id.ll_secu_secondPwd)
	LinearLayout ll_secu_secondPwd;
	@Bind(R.id.ll_secu_pwdNotice)
	LinearLayout ll_secu_pwdNotice;
	@Bind(R.id.et_secu_first_pwd)
	EditText et_secu_first_pwd;
	@Bind(R.id.et_secu_second_pwd)
	EditText et_secu_second_pwd;
	@Bind(R.id.tv_pwd_notice)
	TextView tv_pwd_notice;
	@Bind(R.id.btn_secu_ok)
	TextView btn_secu_ok; 
	
	private String defaultText  = "";
	private String defaultCode = "";
	//获取模式： 0.开启 1.关闭 2.修改 3.设置
	private int mode = 0;
	/**
	 * Used only by the watchers to enable the button; validateInputs applies its own 6 to 16
	 * limits.
	 */
	private int minPwdLength = 6;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set_paypwd);
		titlebar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}});
		// A missing extra falls back to 0, the open case.
		mode = getIntent().getIntExtra("type", 0);
		setupForType(mode); 
	}
	/**
	 * An unknown type changes no views but still installs the watchers and the button handler,
	 * since those two calls sit after the switch.
	 */
	private void setupForType(int type){
		switch(type){
		case 0:
			// 开启支付密码
			titlebar.setTitle(R.string.str_paypwd_opentitel);
			// INVISIBLE keeps the notice row's space in the layout, while mode 1 uses GONE to drop
			// the second row entirely.
			ll_secu_pwdNotice.setVisibility(View.INVISIBLE);
			break;
		case 1:
			// 关闭支付密码
			titlebar.setTitle(R.string.str_paypwd_closetitel);
			ll_secu_secondPwd.setVisibility(View.GONE);
			ll_secu_pwdNotice.setVisibility(View.VISIBLE);
			tv_pwd_notice.setText(R.string.str_paypwd_closeNotice);
			et_secu_first_pwd.setHint(R.string.str_paypwd_closeHink);
			btn_secu_ok.setText(R.string.str_paypwd_closeBtn);
			break;
		case 2:
			// 修改支付密码
			titlebar.setTitle(R.string.str_paypwd_modifyitel);
			ll_secu_pwdNotice.setVisibility(View.INVISIBLE);
			break;
		case 3:
			// 设置支付密码
			titlebar.setTitle(R.string.str_paypwd_settitel);
			tv_pwd_notice.setText(R.string.str_paypwd_setNotice);
			ll_secu_pwdNotice.setVisibility(View.VISIBLE);
			break;
		}
		initPwdWatchers();
		initConfirmButton();
	}
	private void initConfirmButton(){
		// Starts disabled because both fields are empty; only the watchers enable it.
		btn_secu_ok.setEnabled(false);
		btn_secu_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirmClick();
			}
		});
	}
	private void initPwdWatchers(){
		TextWatcher tw1 = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String inputText = s.toString();
				String secondText = "";
				if(et_secu_second_pwd != null ){
					secondText = et_secu_second_pwd.getText().toString().trim();
				}
				// The first field counts its raw text, but the second is trimmed. Example: first
				// "abc123" and second "  abc" (trimmed to 3) keep the button disabled outside mode
				// 1.
				int len = inputText.length();
				int len1 = secondText.length();
				// In mode 1 the first field alone, at 6 or more characters, enables the button.
				if(len >= minPwdLength && mode == 1){
					btn_secu_ok.setClickable(true);
					btn_secu_ok.setEnabled(true);
				}else if(len >= minPwdLength && len1 >= minPwdLength){
					btn_secu_ok.setClickable(true);
					btn_secu_ok.setEnabled(true);
				}else{
					btn_secu_ok.setClickable(false);
					btn_secu_ok.setEnabled(false);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		et_secu_first_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		et_secu_first_pwd.addTextChangedListener(tw1);
		TextWatcher tw2 = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			    	String inputText = s.toString();
					String fristText = "";
					if(et_secu_first_pwd != null ){
						fristText = et_secu_first_pwd.getText().toString().trim();
					}
					int len = inputText.length();
					int len1 = fristText.length();
					// This check ignores mode; in mode 1 the second row is hidden by setupForType.
					if(len >= minPwdLength && len1 >= minPwdLength){
						btn_secu_ok.setClickable(true);
						btn_secu_ok.setEnabled(true);
					}else{
						btn_secu_ok.setClickable(false);
						btn_secu_ok.setEnabled(false);
					}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		et_secu_second_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		et_secu_second_pwd.addTextChangedListener(tw2);
	}
	/**
	 * Checks the raw, untrimmed text. Each checked field must be non-empty and 6 to 16 long, so 17
	 * characters fails with inputerr2. Mode 1 stops after the first field; other modes also
	 * require the second field to equal the first.
	 */
	private boolean validateInputs(){
		String firstPwdStr = et_secu_first_pwd.getText().toString();
		String secondPwdStr = et_secu_second_pwd.getText().toString();
		if(TextUtils.isEmpty(firstPwdStr)){
			showToast(R.string.str_paypwd_inputerr3);
			return false;
		}else if(firstPwdStr.length() > 16 || firstPwdStr.length()<6){
			showToast(R.string.str_paypwd_inputerr2);
			return false;
		}

		if(mode == 1){
			return true;
		}
		if(TextUtils.isEmpty(secondPwdStr)){
			showToast(R.string.str_paypwd_inputerr3);
			return false;
		}else if(secondPwdStr.length() > 16 || secondPwdStr.length()<6){
			showToast(R.string.str_paypwd_inputerr2);
			return false;
		}
		
		if( !firstPwdStr.equals(secondPwdStr)){
			showToast(R.string.str_paypwd_inputerr1);
			return false;
		}
		return true;
	}
	
	/**
	 * The dialog's confirm passes the entered code and the dialog itself, so submitPayPwd can
	 * dismiss it on success. Its resend option calls requestSmsCode again.
	 */
	private void showPwdDialog(){
		SmsCodeDialog dialog = new SmsCodeDialog(this, R.style.dialog);
		dialog.setListener(new SmsCodeDialog.SmsCodeListener() {
			@Override
			public void onCodeConfirm(String password,SmsCodeDialog mPayPwdMsgDialog) {
				submitPayPwd(password,mPayPwdMsgDialog);
			}

			@Override
			public void onResendClick() {
				requestSmsCode();
			}
		});
		dialog.show();
	}
	private void onConfirmClick(){
		if(!validateInputs()){
			return ;
		}
		// The code request runs asynchronously, so the dialog opens without waiting for it.
		if(mode == 2){//修改密码
			requestSmsCode();
			showPwdDialog();
		}else{
			// Submits with an empty SMS code and no dialog to dismiss.
			submitPayPwd("", null);
		}
	}
	
	private void submitPayPwd(String mSmsCode,SmsCodeDialog mPayPwdMsgDialog){
		Map<String, String>  typeMap = new HashMap<String, String>();
		typeMap.put("0", "open");
		typeMap.put("1", "close");
		typeMap.put("2", "update");
		typeMap.put("3", "seting");
		// A mode outside 0 to 3 gets a null type from the map.
		String type = typeMap.get(String.valueOf(mode));
		// Only the first field is sent; the second serves just the match check.
		String payPassword = et_secu_first_pwd.getText().toString();
		String mobile = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile();
		String smsCode = mSmsCode;
		PayPasswordRequest param = new PayPasswordRequest(
				type, payPassword, mobile , smsCode);
		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener<String>(
						this) {
					@Override
					public void onSuccessed(String result,
							Response<String> response) {
						// Null on the paths without the dialog, i.e. every mode but 2.
						if(mPayPwdMsgDialog != null)
							mPayPwdMsgDialog.dismiss();
						// Every success marks a payment password as set, whatever the mode.
						BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setHasPayPasswordSetted(true);
						switch(mode){
						case 0:
							showToast("您已成功开启支付密码");
							BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setHasPayPasswordOpenned(true);
							break;
						case 1:
							BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setHasPayPasswordOpenned(false);
							showToast("您已成功关闭支付密码");
							break;
						case 2:
							showToast("您已成功修改支付密码");
							break;
						case 3:
							BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setHasPayPasswordOpenned(true);
							showToast("您已成功设置支付密码");
							break; 
						default:break;
						}
						// Closes the screen after any success, including the default case.
						finish();
					}
	
					@Override
					public void onFailed(int code, String msg) {
						// On failure the screen and any dialog stay open for a retry; an empty
						// message shows no toast.
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						}
					}
				}));
	}
	
	private void requestSmsCode(){
		// This form of the request carries only the user's mobile number.
		PayPasswordRequest    param =   new PayPasswordRequest(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
	    LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener<String>(
						this) {
					// Nothing to update here; the user types the received code into the dialog.
					@Override
					public void onSuccessed(String result,
							Response<String> response) {
						
					}
	
					@Override
					public void onFailed(int code, String msg) {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						}
					}
				}));
	   
	}

 

	@Override
	protected void onPause() {
		super.onPause();
		// Posts ChangeFlag(true) on every pause, including the one that follows finish after a
		// successful submit.
		EventBusHolder.getBus().post(new ChangeFlag(true));
	} 

 
 
  
}
