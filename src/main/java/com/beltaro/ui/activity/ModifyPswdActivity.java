/*
 * Shows a three-field form for changing the account password and sends the change to the server.
 * Three text watchers enable the submit button only while all fields hold text. onClick then
 * checks the old password, the new password's length and the confirmation before
 * requestPasswordChange posts a ChangePasswordRequest carrying the app's login key. Touch
 * listeners record the chosen field in focusedField, and the keyboard listener reads it to scroll
 * down and restore focus when the keyboard opens. On success a dialog closes the screen; on
 * failure a message is shown.
 */
package com.beltaro.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.ChangePasswordRequest;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

public class ModifyPswdActivity extends BaseActivity implements View.OnClickListener{

	private EditText oldPasswordEdit = null;
    private EditText newPasswordEdit = null;
    private EditText confirmPasswordEdit = null;
     
    private TextView submitButton=null;
    private TitleBar titleBar;
    
    private KeyBoardLinearLayout keyBoardLayout;
	private ScrollView scrollView;
	/**
	 * Field to refocus when the keyboard opens: 1 is the old password, 2 the new one and 3 the
	 * confirmation. It starts at 1 and only the touch listeners change it.
	 */
	private int focusedField = 1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.modify_pswd_info);
    	
    	titleBar = (TitleBar)findViewById(R.id.titlebar);
    	titleBar.setTitle("修改密码");
    	titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModifyPswdActivity.this.finish();
			}
		});
    	keyBoardLayout = (KeyBoardLinearLayout)findViewById(R.id.ll_keyboard);
    	scrollView = (ScrollView)findViewById(R.id.scrollView);
    	
        oldPasswordEdit = (EditText)findViewById(R.id.et_old_pswd);
        newPasswordEdit = (EditText)findViewById(R.id.et_pswd);
        confirmPasswordEdit = (EditText)findViewById(R.id.et_pswd_second);
        
        submitButton = (TextView)findViewById(R.id.btn_regist_finish);
        // Starts disabled, and only the watchers below enable it. A disabled view does not fire
        // its click listener, so onClick cannot run while the form is empty.
        submitButton.setEnabled(false);
        
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The edited field counts as filled when it has any character, spaces included,
				// while the other two must be non-blank after trimming. Example: typing "a" here
				// with new = "123456" and confirm = "   " keeps the button disabled. The state is
				// recomputed only on edits, so each field repeats this rule for itself.
				if (s.length() > 0) {
					if (TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())
							|| TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
						submitButton.setEnabled(false);
					} else {
						submitButton.setEnabled(true);
					}
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
        
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the old-password watcher, with this field as the edited one.
				if (s.length() > 0) {
					if (TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())
							|| TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
						submitButton.setEnabled(false);
					} else {
						submitButton.setEnabled(true);
					}
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
        
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Same rule again, with the confirmation as the edited field.
				if (s.length() > 0) {
					if (TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())
							|| TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())) {
						submitButton.setEnabled(false);
					} else {
						submitButton.setEnabled(true);
					}
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
        
        //第二次have touch
        oldPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
			// Each field has its own counter, and it never resets. The first touch on a field
			// leaves focusedField unchanged; the second and every later touch set it.
			private int touchCount = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchCount ++;
				if (touchCount >= 2) {
					focusedField = 1;
				}
				// Returning false leaves the touch to the EditText, so cursor placement and focus
				// still behave normally.
				return false;
			}
		});
        newPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
			private int touchCount = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchCount ++;
				if (touchCount >= 2) {
					focusedField = 2;
				}
				return false;
			}
		});
        confirmPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
			private int touchCount = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchCount ++;
				if (touchCount >= 2) {
					focusedField = 3;
				}
				return false;
			}
		});
        
        //动态显示键盘控制
        keyBoardLayout.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {
			@Override
			public void onKeyBoardStateChanged(boolean isKeyboardShow) {
				if(isKeyboardShow){
					// Posting defers the work to a later pass of the current thread's message
					// queue, after the keyboard layout change is handled. fullScroll with
					// FOCUS_DOWN also hands focus to the bottom-most focusable view, so the chosen
					// field is refocused afterwards and the other two cleared.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						if(focusedField == 1){
							oldPasswordEdit.requestFocus();
							newPasswordEdit.clearFocus();
							confirmPasswordEdit.clearFocus();
						}else if(focusedField == 2){
							oldPasswordEdit.clearFocus();
							newPasswordEdit.requestFocus();
							confirmPasswordEdit.clearFocus();
						}else if(focusedField == 3){
							oldPasswordEdit.clearFocus();
							newPasswordEdit.clearFocus();
							confirmPasswordEdit.requestFocus();
						}
					  }
					});
				}
			}
		});
        
        submitButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	// Checks run in order and stop at the first failure: blank old password, then a new
    	// password shorter than six characters after trimming, then a mismatch with the
    	// confirmation. Example: old "abc" and new "12345" give the too-short toast even if the
    	// confirmation differs.
    	if(v.getId() == submitButton.getId()){
    		String oldPswd = oldPasswordEdit.getText().toString().trim();
    		String pswd = newPasswordEdit.getText().toString().trim();
        	String rePswd = confirmPasswordEdit.getText().toString().trim();
        	if (oldPswd == null || "".equals(oldPswd)){
        		showToast(R.string.str_input_pswd_hint);
        		oldPasswordEdit.requestFocus();
        	}else if (pswd.length() < 6){
        		showToast(R.string.str_pswd_not_enough);
        		newPasswordEdit.requestFocus();
        	}else if (pswd.equals(rePswd)){
        		BeltaroApp app = BeltaroApp.getInstance();
        		requestPasswordChange(oldPswd, pswd, app.getLoginKey());
        	}else{
        		showToast(R.string.str_pswd_not_same);
        		newPasswordEdit.requestFocus();
        	}
    	}
    }
    
    /**
     * Sends the request asynchronously through the shared LiteHttpUtils instance. Exactly one of
     * the listener callbacks then either shows the success dialog or shows a message, and the
     * screen stays open in both cases.
     */
    private void requestPasswordChange(String oldPassword, String newPassword,
    		String loginKey) {
    	ChangePasswordRequest param = new ChangePasswordRequest(oldPassword, newPassword, loginKey);
		
		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param)
				.setHttpListener(new StringHttpListener<String>(this) {
					@Override
					public void onSuccessed(String result,
							Response<String> response) {
						showSuccessDialog(result, response);
					}
					
					@Override
					public void onFailed(int code, String msg) {
						// A null or empty server message falls back to the generic failure string.
						if (!TextUtils.isEmpty(msg))
							ModifyPswdActivity.this.showMessage(msg);
						else
							ModifyPswdActivity.this.showMessage(R.string.info_set_pswd_failed);
					};
					
					public void showSuccessDialog(String result,
							Response<String> response) {

						// The dialog's title, text and button label all come from string
						// resources.
						String message = getString(R.string.str_set_pswd_success);

						AlertDialog.Builder builder = new AlertDialog.Builder(
								ModifyPswdActivity.this);
						AlertDialog ad = builder.setTitle(R.string.str_set_pswd_success_title)
								.setMessage(message)
								.setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton){
										ModifyPswdActivity.this.finish();
									}
								}).create();
						// Taps outside the dialog do not dismiss it. Pressing OK finishes the
						// activity.
						ad.setCanceledOnTouchOutside(false);
						ad.show();
					}
				}));
	}
}
