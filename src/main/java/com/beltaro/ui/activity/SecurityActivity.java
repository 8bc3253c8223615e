/*
 * Shows the signed-in user's security status rows (real name, mobile, bank card, gesture password,
 * payment password, risk assessment) and sends each row tap to the screen that edits it. Each
 * onResume rereads the current user from the application object, starts a bank-card list request
 * and refreshes the status texts at once. The request callback then sets cardBound and refreshes
 * again, so the card row briefly shows the previous value. A tap on the gesture-password row opens
 * a dialog whose password the server must accept before the gesture password is switched off or
 * set up.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Personal;
import com.beltaro.model.SimpleUser;
import com.beltaro.request.BankCardListRequest;
import com.beltaro.request.VerifyPasswordRequest;
import com.beltaro.util.UrlConfig;
import com.beltaro.view.GesturePasswordDialog;
import com.beltaro.view.LoadingDialog;
import com.beltaro.widget.TitleBar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息管理界面
 * 
 */
public class SecurityActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout realNameLayout = null;	// 真实姓名布局
	private LinearLayout loginPswdLayout = null;	// 登录密码布局
	private LinearLayout telLayout = null;	// 预留手机布局
	private LinearLayout cardLayout = null;	// 银行卡布局
	private LinearLayout handPswdLayout = null;	// 手势密码布局
	private LinearLayout payPswdLayout = null;	// 支付密码通用布局
	private LinearLayout mfPayPswdLayout = null;	// mf支付密码布局
	private LinearLayout evaluatingLayout = null;		// 风险测评布局
	
	private TextView realStatusText = null;
	private TextView cardStatusText = null;
	private TextView telStatusText = null;
	private TextView handPswdStatusText = null;
	private TextView payPswdStatusText = null;
	private TextView mfPayPswdStatusText = null;
	private TextView evaluatingStatusText = null;
	
	private ImageView rightArrow = null;
	
	private View divider = null;
	
	private TitleBar titleBar = null;
	
	/**
	 * Reread from the application object in onResume, because other screens change that user in
	 * place; while it is null, refreshStatusViews leaves every status text untouched.
	 */
	public SimpleUser currentUser = null;
	
	/**
	 * Stays false until a bank-card response reports authentPayed true on its first card; any
	 * missing key, empty list or parse error sets it back to false.
	 */
	private boolean cardBound = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set);
		currentUser = BeltaroApp.getInstance().getCurrentUser();
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("个人信息管理");
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		realNameLayout = (LinearLayout) findViewById(R.id.ll_secu_realname);
		realNameLayout.setOnClickListener(this);
		loginPswdLayout = (LinearLayout) findViewById(R.id.ll_login_pswd);
		loginPswdLayout.setOnClickListener(this);
		telLayout = (LinearLayout) findViewById(R.id.ll_secu_tel);
		telLayout.setOnClickListener(this);
		cardLayout = (LinearLayout) findViewById(R.id.ll_card);
		cardLayout.setOnClickListener(this);
		handPswdLayout = (LinearLayout) findViewById(R.id.ll_hand_pswd);
		handPswdLayout.setOnClickListener(this);
		evaluatingLayout = (LinearLayout) findViewById(R.id.ll_evaluating);
		evaluatingLayout.setOnClickListener(this);
			
		payPswdLayout = (LinearLayout) findViewById(R.id.ll_pay_pswd);
		payPswdLayout.setOnClickListener(this);
		
		mfPayPswdLayout = (LinearLayout) findViewById(R.id.ll_mf_pay_pswd);
		mfPayPswdLayout.setOnClickListener(this);
		
		rightArrow = (ImageView) findViewById(R.id.img_right);
		
		divider = (View) findViewById(R.id.line);
		
		realStatusText = (TextView) findViewById(R.id.tv_secu_real_status);
		telStatusText = (TextView) findViewById(R.id.tv_secu_tel_status);
		cardStatusText = (TextView) findViewById(R.id.tv_secu_card_status);
		handPswdStatusText = (TextView) findViewById(R.id.tv_secu_handpswd_status);
		payPswdStatusText = (TextView) findViewById(R.id.tv_secu_paypswd_status);
		mfPayPswdStatusText = (TextView) findViewById(R.id.tv_secu_mfpaypswd_status);
		evaluatingStatusText = (TextView) findViewById(R.id.tv_evaluating_status);
		
		// The risk row and its divider are shown only when the stored evaluation-show value is
		// non-empty; this runs only in onCreate, so a later change needs the activity to be
		// recreated.
		if(TextUtils.isEmpty(UrlPreferences.getInstance().getEvaluatingShow())){
			evaluatingLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}else{
			evaluatingLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void onResume() {
		currentUser = BeltaroApp.getInstance().getCurrentUser();
		// Passes false for an ordinary status query rather than a withdrawal, and shows a loading
		// dialog on every resume.
		loadBankStatus(BeltaroApp.getInstance().getLoginKey(), false);
		// Draws with the cardBound left from the last response; the request's callback redraws
		// once the new value arrives.
		refreshStatusViews();
		super.onResume();
	}
	
	/**
	 * 刷新显示中的状态
	 */
	private void refreshStatusViews(){
		// With no current user the whole method is a no-op.
		if(currentUser != null){
			if(currentUser.isIdCardValidated()){
				// Only the first character of the real name is kept, e.g. "Lin" becomes "L**"; the
				// arrow is hidden because a validated name cannot be edited from here.
				realStatusText.setText(currentUser.getPersonInfo().getRealname().substring(0,1) + "**");
				rightArrow.setVisibility(View.INVISIBLE);
			}else{
				realStatusText.setText(R.string.str_secu_uncertify);
			}
			if(currentUser.isMobileValidated()){
				// Masks the middle of the number, e.g. 13812345678 becomes "138****5678"; the
				// mobile must have at least 11 characters or substring throws.
				telStatusText.setText(currentUser.getPersonInfo().getMobile().substring(0,3)
						+ "****" + currentUser.getPersonInfo().getMobile().substring(7,11));
			}else{
				telStatusText.setText(R.string.str_secu_unbinding);
			}
			//银行卡绑定
			if(cardBound){
				cardStatusText.setText(R.string.str_secu_binding);
			}else{
				cardStatusText.setText(R.string.str_secu_unbinding);
			}
			//手势密码
			if(BeltaroApp.getInstance().getHandStatus() == 1){
				handPswdStatusText.setText("已启用");
			}else{
				handPswdStatusText.setText("未启用");
			}
			
			//支付密码
			if(!currentUser.getPersonInfo().isHasPayPasswordOpenned()){
				mfPayPswdLayout.setVisibility(View.GONE);
				payPswdStatusText.setText("未启用");
			}else{
				mfPayPswdLayout.setVisibility(View.VISIBLE);
				payPswdStatusText.setText("已启用");
			}
			
			Personal mPersonal = currentUser == null ? null : currentUser.getPersonInfo();
			//风险测评
			if(currentUser!=null&&mPersonal!=null&&mPersonal.isRiskassessment()){
				evaluatingStatusText.setText(mPersonal.getInvestorType());
				evaluatingStatusText.setTextColor(Color.parseColor("#FF986def"));
			}else{
				evaluatingStatusText.setText("未测评");
				evaluatingStatusText.setTextColor(getResources().getColor(R.color.edittext_text_color));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 校验登录密码
	 */
	private void verifyPassword(String loginKey, String pswd){
		VerifyPasswordRequest param = new VerifyPasswordRequest(loginKey, pswd);
		LiteHttpUtils.getInstance()
		.executeAsync(new PostRequest(param)
		.setHttpListener(new StringHttpListener(this){
			@Override
			public void onSuccessed(Object what, Response response) {
				handleSuccess((String)what, response);
			}
			public void handleSuccess(String what, Response<String> response) {
				// Runs only after the server accepts the login password, and toggles: an enabled
				// gesture password is cleared and marked off here, while a disabled one is set up
				// in SudokuActivity and shown by the next onResume refresh.
				if(BeltaroApp.getInstance().getHandStatus() == 1){
					// 取消手势密码
					BeltaroApp.getInstance().setHandStatus(0);
					LoginPreferences.getInstance().setHandPassword("");
					LoginPreferences.getInstance().setHandSettings(true);
					handPswdStatusText.setText("未启用");
					handPswdStatusText.setTextColor(
							getResources().getColor(R.color.edittext_hint_color));
				}else{
					//设置密码
					Intent intent = new Intent();
					intent.setClass(SecurityActivity.this, SudokuActivity.class);				
					startActivity(intent);
				}
			}
			@Override
			public void onFailed(int state, String msg) {
				// A server message is shown when present; otherwise a generic verification-failed
				// text.
				if(!TextUtils.isEmpty(msg)){
					showMessage(msg);
				}else{
					showMessage("密码验证失败");
				}
			}
		}));
	}
	
	/**
	 * 显示验证密码dialog
	 */
	public void showPasswordDialog(){
		// The dialog collects the login password; on confirm it goes to verifyPassword with the
		// application's login key.
		GesturePasswordDialog dialog = new GesturePasswordDialog(this, R.style.dialog);
		dialog.setListener(new GesturePasswordDialog.GesturePasswordListener(){

			@Override
			public void onPasswordConfirm(String password) {
				//验证登录密码
				verifyPassword(BeltaroApp.getInstance().getLoginKey(), password);
			}
			
		});
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Rows are told apart by comparing the tapped view's id with each row's id.
		if(v.getId() == realNameLayout.getId()){
			// The real-name row acts only while the user still needs four-element verification;
			// otherwise the tap is ignored.
			if(currentUser != null && currentUser.isNeedFourElement()){
				Intent intent = new Intent();
				intent.setClass(SecurityActivity.this, FourElementsActivity.class);
				startActivity(intent);
			}
		}else if(v.getId() == telLayout.getId()){
			if(currentUser != null && currentUser.isMobileValidated()){
				Intent intent = new Intent();
				intent.setClass(SecurityActivity.this, SecurityTelVertifyActivity.class);
				intent.putExtra("intent_phone", currentUser.getPersonInfo().getMobile());
				// Request code 1; this activity's onActivityResult only calls super, so a changed
				// mobile appears because onResume rereads the user.
				startActivityForResult(intent, 1);
			}
		}else if(v.getId() == loginPswdLayout.getId()){
			// Changing the login password requires a validated mobile; otherwise a toast asks the
			// user to bind one.
			if(currentUser != null && currentUser.isMobileValidated()){
				Intent intent = new Intent();
				intent.setClass(SecurityActivity.this, ModifyPswdActivity.class);
				startActivity(intent);
			}else {
				showToast(R.string.binding_phone_number_loginpwd);
			}
		}else if(v.getId() == cardLayout.getId()){
			if(currentUser != null){
				// Users still needing four-element verification are sent there before they can
				// reach the card list.
				if(currentUser.isNeedFourElement()){
					Intent intent = new Intent();
					intent.setClass(SecurityActivity.this, FourElementsActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(SecurityActivity.this, CardListActivity.class);
					startActivity(intent);
				}
			}
		}else if(v.getId() == handPswdLayout.getId()){
			if(currentUser != null && currentUser.isMobileValidated()){
				showPasswordDialog();
			}else {
				showToast(R.string.binding_phone_number_loginpwd);
			}
		}else if(v.getId() == payPswdLayout.getId()){
			// The "type" extra is 0 while no payment password is opened and 1 once it is; the mf
			// row below always passes 2.
			if(!BeltaroApp.getInstance().getCurrentUser().getPersonInfo().isHasPayPasswordOpenned()){
				Intent mIntent = new Intent(this, PayPwdActivity.class);
				mIntent.putExtra("type", 0);
				startActivity(mIntent);
			}else{
				Intent mIntent = new Intent(this, PayPwdActivity.class);
				mIntent.putExtra("type", 1);
				startActivity(mIntent);
			}
		}else if(v.getId() == mfPayPswdLayout.getId()){
			Intent mIntent = new Intent(this, PayPwdActivity.class);
			mIntent.putExtra("type", 2);
			startActivity(mIntent);
		}else if(v.getId()==evaluatingLayout.getId()){
			Intent mIntent = new Intent(this, RiskAssWebActivity.class);
			// The title extra is passed as an empty string.
			mIntent.putExtra("URL", UrlConfig.getRiskAssessUrl());
			mIntent.putExtra("TITLE", "");
			startActivity(mIntent);
		}
	}

	/**
	 * 查询是否已绑定银行卡
	 * @param isWithdraw 为true时为提现，false为主动查询
	 */
	private void loadBankStatus(String loginKey, boolean isWithdraw){
		// The same dialog is cancelled on both the success and the failure path.
		final LoadingDialog dialog = LoadingDialog.create(this, true);
		dialog.setTips("正在加载");
		dialog.show();
		BankCardListRequest param = new BankCardListRequest(loginKey, isWithdraw);
		LiteHttpUtils.getInstance()
		.executeAsync(new PostRequest(param)
		.setHttpListener(new StringHttpListener(this){
			@Override
			public void onSuccessed(Object what, Response response) {
				handleSuccess((String)what, response);
			}
			public void handleSuccess(String what, Response<String> response) {
				try {
					// Only the first entry decides, e.g. {"userBanks":[{"authentPayed":true}]}
					// gives true; a missing key, an empty array or a wrong type falls back to
					// false.
					JSONObject result = new JSONObject(what);
					if(result.has("userBanks")){
						JSONArray userBanks =  (JSONArray)result.get("userBanks");
						if(userBanks.length() > 0){
							JSONObject bank = userBanks.getJSONObject(0);
							boolean authentPayed = bank.getBoolean("authentPayed");
							cardBound = authentPayed;
						}else{
							cardBound = false;
						}
					}else{
						cardBound = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					cardBound = false;
				}
				// Redraws before closing the loading dialog, so the card row is current once the
				// dialog goes away.
				refreshStatusViews();
				dialog.cancel();
			}
			@Override
			public void onFailed(int state, String msg) {
				// On failure cardBound keeps its last value and the views are redrawn with it.
				dialog.cancel();
				refreshStatusViews();
			}
		}));
	}
	
}
