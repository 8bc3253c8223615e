/*
 * Runs the withdrawal screen. On creation it fetches the user's bank cards, then the withdrawable
 * balance and fee, and fills the card, branch and city fields from the first card. The user can
 * pick a city or a bank in child screens, whose results come back through onActivityResult. The
 * amount box clamps typed text to the loaded limits and to two decimals. Submitting validates the
 * form, stores the amount, and then either posts the withdrawal directly or goes through a
 * pay-password dialog whose callbacks post it later; a successful post opens the success page and
 * closes this one.
 */
package com.beltaro.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.ChangeFlag;
import com.beltaro.event.EventBusHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.BankCardListRequest;
import com.beltaro.request.CashInfoRequest;
import com.beltaro.request.PayPasswordRequest;
import com.beltaro.request.WithdrawRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Cash;
import com.beltaro.model.City;
import com.beltaro.model.UserCard;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.view.CashRulesDialog;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.PayPasswordDialog;
import com.beltaro.view.SetNoticeDialog;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现页面
 */
public class CashActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;// 标题栏
    private TextView cityText = null;// 开户城市
    /**
     * Empty until a city is picked or taken from the first card; onClick refuses to submit while
     * it is empty.
     */
    private String cityId = "";
    /**
     * Full number of the first loaded card; only its last four digits are shown, and an empty
     * value blocks submission.
     */
    private String cardId;// 卡号
    private TextView cardNumberText;// 卡号
    private TextView mostAmountText;// 可提现金额
    private TextView allAmountText;// 提现全部金额
    private TextView feeText;// 提现手续费
    private TextView submitButton;// 提交按钮
    private EditText amountEdit;// 提现金额编辑框
    private EditText branchEdit;// 开户支行编辑框
    /**
     * Amount last accepted by onClick; the pay-password dialog callbacks read this field later, so
     * it must be set before ensurePayPassword runs.
     */
    private double amount;// 提现金额
    /**
     * Limits and fee from loadCashInfo; null until that reply is parsed, and the amount watcher
     * and the all-amount shortcut do nothing while it is null.
     */
    private Cash cash;// 可提现实体类
    private LoadingDialog loadingDialog;// 加载框
    /**
     * Server id of the first card (its JSON "id"), sent with the withdrawal instead of the card
     * number.
     */
    private String userBankId;// 绑定id
    private String branchName;// 支行名称
    private TextView rulesText;// 规则
    /**
     * Rules text from the cash-info reply; the rules dialog opens only once it is non-empty.
     */
    private String txMessage = "";
    /**
     * Assigned by loadBankCards before it calls loadCashInfo, which reads its size and first
     * entry.
     */
    List<UserCard> userCards = null;
    /**
     * Bank name and code come either from the cash-info reply's bankCodeData or from the bank list
     * screen; only the code is sent with the withdrawal.
     */
    private String bankName;
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_new);

        BeltaroApp app=BeltaroApp.getInstance();
        // Registered so onEvent receives ChangeFlag events; onDestroy holds the matching
        // unregister.
        EventBusHolder.getBus().register(this);
        // One shared loading dialog: loadBankCards shows it, loadCashInfo dismisses it, and
        // submitCash reuses it for the withdrawal call.
        loadingDialog = LoadingDialog.create(this, true);
        titleBar = (TitleBar) findViewById(R.id.titlebar); // 标题控件
        titleBar.setTitle("提现");

        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitButton = (TextView) findViewById(R.id.btn_cash);// 确认提现
        submitButton.setOnClickListener(this);
        // Stays disabled until the amount box holds at least one character; the watcher below
        // toggles it.
        submitButton.setEnabled(false);

        mostAmountText = (TextView) findViewById(R.id.tv_cash_most_amount);// 可提现金额
        cityText = (TextView) findViewById(R.id.tv_open_city);// 选择开户城市
        cityText.setOnClickListener(this);
        rulesText = (TextView) findViewById(R.id.tv_rules);// 规则提示
        rulesText.setOnClickListener(this);
        allAmountText = (TextView) findViewById(R.id.tv_cash_all_amount);// 提现全部金额
        allAmountText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores repeated taps in quick succession, as ClickUtils.isFastClick decides for
                // this view id.
                if (!ClickUtils.isFastClick(R.id.tv_cash_all_amount)) {
                    if (cash != null) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Fills in the withdrawable maximum with two decimals, e.g. 1234.5 becomes
                        // "1234.50", and that text then passes through the amount watcher below.
                        amountEdit.setText(df.format(cash.getMostAmount()));
                        moveCursorToEnd(amountEdit);
                    }
                }
            }
        });
        feeText = (TextView) findViewById(R.id.tv_cash_fee);// 提现手续费
        cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        cardNumberText.setOnClickListener(this);
        amountEdit = (EditText) findViewById(R.id.et_cash_amount);
        branchEdit = (EditText) findViewById(R.id.et_branch);

        amountEdit.addTextChangedListener(new TextWatcher() {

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
                // Runs after every edit, including the setText and delete calls made in this
                // method, so each correction re-enters it with the corrected text.
                String str = s.toString();

                if (str.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                // Clamping starts only once the limits have loaded; before that any text is
                // accepted as typed.
                if (cash != null) {
                    if (!"".equals(str) && !".".equals(str)) {
                        double cashAmount = 0;
                        try {
                            // Text that still fails to parse leaves cashAmount at 0, so none of
                            // the clamps below fire.
                            cashAmount = Double.valueOf(str);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Caps at the available balance first, then at the withdrawable maximum.
                        // With an available 500 and a maximum of 300, typing 600 sets "500.00",
                        // and the re-entered call then sees 500 and sets "300.00".
                        if (cashAmount > cash.getEnableAmount()) {
                            amountEdit
                                    .setText(df.format(cash.getEnableAmount()));
                        } else if (cashAmount > cash.getMostAmount()) {
                            amountEdit.setText(df.format(cash.getMostAmount()));
                        }

                        // Fixed upper bound, independent of the loaded limits; it is checked after
                        // the two clamps above, within the same call.
                        if (cashAmount > 99999999.99) {
                            amountEdit.setText(df.format(99999999.99d));
                        }
                        // 最多保留两位小数
                        int posDot = str.indexOf(".");
                        // Drops a third decimal digit. For "12.345", posDot is 2 and three digits
                        // follow, so delete(5, 6) removes the last "5" and leaves "12.34". Only
                        // one character is removed per call, and the re-entered call trims any
                        // further excess.
                        if (posDot >= 0) {
                            if (str.length() - posDot - 1 > 2) {
                                s.delete(posDot + 3, posDot + 4);
                            }
                            // Whenever the text has a dot, the caret is put back at the end,
                            // because the clamps and the deletion above rewrite the text under it.
                            moveCursorToEnd(amountEdit);
                        }
                    }
                }

            }
        });
        // Only a logged-in user starts the load chain; otherwise no card or limit data is fetched
        // and cash stays null.
        if(app.isLoggedIn()) {
            loadBankCards(app.getLoginKey(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * 检测支付密码状态
     * @return 是否已弹出支付密码相关对话框
     */
    private boolean ensurePayPassword() {
        // Returns true when a dialog takes over. With no pay password set, the set-password notice
        // is shown; with one set and switched on, the password prompt is shown; the withdrawal is
        // then posted from those dialogs' callbacks. A password that is set but switched off
        // returns false, and the caller posts directly.
        boolean setPwdStats = BeltaroApp.getInstance().getCurrentUser()
                .getPersonInfo().isHasPayPasswordSetted();
        boolean openPwdStats = BeltaroApp.getInstance().getCurrentUser()
                .getPersonInfo().isHasPayPasswordOpenned();
        if (!setPwdStats) {
            //未设置支付密码的情况
            showSetPayPasswordDialog();
            return true;
        } else if (openPwdStats) {
            //已开通支付密码，需要输入密码
            showPayPasswordInputDialog();
            return true;
        } else {
            //非上述情况，不做任何处理
            return false;
        }
    }

    /**
     * 收到事件后重新检测支付密码状态
     * @param event
     */
    @Subscribe
    public void onEvent(ChangeFlag event) {
        // Re-runs the check on each ChangeFlag event and ignores the result, so it can only reopen
        // a dialog; a false result posts nothing here.
        ensurePayPassword();
    }

    /**
     * 显示设置支付密码的确认框
     */
    private void showSetPayPasswordDialog() {
        // The notice offers two ways on: confirm opens PayPwdActivity to set a password, while
        // cancel skips that step and posts the withdrawal.
        final SetNoticeDialog dialog = new SetNoticeDialog(this, R.style.dialog);
        dialog.setListener(new SetNoticeDialog.SetNoticeListener() {

            @Override
            public void onConfirmClick() {
                Intent mIntent = new Intent(CashActivity.this,
                        PayPwdActivity.class);
                // Type 3 is passed when PayPwdActivity is opened from the set-password notice; the
                // forgot-password path passes 2.
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
            }

            @Override
            public void onCancelClick() {
                //跳过设置支付密码环节，直接提现
                syncPayPasswordStatus();
                // The withdrawal is posted straight after the skip request is sent, without
                // waiting for its reply, using the amount stored by onClick.
                submitCash(BeltaroApp.getInstance().getLoginKey(), amount,
                        userBankId, branchName, cityId, bankCode);
            }
        });
        dialog.show();
    }

    /**
     * 显示支付密码输入框
     */
    private void showPayPasswordInputDialog() {
        final PayPasswordDialog dialog = new PayPasswordDialog(this,
                R.style.dialog);
        dialog.setListener(new PayPasswordDialog.PayPasswordListener() {

            @Override
            public void onForgetPasswordClick() {
                Intent mIntent = new Intent(CashActivity.this,
                        PayPwdActivity.class);
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
            }

            @Override
            public void onPasswordConfirm(String password,
                                          final Dialog mDialog) {
                // The typed password is checked on the server first; only a successful check
                // dismisses this dialog and posts the withdrawal.
                verifyPayPassword(password, mDialog);
            }
        });
        dialog.show();
    }

    /**
     * 跳过支付密码设置步骤，成功后本地标记为已设置支付密码
     */
    private void syncPayPasswordStatus() {
       // Posts the "jump" action; only its success reply sets the local has-password flag, so
       // later ensurePayPassword calls no longer take the not-set branch.
       PayPasswordRequest param = new PayPasswordRequest("jump", "123456", "", "");
        LiteHttpUtils
                .getInstance()
                .executeAsync(
                        new PostRequest<String>(param)
                                .setHttpListener(new StringHttpListener<String>(this) {

                                    @Override
                                    public void onSuccessed(String result,
                                                            Response<String> response) {
                                        BeltaroApp
                                                .getInstance()
                                                .getCurrentUser()
                                                .getPersonInfo()
                                                .setHasPayPasswordSetted(true); //本地标记为已设置支付密码
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        if (!TextUtils.isEmpty(msg)) {
                                            showMessage(msg);
                                        }
                                    }
                                }));
    }

    /**
     * 验证支付密码
     */
    private void verifyPayPassword(String pwd, final Dialog mDialog) {
        String mobile = BeltaroApp.getInstance().getCurrentUser().getPersonInfo()
                .getMobile();
        // The "check" action sends the typed password together with the user's mobile number.
        PayPasswordRequest param = new PayPasswordRequest("check", pwd, mobile, "");
        LiteHttpUtils
                .getInstance()
                .executeAsync(
                        new PostRequest<String>(param)
                                .setHttpListener(new StringHttpListener<String>(this) {

                                    @Override
                                    public void onSuccessed(String result,
                                                            Response<String> response) {
                                        mDialog.dismiss();
                                        submitCash(BeltaroApp.getInstance().getLoginKey(), amount,
                                                userBankId, branchName, cityId, bankCode);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // On a failed check the dialog stays open and the server
                                        // message, if any, is shown, so the user can try again.
                                        if (!TextUtils.isEmpty(msg)) {
                                            showMessage(msg);
                                        }
                                    }
                                }));
    }

    /**
     * Moves the caret after the last character once the text has been replaced; the cast is needed
     * because Selection works on Spannable text.
     */
    private void moveCursorToEnd(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the city picker started from onClick, which reports a pick with result
        // code 2 rather than RESULT_OK. The returned City supplies both the id sent to the server
        // and the name shown.
        if (resultCode == 2 && requestCode == 1) {
            if (data != null) {
                City city = (City) data.getParcelableExtra("selectedCity");
                cityId = city.getId();
                cityText.setText(city.getName());
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // Request code 2 is the bank list; its result replaces any bank name and code set from
            // the cash-info reply, and the card label is left unchanged.
            if (data != null) {
                bankName = data.getStringExtra("bank_name");
                bankCode = data.getStringExtra("bank_code");
            }
        }
    }

    /**
     * 确认提现请求
     */
    private void submitCash(String loginKey, double amount, String userBankId,
                            String branch, String cityId, String bankCode) {
        // Shows the shared loading dialog only if it is not already up, so a call made while
        // another request holds it keeps that dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在处理");
            loadingDialog.show();
        }
        // The parameters shadow the fields of the same names; every caller passes those fields, so
        // the values come from onClick and from the loaded card.
        WithdrawRequest param = new WithdrawRequest(loginKey, amount, userBankId, branch, cityId, bankCode);
        PostRequest request = (PostRequest) new PostRequest(param)
                .setHttpListener(new StringHttpListener<String>(this) {

                    @Override
                    public void onSuccessed(String s, Response<String> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(CashActivity.this, CashSuccessActivity.class);
                        startActivity(intent);
                        // Records an analytics event for the submitted withdrawal before this
                        // screen closes.
                        TCAgent.onEvent(CashActivity.this, "提现审核");
                        // Finishing keeps this form off the back stack, so leaving the success
                        // page does not return to it; the fade replaces the default transition.
                        CashActivity.this.finish();
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // On failure the form keeps its values so the user can submit again; an
                        // empty server message falls back to a generic toast.
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("提现操作失败");
                        }
                    }
                });
        LiteHttpUtils.getInstance().executeAsync(request);
    };

    /**
     * 初始化提现情况，即可提现金额、手续费等
     */
    private void loadCashInfo(final String loginKey) {
        // Called from both reply handlers of loadBankCards. On success it parses the limits, fills
        // the form and dismisses the loading dialog that loadBankCards showed.
        CashInfoRequest param = new CashInfoRequest(loginKey);
        PostRequest request = (PostRequest) new PostRequest(param)
                .setHttpListener(new StringHttpListener<String>(this) {

                    @Override
                    public void onSuccessed(String result, Response<String> response) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A fresh Cash replaces any previous one, so the watcher clamps to the
                        // newest limits once they are set below.
                        cash = new Cash();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The JSON key availablePoints becomes the available balance and
                            // tixianAmount the withdrawable maximum; both keys are required, and a
                            // missing one jumps to the catch block.
                            cash.setEnableAmount(jsonObject
                                    .getDouble("availablePoints"));
                            cash.setMostAmount(jsonObject
                                    .getDouble("tixianAmount"));
                            txMessage = jsonObject.getString("txMessage");
                            // A missing key leaves the fee unset, and a JSON null, whose string
                            // form is "null", becomes 0.00.
                            if (jsonObject.has("withDrawFee")) {
                                Object object = jsonObject.get("withDrawFee");
                                if (object != null
                                        && !"null".equals(object.toString())) {
                                    cash.setWithDrawFee(jsonObject
                                            .getDouble("withDrawFee"));
                                } else {
                                    cash.setWithDrawFee(0.00d);
                                }
                            }
                            // The reply's bank data sets the name and code sent with the
                            // withdrawal, unless the bank list screen replaces them later.
                            if (jsonObject.has("bankCodeData")) {
                                JSONObject bankData = jsonObject.getJSONObject("bankCodeData");
                                if (bankData != null) {
                                    bankName = bankData.getString("name");
                                    bankCode = bankData.getString("code");
                                }
                            }
                            // With no cards, the user can only leave or go to the card list; both
                            // buttons finish this screen, and outside taps cannot dismiss the
                            // dialog.
                            if (userCards.size() == 0) {
                                AlertDialog ad = new AlertDialog.Builder(
                                        CashActivity.this)
                                        .setTitle(R.string.str_dialog_title)
                                        .setMessage(R.string.str_cash_nocard)

                                        .setNegativeButton(
                                                R.string.str_btn_cancel,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int whichButton) {
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                })
                                        .setPositiveButton(
                                                R.string.str_btn_ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int whichButton) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(
                                                                CashActivity.this,
                                                                CardListActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }).create();
                                ad.setCanceledOnTouchOutside(false);
                                ad.show();
                            }
                            // The maximum is shown with the pattern "#,##0.00"; a zero or negative
                            // maximum shows "0.00".
                            if (cash.getMostAmount() > 0) {
                                mostAmountText.setText(NumberUtils.format(
                                        cash.getMostAmount(), 2, "#,##0.00"));
                            } else {
                                mostAmountText.setText("0.00");
                            }
                            // A positive fee is shown and also announced in a notice dialog that
                            // names the amount; otherwise the fee shows "0.00".
                            if (cash.getWithDrawFee() > 0) {
                                feeText.setText(NumberUtils.format(
                                        cash.getWithDrawFee(), 2, "#,##0.00"));
                                AlertDialog ad = new AlertDialog.Builder(
                                        CashActivity.this)
                                        .setTitle(R.string.str_dialog_title)
                                        .setMessage(
                                                "本月免费次数已用尽，继续提现将收取"
                                                        + cash.getWithDrawFee() + "元手续费")
                                        .setPositiveButton(
                                                R.string.str_btn_ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int whichButton) {
                                                        dialog.cancel();
                                                    }
                                                }).create();
                                ad.setCanceledOnTouchOutside(false);
                                ad.show();
                            } else {
                                feeText.setText("0.00");
                            }

                            // Only the first card fills the form. Its label is the card name plus
                            // the last four digits, so a number ending in 6789 shows as
                            // name(6789).
                            if (userCards.size() >= 1) {
                                cardId = userCards.get(0).getCardId();
                                // Numbers of four characters or fewer show a toast, and
                                // userBankId, branch and city are then left unfilled.
                                if (cardId.length() > 4) {
                                    cardNumberText.setText(userCards.get(0).getCardName()
                                            + "("
                                            + cardId.substring(
                                            cardId.length() - 4,
                                            cardId.length()) + ")");
                                    userBankId = userCards.get(0).getId();
                                    // An existing branch name prefills the branch box; onClick
                                    // reads the box again at submit time.
                                    if (userCards.get(0).getBranchName() != null
                                            && !"".equals(userCards.get(0)
                                            .getBranchName())) {
                                        branchName = userCards.get(0)
                                                .getBranchName();
                                        branchEdit.setText(branchName);
                                    }
                                    // A stored city fills cityId, so the user need not pick one;
                                    // otherwise the empty cityId blocks submission until a city is
                                    // chosen.
                                    if (userCards.get(0).getCityId() != null
                                            && !"".equals(userCards.get(0)
                                            .getCityId())) {
                                        cityId = userCards.get(0).getCityId();
                                        cityText.setText(userCards.get(0)
                                                .getCityName());
                                    }
                                } else {
                                    showToast("银行卡号错误");
                                }
                            } else {
                                showToast(R.string.str_cash_card_error);
                            }
                        } catch (Exception e) {
                            // Any parse or display error ends here: the dialog is dismissed and a
                            // generic toast is shown, while fields already set keep their values.
                            e.printStackTrace();
                            if (loadingDialog != null
                                    && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showToast("数据解析错误");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed request leaves cash at its previous value, which is null on the
                        // first load, so the watcher then does not clamp.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast(R.string.info_cash_failed);
                        }
                    }
                });
        LiteHttpUtils.getInstance().executeAsync(request);
    };

    /**
     * 加载银行卡列表
     */
    private void loadBankCards(final String loginKey, final boolean isWithdraw) {
        // Starts the load chain by showing the loading dialog that loadCashInfo later dismisses.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在加载");
            loadingDialog.show();
        }
        // onCreate passes true for isWithdraw.
        BankCardListRequest param = new BankCardListRequest(loginKey, isWithdraw);
        PostRequest request = (PostRequest) new PostRequest(param)
                .setHttpListener(new StringHttpListener<String>(this) {

                    @Override
                    public void onSuccessed(String result, Response<String> response) {
                        // Each successful reply replaces the list instead of appending to it.
                        userCards = new ArrayList<UserCard>();

                        try {
                            UserCard userCard = null;
                            JSONObject jo = new JSONObject(result);
                            if (jo.has("userBanks")) {
                                JSONArray arr = jo.getJSONArray("userBanks");
                                // Each entry of userBanks becomes one UserCard, in server order.
                                // The keys id, cardNumber, cardName, imgPath and default are
                                // required, so a missing one aborts the whole parse before
                                // loadCashInfo is reached.
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject bank = arr.getJSONObject(i);
                                    userCard = new UserCard();
                                    userCard.setId(String.valueOf(bank
                                            .getInt("id")));
                                    userCard.setCardId(bank.getString(
                                            "cardNumber").trim());
                                    userCard.setCardName(bank
                                            .getString("cardName").trim());
                                    userCard.setImgPath(bank
                                            .getString("imgPath"));
                                    // authentPayed maps true to 1, and false or JSON null to 0;
                                    // when the key is absent the field is left unset.
                                    if (bank.has("authentPayed")) {
                                        Object object = bank
                                                .get("authentPayed");
                                        if (object != null
                                                && !"null".equals(object
                                                .toString())) {
                                            Boolean b = bank
                                                    .getBoolean("authentPayed");
                                            userCard.setAuthentPayed(b ? 1
                                                    : 0);
                                        } else {
                                            userCard.setAuthentPayed(0);
                                        }
                                    }
                                    if (bank.has("branchName")) {
                                        Object object = bank.get("branchName");
                                        if (object != null
                                                && !"null".equals(object
                                                .toString())) {
                                            String branch = bank
                                                    .getString("branchName");
                                            userCard.setBranchName(branch.trim());
                                        } else {
                                            userCard.setBranchName("");
                                        }
                                    }
                                    // The default flag becomes card status 1; any other card gets
                                    // 0.
                                    boolean isDefault = bank
                                            .getBoolean("default");
                                    userCard.setCardStatus(isDefault ? 1 : 0);
                                    // City id and name are set only when both the city object and
                                    // its id are non-null.
                                    if (bank.has("city")) {
                                        Object object = bank.get("city");
                                        if (object != null
                                                && !"null".equals(object
                                                .toString())) {
                                            JSONObject city = bank
                                                    .getJSONObject("city");
                                            Object obj = city.get("id");
                                            if (obj != null
                                                    && !"null"
                                                    .equals(obj.toString())) {
                                                userCard.setCityId(String
                                                        .valueOf(city.getInt("id")));
                                                userCard.setCityName(city
                                                        .getString("name"));
                                            }
                                        }
                                    }
                                    userCards.add(userCard);
                                }
                            }
                            // Limits are fetched only after the card list is parsed, because
                            // loadCashInfo reads userCards.
                            loadCashInfo(loginKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (loadingDialog != null
                                    && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showToast("数据解析错误");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed card request still loads the limits, with userCards left as it
                        // was before this call.
                        loadCashInfo(loginKey);
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("获取银行卡列表失败");
                        }
                    }
                });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: branch text, city, card, then amount; the first failure shows a
        // message and stops.
        if (v.getId() == submitButton.getId()) {
            if (!ClickUtils.isFastClick(this.submitButton.getId())) {
                // The branch is read from the box at submit time, so edits made after loading are
                // the ones sent.
                branchName = branchEdit.getText().toString();
                if (TextUtils.isEmpty(branchName)) {
                    showToast(R.string.hint_card_branch);
                    branchEdit.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(cityId)) {
                    showToast("请选择开户城市");
                    return;
                }
                if (TextUtils.isEmpty(cardId)) {
                    showToast(R.string.str_cash_card_error);
                    return;
                }
                // With a maximum of 300 and a fee of 2, entering 300.01 gives a difference of 0.01
                // and is refused, while 300 gives 0 and is accepted. A fee larger than the maximum
                // refuses any amount.
                String str = amountEdit.getText().toString();
                try {
                    double amount = Double.valueOf(str);
                    double mostAmout = this.cash.getMostAmount();
                    //提现手续费大于可提现金额
                    if(this.cash.getWithDrawFee() > mostAmout) {
                        showMessage("可提现金额不足支付提现费用");
                    } else {
                        // A zero or negative maximum refuses submission with its own message.
                        if (mostAmout > 0) {
                            double aVal = NumberUtils.subtract(amount, mostAmout);
                            if (aVal > 0) {
                                showToast(R.string.str_cash_error);
                            } else if (amount > 0) {
                                // The field is set before the password check because the dialog
                                // callbacks post this.amount, not this local value.
                                this.amount = amount;
                                //检测支付密码的状态
                                if (!ensurePayPassword()) {
                                    // Posted directly only when ensurePayPassword opened no
                                    // dialog.
                                    submitCash(BeltaroApp.getInstance().getLoginKey(),
                                            this.amount, userBankId, branchName,
                                            cityId, bankCode);
                                }
                            } else {
                                showToast(R.string.str_cash_error);
                                amountEdit.requestFocus();
                            }
                        } else {
                            showToast(R.string.str_cash_error_2);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as ".", ends here with the amount box
                    // focused.
                    showToast(R.string.str_cash_error);
                    amountEdit.requestFocus();
                }
            }
        } else if (v.getId() == cityText.getId()) {
            if (!ClickUtils.isFastClick(this.cityText.getId())) {
                Intent intent = new Intent();

                intent.setClass(this, CityListProvinceActivity.class);
                // Request code 1 ties the picked city to the first branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        } else if (v.getId() == rulesText.getId()) {
            if (!ClickUtils.isFastClick(this.rulesText.getId())) {
                // Does nothing until the cash-info reply has supplied rules text.
                if(!TextUtils.isEmpty(txMessage)) {
                    CashRulesDialog dialog = new CashRulesDialog(CashActivity.this,
                            txMessage, R.style.dialog);
                    dialog.show();
                }
            }
        } else if (v.getId() == cardNumberText.getId()) {
            // Request code 2 matches the bank branch in onActivityResult.
            startActivityForResult(new Intent(this, BankListActivity.class), 2);
        }
    }
}
