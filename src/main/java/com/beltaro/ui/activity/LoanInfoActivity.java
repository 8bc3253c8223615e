/*
 * Shows one investment product, lets the user choose an amount and starts the order flow for it.
 * Launch extras fill the header at once; loadLoan then fetches the product detail, builds the
 * SimpleLoan kept in loan, and refreshView redraws the screen from it, so most handlers do nothing
 * until that field is set. The amount field's watcher, the plus and minus buttons and startInvest
 * check amounts against the minimum, the step (append amount), the remaining amount and the
 * optional limit. A valid amount goes through requestOrder to the order screen, and results arrive
 * as event-bus events that update the remaining amount or show an error dialog.
 */
package com.beltaro.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.OperationResult;
import com.beltaro.event.InvestEvent;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.LoanMonths;
import com.beltaro.common.LoanStatus;
import com.beltaro.common.ProductType;
import com.beltaro.common.RepaymentType;
import com.beltaro.request.InvestRequest;
import com.beltaro.request.LoanDetailRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NetworkUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.util.PhoneValidator;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.OrderModel;
import com.beltaro.model.SimpleLoan;
import com.beltaro.view.FirstRoundProgressBar;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.view.ShareDialog;
import com.beltaro.widget.KeyBoardRelativeLayout;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import org.json.JSONObject;

/**
 * 产品详情
 */
public class LoanInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    private TextView amountSubtractView = null;
    private TextView amountPlusView1 = null;
    private TextView amountPlusView2 = null;
    private FrameLayout plusLayout = null;
    private FrameLayout minusLayout = null;
    private Button investButton = null;

    private TextView loanRateView = null;
    private TextView loanRateDecimalView = null;
    private TextView loanMonthsView = null;
    private TextView loanAmountView = null;
    private TextView leaveAmountView = null;
    private TextView investInfoView = null;
    private EditText investAmountEdit = null;
    private ScrollView scrollView = null;
    private TextView expectProfitView = null; // 投资预期收益

    private LinearLayout investInfoLayout = null;
    private LinearLayout productInfoLayout = null;
    private LinearLayout productRecordLayout = null;
    private LinearLayout loanInfoLayout = null;
    private RelativeLayout loanTopLayout = null;

    private KeyBoardRelativeLayout keyBoardLayout;

    private FirstRoundProgressBar progressBar = null; // 进度条显示投资进度

    /**
     * Set only by loadLoan's response handler; the text watcher, refreshView and the plus/minus
     * clicks skip their work while it is null.
     */
    private SimpleLoan loan = null; // 产品数据

    /**
     * Values from the launching intent, used to fill the header before the server answers;
     * refreshView later overwrites rate and amounts from the loaded loan but never the months.
     */
    private String loanId = null;
    private String productType = null; // 产品类型
    /**
     * Drives the initial button state in initViews; once data loads, refreshView decides from the
     * loaded loan's own status instead.
     */
    private String loanStatus = "";

    private String loanTitle;
    private double loanAmount;
    private double availableAmount;
    private double interestRate;
    private int loanMonths;

    /**
     * Amount last passed to requestOrder by startInvest; a successful OperationResult subtracts it
     * from the remaining amount.
     */
    private int investAmount = 0;

    /**
     * Filled from the detail response and empty until then; the share action and each link row
     * click do nothing while their link is empty.
     */
    private String productInfoLink = "";
    private String loanInfoLink = "";
    private String depositsLink = "";
    private String shareLink = "";

    private float screenDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering on the bus here and unregistering in onDestroy keeps InvestEvent and
        // OperationResult delivery tied to this screen's lifetime. initViews must run before
        // loadData because the response handler writes into the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_info);
        EventBusHolder.getBus().register(this);

        DisplayMetrics dm_Pincome = new DisplayMetrics();
        this.screenDensity = getResources().getDisplayMetrics().density;

        // Missing numeric extras default to zero, so the header shows 0 until loaded data replaces
        // rate and amounts.
        Intent intent = getIntent();
        loanId = intent.getStringExtra("Id");
        productType = intent.getStringExtra("type");
        loanStatus = intent.getStringExtra("Status");
        loanAmount = intent.getDoubleExtra("Amount", 0);
        availableAmount = intent.getDoubleExtra("AvailabeAmount", 0);
        interestRate = intent.getDoubleExtra("Interest", 0);
        loanMonths = intent.getIntExtra("Months", 0);
        loanTitle = intent.getStringExtra("title");

        initViews();
        loadData();
    }

    /**
     * Looks up views, fills the header from the intent values, wires the title bar, the amount
     * watcher and the keyboard listener, and sets a first button state. Click listeners for the
     * amount buttons, invest button and link rows are attached later, in the load response.
     */
    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        titleBar.setTitle(loanTitle);
        titleBar.setLeftImageResource(R.drawable.icon_title_white_back);
        titleBar.setBackgroundColor(0xFF794EDF);
        titleBar.setTitleColor(Color.parseColor("#ffffff"));
        titleBar.setDividerHeight(0);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The share action only works after loading, because shareLink comes from the detail
        // response; the SDK is initialised on each share and stopped in onDestroy.
        titleBar.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_title_share) {
            @Override
            public void performAction(View view) {
                if (!TextUtils.isEmpty(shareLink)) {
                    ShareSDK.initSDK(BeltaroApp.getAppContext());
                    ShareDialog dialog = new ShareDialog(LoanInfoActivity.this);
                    dialog.setLocalShareData("蓝鲸金服-您的私人理财", "蓝鲸金服-您的私人理财", shareLink, null);
                    dialog.show();
                }
            }
        });

        amountSubtractView = (TextView)findViewById(R.id.tv_amount_subtract);
        amountPlusView1 = (TextView)findViewById(R.id.tv_amount_plus_1);
        amountPlusView2 = (TextView)findViewById(R.id.tv_amount_plus_2);
        plusLayout = (FrameLayout)findViewById(R.id.fl_plus);
        minusLayout = (FrameLayout)findViewById(R.id.fl_minus);
        investButton = (Button)findViewById(R.id.btn_invest);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        loanRateView = (TextView)findViewById(R.id.tv_loan_rate); // 年化率
        // The rate is split at the dot into two views. For example 8.5 formats to "8.50", giving
        // "8" in the large view and ".50" in the decimal view; 8 formats to "8.00" and the ".00"
        // part stays hidden.
        String strInterest = NumberUtils.format(interestRate, 2, "0.00");
        int dotIndex = strInterest.indexOf(".");
        String dotInterest = strInterest.substring(dotIndex);
        loanRateView.setText(strInterest.subSequence(0, dotIndex));
        if (!".00".equals(dotInterest)) {
            loanRateDecimalView = (TextView)findViewById(R.id.tv_loan_rate_2);
            loanRateDecimalView.setText(dotInterest);
            loanRateDecimalView.setVisibility(View.VISIBLE);
        }

        loanRateDecimalView = (TextView)findViewById(R.id.tv_loan_rate_2);
        loanMonthsView = (TextView)findViewById(R.id.tv_loan_months); // 投资周期
                loanMonthsView.setText(loanMonths+"");
        loanAmountView = (TextView)findViewById(R.id.tv_loan_amount);
        loanAmountView.setText(NumberUtils.format(loanAmount, 2, "#,##0"));
        leaveAmountView = (TextView)findViewById(R.id.tv_loan_leave_amount);
        leaveAmountView.setText(NumberUtils.format(availableAmount, 2, "#,##0"));

        investInfoView = (TextView)findViewById(R.id.tv_invest_info);
        investAmountEdit = (EditText)findViewById(R.id.edt_invest_amount); // edittext投资金额
        expectProfitView = (TextView)findViewById(R.id.tv_expect_profit); // 预期收益总额

        // Only afterTextChanged does work. Its setText calls re-enter this watcher, so each branch
        // must settle on text that passes through without another change.
        investAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every branch is skipped while loan is null, which also makes it safe that
            // investInfoLayout is looked up after this listener is attached.
            @Override
            public void afterTextChanged(Editable s) {
                String strCode = s.toString();
                if (loan != null) {
                    // Emptied field: rebuilds the grey hint with the minimum amount, zeroes the
                    // profit and hides the warning row.
                    if ("".equals(strCode)) {
                        SpannableString ss = new SpannableString("" + loan.getMinMoney() + getText(R.string.hint_invest_info));
                        // ForegroundColorSpan's Parcel constructor reads the colour int from the
                        // parcel's current position, so the position is reset to 0 after writing
                        // or the span would read past the value.
                        Parcel p = Parcel.obtain();
                        p.writeInt(Color.parseColor("#e0e0e0"));
                        p.setDataPosition(0);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(p);
                        ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        investAmountEdit.setHint(new SpannedString(ss));
                        expectProfitView.setText("0");
                        investInfoLayout.setVisibility(View.GONE);
                        moveCursorToEnd();
                    } else {
                        // The field is parsed as a long, so an entry too large for int is still
                        // compared against the remaining amount rather than wrapped.
                        long amount = Long.parseLong(strCode);
                        // Over the remaining amount the text is clamped to its integer part.
                        // Example: typing 5000 with 3200.5 left shows the toast with 3200 and sets
                        // "3200", which re-enters the watcher and lands in the else branch.
                        if (amount > loan.getLeaveAmount()) {
                            showToast("最大可投资金额为" + (int)loan.getLeaveAmount() + "元");
                            investAmountEdit.setText("" + (int)loan.getLeaveAmount());
                            moveCursorToEnd();
                            hideKeyboard(investAmountEdit);
                        } else {
                            // 预期总收益
                            expectProfitView.setText(calculateExpectProfit(amount));

                            // 若投资金额大于或等于可投金额，则加号变成灰色
                            if (amount >= Double.valueOf(loan.getLeaveAmount()).longValue()) {
                                // At or above the remaining amount the plus control is greyed and
                                // disabled, so a disabled layout gets no clicks and cannot step
                                // past the limit.
                                amountPlusView1.setBackgroundColor(Color.parseColor("#999999"));
                                amountPlusView2.setBackgroundColor(Color.parseColor("#999999"));
                                plusLayout.setEnabled(false);
                            } else {
                                amountPlusView1.setBackgroundColor(Color.parseColor("#f34a85"));
                                amountPlusView2.setBackgroundColor(Color.parseColor("#f34a85"));
                                plusLayout.setEnabled(true);
                            }

                            // 若投资金额小于等于最少投资起步价，则减号灰色，否则减号为红色
                            if (amount <= loan.getMinMoney()) {
                                // At or below the minimum the minus control is greyed and disabled
                                // for the same reason.
                                amountSubtractView.setBackgroundColor(Color.parseColor("#999999"));
                                minusLayout.setEnabled(false);
                            } else {
                                amountSubtractView.setBackgroundColor(Color.parseColor("#f34a85"));
                                minusLayout.setEnabled(true);
                            }

                            // 投资金额不满足起投及递增条件时，给出提示
                            if (amount >= loan.getMinMoney()
                                && NumberUtils.subtract((double) amount, (double) loan.getMinMoney()) % loan.getAppendAmount() == 0) {
                                // Example with minimum 100 and step 100: 300 gives 200 % 100 = 0
                                // and hides the warning; 250 gives 50, shows the warning and
                                // resets the profit to 0. The invest button checks this row's
                                // visibility before going on.
                                investInfoLayout.setVisibility(View.GONE);
                            } else {
                                investInfoLayout.setVisibility(View.VISIBLE);
                                expectProfitView.setText("0");
                                investInfoView.setText("不满足“" + loan.getMinMoney() + "元起且以" + loan.getAppendAmount() + "元的倍数递增”投资条件");
                            }
                        }
                    }
                }
            }
        });

        // Link rows get their click listener only after loading, so taps before the data arrives
        // do nothing.
        investInfoLayout = (LinearLayout)findViewById(R.id.ll_invest_info);
        productInfoLayout = (LinearLayout)findViewById(R.id.ll_product_iofo);
        productRecordLayout = (LinearLayout)findViewById(R.id.ll_product_record);
        loanInfoLayout = (LinearLayout)findViewById(R.id.ll_loan_iofo);
        loanTopLayout = (RelativeLayout)findViewById(R.id.rl_loan_top);
        keyBoardLayout = (KeyBoardRelativeLayout)findViewById(R.id.keyBoard);
        // While the soft keyboard is up the top header is hidden to leave room for the amount
        // field, and it comes back when the keyboard closes.
        keyBoardLayout.setOnKeyboardChangeListener(new KeyBoardRelativeLayout.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(boolean hasShown) {
                if (hasShown) {
                    loanTopLayout.setVisibility(View.GONE);
                } else {
                    loanTopLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        progressBar = (FirstRoundProgressBar)findViewById(R.id.progress_roundProgressBar); // 进度条显示

        // 当产品状态不为“开放中”或“已发布”时，无法进行投资，按钮显示为已结束投资
        if (!LoanStatus.PUBLISHED.toString().equals(loanStatus)
            && !LoanStatus.OPEN.toString().equals(loanStatus)) {
            // Initial state from the intent's status only; refreshView redraws these views once
            // the server's status is known.
            investButton.setText(getString(R.string.str_btn_invest_over)); // 按钮文字内容变为“已结束投资”
            investButton.setEnabled(false);
            plusLayout.setEnabled(false);
            progressBar.setProgress(0);
            amountPlusView1.setBackgroundColor(Color.parseColor("#999999"));
            amountPlusView2.setBackgroundColor(Color.parseColor("#999999"));
            expectProfitView.setTextColor(Color.parseColor("#666666"));
        } else {
            investButton.setEnabled(true);
            plusLayout.setEnabled(true);
            expectProfitView.setTextColor(Color.parseColor("#f34a85"));
        }
            loanMonthsView.setText(loanMonths + "");

        // For this product type, a logged-in user who has already bid can invest only once, so the
        // button is locked. The same check is repeated in refreshView and
        // onEvent(InvestEvent).
        if (ProductType.APP_MORE_DAY.toString().equals(productType)
            && BeltaroApp.getInstance().isLoggedIn()
            && BeltaroApp.getInstance().getCurrentUser().isBid()) {
            // This sets the text without a getString call; the resource-id overload gives the same
            // text.
            investButton.setText(R.string.str_btn_invested);
            investButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(InvestEvent event) {
        if (ProductType.APP_MORE_DAY.toString().equals(productType)) {
            if (BeltaroApp.getInstance().isLoggedIn() && BeltaroApp.getInstance().getCurrentUser().isBid()) {
                investButton.setText(getString(R.string.str_btn_invested));
                investButton.setEnabled(false);
                showToast("用户已经投资，不能再投资此产品");
            } else {
                startInvest();
            }
        } else {
            startInvest();
        }
    }

    @Subscribe
    public void onEvent(OperationResult event) {
        if (event.isSuccess()) {
            // Example: 3200.00 left and 1000 invested leaves 2200.00, with the result rounded to
            // two places.
            loan.setLeaveAmount(NumberUtils.subtract(loan.getLeaveAmount(), investAmount, 2));
            // Clearing the field runs the watcher's empty branch, which resets the hint, the
            // profit and the warning row.
            investAmountEdit.setText("");
            loan.setTotalCount(loan.getTotalCount() + 1);
            // Compares the loan's own type from the response, not the intent's productType, when
            // marking the user as having bid; refreshView then checks productType to lock the
            // button.
            if (ProductType.APP_MORE_DAY.toString().equals(loan.getLoanType())) {
                BeltaroApp.getInstance().getCurrentUser().setBid(true);
            }
            refreshView();
            expectProfitView.setText("0.00");
            // Stores the updated loan in the app object again so other screens that read it see
            // the new remaining amount and count.
            BeltaroApp.getInstance().setLoan(loan);
            TransferSuccessDialog dialog = new TransferSuccessDialog(this);
            dialog.show();
        } else {
            // On failure the server message is shown if present, otherwise a generic failure text;
            // both offer to return and invest again.
            PayErrorDialog dialog;
            if (!TextUtils.isEmpty(event.getMessage())) {
                dialog = new PayErrorDialog(this, event.getMessage(), "返回重新投资");
            } else {
                dialog = new PayErrorDialog(this, "投资失败", "返回重新投资");
            }
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the share SDK started by the share action and leaves the bus so no further events
        // reach this finished screen.
        super.onDestroy();
        ShareSDK.stopSDK();
        EventBusHolder.getBus().unregister(this);
    }

    private void hideKeyboard(EditText editText) {
        // Hides the soft keyboard attached to the given field's window, used after an over-limit
        // entry is clamped.
        InputMethodManager imm = (InputMethodManager)getSystemService(LoanInfoActivity.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void moveCursorToEnd() {
        // After setText the cursor would not sit after the digits; moving the selection to the end
        // lets typing continue there. EditText text is normally Spannable, so the branch is
        // normally taken.
        CharSequence charSequence = investAmountEdit.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable)charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    // 加载数据
    private void loadData() {
        loadLoan(loanId, productType);
    }

    /**
     * Redraws everything from loan: hint, rate, amounts, progress and the controls for the loan's
     * status. Called after loading and after a successful payment, and does nothing while loan is
     * null.
     */
    private void refreshView() {
        if (loan != null) {
            // 设置输入框提示
            SpannableString ss = new SpannableString("" + loan.getMinMoney() + getText(R.string.hint_invest_info));
            Parcel p = Parcel.obtain();
            p.writeInt(Color.parseColor("#e0e0e0"));
            p.setDataPosition(0);
            ForegroundColorSpan fcs = new ForegroundColorSpan(p);
            ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            investAmountEdit.setHint(new SpannedString(ss));
            // 刷新数据
            // 利率
            String strInterest = NumberUtils.format(loan.getInterest(), 2, "0.00");
            int dotIndex = strInterest.indexOf(".");
            String dotInterest = strInterest.substring(dotIndex);
            loanRateView.setText(strInterest.subSequence(0, dotIndex));
            if (!".00".equals(dotInterest)) {
                TextView tv_loan_rate_2 = (TextView)findViewById(R.id.tv_loan_rate_2);
                tv_loan_rate_2.setText(dotInterest);
                tv_loan_rate_2.setVisibility(View.VISIBLE);
            }

            // The progress and the total label use the contract amount from the response, not the
            // launch extra.
            double totalAmount = loan.getContactAmount(); // 总额，不变
            loanAmountView.setText(NumberUtils.format(totalAmount, 2, "#,##0"));
            double leaveAmount = loan.getLeaveAmount(); // 剩余金额
            leaveAmountView.setText(NumberUtils.format(leaveAmount, 2, "#,##0"));


            // Background and field are reset on each refresh because the preparation branch below
            // changes both.
            investButton.setBackgroundResource(R.drawable.button_bg);
            investAmountEdit.setEnabled(true);

            // 按已投金额占总额的比例换算投资进度百分比
            double d1 = NumberUtils.divide(NumberUtils.subtract(loan.getContactAmount(), loan.getLeaveAmount()),
                                        loan.getContactAmount(), 4);
            // Progress is the invested share of the total. Example: total 100000 with 25000 left
            // gives 0.75, then 75, then 7500 on the bar, so the bar's unit is a hundredth of a
            // percent.
            double sd = NumberUtils.multiply(d1, 100);
            // Clamping keeps a tiny share visible and a nearly full one from looking complete.
            // Example: 10 invested of 100000 gives 0.01, raised to 0.1 and drawn as 10; 99.95 is
            // lowered to 99.9.
            if (sd > 0 && sd < 0.1) {
                sd = 0.1;
            } else if (sd > 99.9 && sd < 100) {
                sd = 99.9;
            }

            progressBar.setProgress((int)NumberUtils.multiply(sd, 100));

            if (loan.getLoanStatus().equals(LoanStatus.PUBLISHED.toString())
                || loan.getLoanStatus().equals(LoanStatus.OPEN.toString())) {
                // Open or published with money left allows investing. Once the remainder rounds to
                // 0.00 the loan is shown as finished even while its status is still open.
                if (NumberUtils.round(leaveAmount, 2) > 0) {
                    investButton.setEnabled(true);
                    investButton.setText(getString(R.string.str_btn_invest_2));
                    plusLayout.setEnabled(true);
                    amountPlusView1.setBackgroundColor(Color.parseColor("#f34a85"));
                    amountPlusView2.setBackgroundColor(Color.parseColor("#f34a85"));
                    expectProfitView.setTextColor(Color.parseColor("#f34a85"));
                } else {
                    investButton.setText(getString(R.string.str_btn_invest_over)); // 按钮文字内容变为“已结束投资”
                    investButton.setEnabled(false);
                    plusLayout.setEnabled(false);
                    progressBar.setProgress(0);
                    amountPlusView1.setBackgroundColor(Color.parseColor("#999999"));
                    amountPlusView2.setBackgroundColor(Color.parseColor("#999999"));
                    minusLayout.setEnabled(false);
                    amountSubtractView.setBackgroundColor(Color.parseColor("#999999"));
                    leaveAmountView.setText("0");
                    expectProfitView.setTextColor(Color.parseColor("#666666"));
                }
            } else if (loan.getLoanStatus().equals(LoanStatus.PREPARATION.toString())) {
                // Preparation stage: the field and button are disabled with the 'later' button
                // background, but the profit keeps the active colour.
                investButton.setText(getText(R.string.str_btn_preparation)); // 按钮文字“即将发售”
                investButton.setBackgroundResource(R.drawable.small_corner_button_later);
                investButton.setEnabled(false);
                investAmountEdit.setEnabled(false);
                plusLayout.setEnabled(false);
                progressBar.setProgress(0);
                amountPlusView1.setBackgroundColor(Color.parseColor("#999999"));
                amountPlusView2.setBackgroundColor(Color.parseColor("#999999"));
                expectProfitView.setTextColor(Color.parseColor("#f34a85"));
            } else {
                // Any other status is treated as finished: field, button and both amount controls
                // are disabled and the remainder shows 0.
                investButton.setText(getString(R.string.str_btn_invest_over)); // 按钮文字内容变为“已结束投资”
                investButton.setEnabled(false);
                investAmountEdit.setEnabled(false);
                plusLayout.setEnabled(false);
                progressBar.setProgress(0);
                amountPlusView1.setBackgroundColor(Color.parseColor("#999999"));
                amountPlusView2.setBackgroundColor(Color.parseColor("#999999"));
                minusLayout.setEnabled(false);
                amountSubtractView.setBackgroundColor(Color.parseColor("#999999"));
                leaveAmountView.setText("0");
                expectProfitView.setTextColor(Color.parseColor("#666666"));
            }

            if (ProductType.APP_MORE_DAY.toString().equals(productType)
                && BeltaroApp.getInstance().isLoggedIn()
                && BeltaroApp.getInstance().getCurrentUser().isBid()) {
                // Checked last so it overrides whatever the status branches set: a user who
                // already bid on the once-only product always sees the invested, disabled button.
                investButton.setText(getString(R.string.str_btn_invested));
                investButton.setEnabled(false);
            }
        }
    }

    /**
     * Returns the expected total interest for the amount as a two-decimal string, using the
     * equal-instalment formula or simple daily interest depending on the loan's repayment type.
     */
    private String calculateExpectProfit(long amount) {
        double expectProfit = 0;
        // Annual percent to monthly fraction: 12 / 1200 = 0.01.
        double interestOfMonth = NumberUtils.divide(loan.getInterest(), 1200, 6); // 年利率转成月利率
        // 等额本息
        if (RepaymentType.AVERAGE_CAPITAL_PLUS_INTEREST.toString().equals(loan.getRepaymentType())) {
            // Equal instalments: profit = amount × ((n·i − 1)·(1+i)^n + 1) / ((1+i)^n − 1), which
            // is the total of all payments minus the principal. Example: 1200 at 12% over 12
            // months gives (1.01)^12 ≈ 1.126825, then 1200 × (−0.88 × 1.126825 + 1) / 0.126825 ≈
            // 79.42.
            double pow4Principal = Math.pow(NumberUtils.add(1, interestOfMonth), loan.getLoanMonths());
            expectProfit = NumberUtils.divide(NumberUtils.multiply(amount,
                                                NumberUtils.add(NumberUtils.multiply(
                                                NumberUtils.subtract(NumberUtils.multiply(loan.getLoanMonths(), interestOfMonth), 1.0),
                                                pow4Principal), 1.0)), pow4Principal - 1, 2);
        } else {
            // Otherwise, simple interest on a 365-day year is used: amount × days × annual% /
            // 36500, with the loaded loan's numDay. For example, 10000 × 90 × 8 / 36500 = 197.26.
            expectProfit = NumberUtils.divide(NumberUtils.multiply(amount, NumberUtils.multiply(loan.getNumDay(), loan.getInterest())), 36500, 2);
        }
        return NumberUtils.format(expectProfit, 2, "0.00");
    }

    /**
     * Runs with the invest button made unclickable by onClick, so every path that does not reach
     * requestOrder must make it clickable again; requestOrder's handlers do that for the rest.
     */
    private void startInvest() {
        // Users flagged as needing card verification get a dialog instead of an order; confirming
        // opens the verification screen with the investing flag set.
        if (BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
            AlertDialog ad = new AlertDialog.Builder(this).setTitle(R.string.str_dialog_title).setMessage("请进行绑卡验证").setNegativeButton(R.string.str_btn_cancel,
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialog, int whichButton) {
                                                  dialog.cancel();
                                                  investButton.setClickable(true);
                                              }
                                          }).setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent();
                    intent.putExtra("IsIvesting", true);
                    intent.setClass(LoanInfoActivity.this, FourElementsActivity.class);
                    startActivity(intent);
                    investButton.setClickable(true);
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    investButton.setClickable(true);
                }
            }).create();
                                          // Touching outside the dialog does not close it; the
                                          // buttons and the cancel listener each restore
                                          // clickability.
                                          ad.setCanceledOnTouchOutside(false);
                                          ad.show();
        } else { // 投资金额的校验
            // Order of checks: numeric, positive, under the optional limit, on the step grid, then
            // at least the minimum.
            String str = investAmountEdit.getText().toString();

            if (!"".equals(str) && PhoneValidator.isNumber(str)) {
                // The text is parsed as int here, unlike the watcher's long.
                int amount = Integer.parseInt(str);

                if (amount <= 0) {
                    showToast(R.string.str_is_not_number);
                    investAmountEdit.requestFocus();
                    investButton.setClickable(true);
                } else if (loan.getLimitAmount() > 0
                           && amount > loan.getLimitAmount()) {
                    // A limit of 0 means no limit, which is what the parser stores when the
                    // response has none.
                    showToast(R.string.str_is_number_limit);
                    investAmountEdit.requestFocus();
                    investButton.setClickable(true);
                } else {
                    // A negative difference can still pass. Example: minimum 200, step 100, amount
                    // 100 gives −100 % 100 = 0, so the next check rejects it; amount 50 gives −50
                    // and is rejected here.
                    if (NumberUtils.subtract((double) amount, (double) loan.getMinMoney()) % loan.getAppendAmount() != 0) { // 金额不满足递增条件
                        showToast(R.string.str_amount_wrong);
                        investButton.setClickable(true);
                    } else {
                        // 此处金额大于最小金额
                        if (NumberUtils.subtract((double) amount, (double) loan.getMinMoney()) >= 0) {
                            // Kept in the field so a later successful OperationResult can subtract
                            // the amount.
                            investAmount = amount;
                            requestOrder(BeltaroApp.getInstance().getLoginKey(), investAmount);
                        } else {
                            showToast(R.string.str_amount_wrong);
                            investButton.setClickable(true);
                        }
                    }
                }
            } else {
                showToast(R.string.str_is_not_number);
                investButton.setClickable(true);
            }
        }
    }

    /**
     * Posts a detail request for the id and type from the intent. On success parseLoan builds
     * loan, caches it, attaches the click listeners and calls refreshView; on failure only a toast
     * is shown and the screen stays inactive.
     */
    private void loadLoan(String loanId, String type) {
        LoanDetailRequest param = new LoanDetailRequest(loanId, type);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {
            @Override
            public void onSuccessed(Object object, Response response) {
                parseLoan((String)object, response);
            }

            public void parseLoan(String result, Response<String> response) {
                // loan is replaced before parsing, so it is non-null from here even if parsing
                // throws part-way.
                loan = new SimpleLoan();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Required keys use getString/getInt, which throw on a missing key; the catch
                    // below then leaves the later fields at their defaults, while the code after
                    // the try still runs.
                    productInfoLink = jsonObject.getString("productInfoLink");
                    loanInfoLink = jsonObject.getString("loanInfoLink");
                    depositsLink = jsonObject.getString("depositsLink");
                    shareLink = jsonObject.getString("dqshareLink");
                    JSONObject productDetailVO = jsonObject.getJSONObject("productDetailVO");
                    loan.setLoanId(productDetailVO.getInt("id") + "");
                    loan.setProTitle(productDetailVO.getString("loanId").replace(" ", ""));
                    loan.setContactAmount(productDetailVO.getDouble("amount"));
                    loan.setInterest(productDetailVO.getDouble("interest"));
                    // The month text must match a LoanMonths constant name; any other value makes
                    // valueOf throw and ends parsing here.
                    loan.setLoanMonths(LoanMonths.valueOf(productDetailVO.getString("month")).getMonths());
                    loan.setMinMoney(productDetailVO.getInt("minAmount"));
                    loan.setAppendAmount(productDetailVO.getInt("appendAmount"));
                    loan.setLeaveAmount(productDetailVO.getDouble("availabeAmount"));
                    loan.setRepaymentType(productDetailVO.getString("repaymentType"));
                    loan.setLoanType(productDetailVO.getString("productType"));
                    loan.setLoanStatus(productDetailVO.getString("status"));

                    // Optional fields are treated as empty when the key is missing or holds JSON
                    // null, whose toString is "null".
                    if (productDetailVO.has("startload")) {
                        Object startLoad = productDetailVO.get("startload");
                        if (startLoad != null && !"null".equals(startLoad.toString())) {
                            loan.setStartInfo(productDetailVO.getString("startload"));
                        } else {
                            loan.setStartInfo("");
                        }
                    } else {
                        loan.setStartInfo("");
                    }

                    if (productDetailVO.has("totalCount")) {
                        Object totalCount = productDetailVO.get("totalCount");
                        if (totalCount != null && !"null".equals(totalCount.toString())) {
                            loan.setTotalCount(productDetailVO.getInt("totalCount"));
                        } else {
                            // −1 marks an unknown count.
                            loan.setTotalCount(-1);
                        }
                    } else {
                        loan.setTotalCount(-1);
                    }

                    if (productDetailVO.has("limitAmount")) {
                        Object limitAmount = productDetailVO.get("limitAmount");
                        if (limitAmount != null && !"null".equals(limitAmount.toString())) {
                            loan.setLimitAmount(productDetailVO.getInt("limitAmount"));
                        } else {
                            // 0 means no per-order limit for startInvest.
                            loan.setLimitAmount(0);
                        }
                    } else {
                        loan.setLimitAmount(0);
                    }

                    // If numDay is absent or null, the loan keeps whatever value it had on
                    // construction, and the simple-interest profit uses that.
                    if (productDetailVO.has("numDay")) {
                        Object numDay = productDetailVO.get("numDay");
                        if (numDay != null && !"null".equals(numDay.toString())) {
                            loan.setNumDay(productDetailVO.getInt("numDay"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Listeners are set only after the response, so the amount buttons, invest button
                // and link rows do nothing before the first successful load.
                minusLayout.setOnClickListener(LoanInfoActivity.this);
                plusLayout.setOnClickListener(LoanInfoActivity.this);
                investButton.setOnClickListener(LoanInfoActivity.this);
                productInfoLayout.setOnClickListener(LoanInfoActivity.this);
                productRecordLayout.setOnClickListener(LoanInfoActivity.this);
                loanInfoLayout.setOnClickListener(LoanInfoActivity.this);

                // 缓存产品数据
                BeltaroApp.getInstance().setLoan(loan);

                // 加号按钮初始化特殊显示
                plusLayout.setEnabled(true);
                // The plus control starts active; refreshView greys it again when the loan cannot
                // take money.
                amountPlusView1.setBackgroundColor(Color.parseColor("#f34a85"));
                amountPlusView2.setBackgroundColor(Color.parseColor("#f34a85"));

                refreshView();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(R.string.info_get_failed);
                }
            }
        }));
    }

    /**
     * Asks the server for the coupons and order details for this amount, then opens the order
     * screen with them. Both outcomes make the invest button clickable again.
     */
    private void requestOrder(String loginKey, final int investAmount) {
        InvestRequest param = new InvestRequest(loginKey, "" + investAmount, loanId);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {
            @Override
            public void onSuccessed(Object object, Response response) {
                parseOrder((String)object, response);
            }

            public void parseOrder(String result, Response<String> response) {
                try {
                    investButton.setClickable(true);
                    // Only the "coupons" object is parsed; a missing key or bad JSON goes to the
                    // catch, which just restores the button.
                    JSONObject jsonCoupon = new JSONObject(result).getJSONObject("coupons");
                    OrderModel model = new Gson().fromJson(jsonCoupon.toString(), OrderModel.class);
                    // These extra keys, spelled as here, are what the order screen reads; the
                    // interest comes from the loaded loan, the title from the launch intent.
                    Intent intent = new Intent();
                    intent.putExtra("investAmount", investAmount);
                    intent.putExtra("loanId", loanId);
                    intent.putExtra("title", loanTitle);
                    intent.putExtra("interest", loan.getInterest());
                    intent.putExtra("loanType", productType);
                    intent.putParcelableArrayListExtra("rewardList", model.getCoupons());
                    intent.putExtra("availablePoints", model.getAvailablePoints());
                    intent.putExtra("cradUrl", model.getCradUrl());
                    intent.putExtra("day", model.getDay());
                    intent.putExtra("bankCard", model.getBankCard());
                    intent.setClass(LoanInfoActivity.this, ProductOrder.class);
                    startActivity(intent);
                } catch (Exception e) {
                    investButton.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                investButton.setClickable(true);
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(R.string.info_get_coupons_failed);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The network toast appears only when both checks report no connection; otherwise the
        // click goes on to the matching view.
        if (!NetworkUtils.isConnected(this) && !NetworkUtils.isAvailable(this)) {
            showToast(R.string.str_network_unactive);
        } else if (v.getId() == minusLayout.getId() && loan != null) {
            // Minus steps down by one increment from the field, or from the minimum when empty,
            // and only if the result stays at or above the minimum.
            String str = investAmountEdit.getText().toString();
            int amount =loan.getMinMoney();

            if (str != null && !"".equals(str)) {
                amount = Integer.parseInt(str); // 投资金额等于输入框输入的值
            }

            int addMoney = loan.getAppendAmount(); // 得到递增金额

            // Example with minimum 100 and step 100: 300 becomes 200; 150 would give 50, so the
            // field is left unchanged.
            if (amount - addMoney >= loan.getMinMoney()) {
                investAmountEdit.setText("" + (amount - addMoney));
                moveCursorToEnd(); // 投资额变少
            }
        } else if (v.getId() == plusLayout.getId() && loan != null) {
            // Plus fills an empty field with the minimum; otherwise it raises a below-minimum
            // value to the minimum or adds one step, capped at the remaining amount.
            String str = investAmountEdit.getText().toString();
            int amount = loan.getMinMoney();
            int addMoney = loan.getAppendAmount();

            if (str != null && !"".equals(str)) {
                amount = Integer.parseInt(str); // 投资金额等于输入框输入的值

                if (amount < loan.getMinMoney()) {
                    investAmountEdit.setText("" + loan.getMinMoney());
                } else {
                    // Example with 950 left and step 100: 800 becomes 900, but 900 becomes 950,
                    // the integer part of the remainder.
                    if (amount + addMoney <= loan.getLeaveAmount()) // 不能超过剩余金额
                        investAmountEdit.setText("" + (amount + addMoney));
                    else
                        investAmountEdit.setText("" + (int)(loan.getLeaveAmount()));
                }
                moveCursorToEnd(); // 投资额变多
            } else {
                investAmountEdit.setText("" + amount);
                moveCursorToEnd();
            }
        } else if (v.getId() == investButton.getId() ) {
            // Fast repeat taps on the same view id are ignored.
            if (!ClickUtils.isFastClick(investButton.getId())) {
                if (investInfoLayout.getVisibility() == View.VISIBLE) { // 当投资信息栏显示时，说明还没有填写正确金额
                    // The scroll is posted so it runs after the current layout pass and the
                    // warning row is in view.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    showToast("请输入正确的投资金额");
                } else {
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        // Made unclickable until startInvest or requestOrder finishes; users not
                        // logged in go to the login screen instead, with the investing flag set.
                        investButton.setClickable(false);
                        startInvest();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("IsIvesting", true);
                        intent.setClass(this, LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
            }
        } else if (v.getId() == productInfoLayout.getId()) {
            // Each link row opens the shared web screen with a title and the URL from the detail
            // response, and only once that URL is known.
            if (!ClickUtils.isFastClick(productInfoLayout.getId())
                && !TextUtils.isEmpty(productInfoLink)) { // 查看产品详情
                Intent intent = new Intent();
                intent.setClass(this, CommonWebActivity.class);
                intent.putExtra("TITLE", "产品详情");
                intent.putExtra("URL", productInfoLink);
                startActivity(intent);
            }
        } else if (v.getId() == productRecordLayout.getId()) {
            if (!ClickUtils.isFastClick(productRecordLayout.getId())
                && !TextUtils.isEmpty(depositsLink)) { // 投资记录
                Intent intent = new Intent();
                intent.setClass(this, CommonWebActivity.class);
                intent.putExtra("TITLE", "投资记录");
                intent.putExtra("URL", depositsLink);
                startActivity(intent);
            }
        } else if (v.getId() == loanInfoLayout.getId()) {
            if (!ClickUtils.isFastClick(loanInfoLayout.getId())
                && !TextUtils.isEmpty(loanInfoLink)) {
                Intent intent = new Intent();
                intent.setClass(this, CommonWebActivity.class);
                intent.putExtra("TITLE", "债权信息");
                intent.putExtra("URL", loanInfoLink);
                startActivity(intent);
            }
        }
    }
}
