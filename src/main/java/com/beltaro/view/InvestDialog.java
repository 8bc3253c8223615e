/*
 * Runs a bottom-sliding dialog in which a user types or steps an investment amount for one
 * product, sees the projected profit, and submits an order. The amount field's input rules, text
 * watcher and decimal filter are set up in setUiBeforShow. Each edit runs back through
 * afterTextChanged, which clamps the value, recomputes profit and enables or disables the step
 * buttons. The invest button, or an InvestEvent delivered through the event bus between
 * onCreateView and dismiss, runs the login and identity checks and then submitInvest. submitInvest
 * validates the amount and calls submitOrder, whose response opens the order screen and closes the
 * dialog.
 */
package com.beltaro.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;
import com.sollazo.dialog.animation.BottomSlideDialog;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.common.ProductType;
import com.beltaro.common.RepaymentType;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.InvestEvent;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.OrderModel;
import com.beltaro.model.SimpleUser;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.request.InvestRequest;
import com.beltaro.ui.activity.FourElementsActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.ProductOrder;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;

import de.greenrobot.event.Subscribe;

import org.json.JSONObject;

public class InvestDialog extends BottomSlideDialog<InvestDialog> implements DialogInterface.OnDismissListener {

	private LinearLayout dialogLayout;
	private RelativeLayout profitLayout;// 手指理财没有收益
	private FrameLayout minusButton, plusButton;
	private EditText amountEdit;
	private TextView investButton, investInfoText, profitText, availableAmountText;
	private View minusLine, plusOneLine, plusTwoLine;// 灰色线
	private ImageView closeImage;
    private LoadingDialog loadingDialog;
	private String productId, repaymentType, productName;
	/**
	 * submitting blocks a second order while one is being checked or is in flight; every rejection
	 * path and both network callbacks set it back to false.
	 */
	private boolean submitting = false, decimalsAllowed = false;
	/**
	 * interest is an annual percentage, since the profit formulas divide it by 1200 for a monthly
	 * rate and by 36500 for a daily one.
	 */
	private double interest, availableAmount, minAmount, userAvailableAmount;
	/**
	 * appendAmount is the step between allowed amounts, and 0 means no step rule; limitAmount 0
	 * means no per-order cap.
	 */
	private int appendAmount, limitAmount, numDay;
	private String dialogType;
	private String productTypeName;
	private String hintPrefix;
	private String productType;
	private int numMonth;// 月标产品项目期限
	private String repaymentUnit;// 月标产品还款方式单位
	private ViewAnimator showAnimator, dismissAnimator;
	private Activity activity;
	/**
	 * True means the step buttons format results with two decimals ("0.00"); setupInputRules sets
	 * it to false whenever the field is restricted to digits, so results are formatted as whole
	 * numbers ("0").
	 */
	private boolean integerInput = true;
	private String orderShowProduct;
	/**
	 * Set when an unlogged user is sent to the login screen, so that the next InvestEvent first
	 * refreshes the user's balance instead of checking at once.
	 */
	private boolean pendingInvest = false;


	/**
	 * Short form: dialogType, productType, productName, userAvailableAmount and numDay stay null
	 * or 0, so onCreateView takes the non-RIZIBAO branch and day-based profit is always 0.00.
	 */
	public InvestDialog(Activity context, String productId, double interest,
			double availabeAmount, double minAmount, int appendAmount,
			int limitAmount, boolean decimalsAllowed, String repaymentType) {
		super(context);
		this.activity = context;
		this.productId = productId;
		this.interest = interest;
		this.availableAmount = availabeAmount;
		this.minAmount = minAmount;
		this.appendAmount = appendAmount;
		this.limitAmount = limitAmount;
		this.decimalsAllowed = decimalsAllowed;
		this.repaymentType = repaymentType;
	}

	public InvestDialog(Activity context, String type, String productId,
			String productName, double interest, double availabeAmount,
			double userAvailabeAmount, double minAmount, int appendAmount,
			int limitAmount, int numDay, boolean decimalsAllowed,
			String repaymentType, String productType) {
		super(context);
		this.activity = context;
		this.dialogType = type;
		this.productId = productId;
		this.productName = productName;
		this.interest = interest;
		this.availableAmount = availabeAmount;
		this.userAvailableAmount = userAvailabeAmount;
		this.minAmount = minAmount;
		this.appendAmount = appendAmount;
		this.limitAmount = limitAmount;
		this.numDay = numDay;
		this.decimalsAllowed = decimalsAllowed;
		this.repaymentType = repaymentType;
		this.productType = productType;
	}

	@Override
	public View onCreateView() {
		View inflate = View.inflate(context, R.layout.dialog_invest, null);
		dialogLayout = (LinearLayout) inflate.findViewById(R.id.dialog);
		profitLayout = (RelativeLayout) inflate.findViewById(R.id.rl_profit);
		minusButton = (FrameLayout) inflate.findViewById(R.id.fl_minus);
		plusButton = (FrameLayout) inflate.findViewById(R.id.fl_plus);
		amountEdit = (EditText) inflate.findViewById(R.id.edit_text);
		investButton = (TextView) inflate.findViewById(R.id.tv_invest);
		closeImage = (ImageView) inflate.findViewById(R.id.ivClose);
		investInfoText = (TextView) inflate.findViewById(R.id.tv_invest_info);
		profitText = (TextView) inflate.findViewById(R.id.tv_invest_profit);
		profitText.setText("0.00");
		availableAmountText = (TextView) inflate.findViewById(R.id.tv_available_amount);
		minusLine = inflate.findViewById(R.id.view_minus);
		plusOneLine = inflate.findViewById(R.id.view_plus_one);
		plusTwoLine = inflate.findViewById(R.id.view_plus_two);

		// RIZIBAO dialogs hide the profit row; every other type shows it, with the user's balance
		// formatted with grouping, e.g. 12345.6 becomes "12,345.60".
		if (ProductType.RIZIBAO.toString().equals(dialogType)) {
			profitLayout.setVisibility(View.GONE);
		} else {
			availableAmountText.setText(NumberUtils.format(userAvailableAmount, 2,"#,##0.00") + "");
			profitLayout.setVisibility(View.VISIBLE);
		}

		// Registration is paired with the unregister in dismiss, so the dialog only receives
		// InvestEvents while it is open.
		EventBusHolder.getBus().register(this);
		return inflate;
	}

	@Subscribe
	public void onEvent(InvestEvent event) {
        // Entered from the event bus and also directly from loadUserCapitalInfo. The first event
        // after a login redirect refreshes the balance, and that refresh calls back here with
        // pendingInvest already false, so the verification and submit branch runs with the new
        // balance.
        if (pendingInvest) {
            pendingInvest = false;
            loadUserCapitalInfo();
        } else{
            if (!needsVerification()){
                // For APP_MORE_DAY products this path does not call submitInvest; it only shows a
                // toast when the logged-in user has already bid.
                if (ProductType.APP_MORE_DAY.toString().equals(productType)) {
                    if (BeltaroApp.getInstance().isLoggedIn() && BeltaroApp.getInstance().getCurrentUser().isBid()) {
                        Toast.makeText(context, "用户已经投资，不能再投资此产品", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    submitInvest();
                }
            }else{
                Toast.makeText(context, R.string.str_certify_3,
                        Toast.LENGTH_SHORT).show();
                // The IsIvesting extra is sent to the verification screen the same way the invest
                // button sends it to the login screen.
                Intent intent = new Intent(context,
                        FourElementsActivity.class);
                intent.putExtra("IsIvesting", true);
                context.startActivity(intent);
            }
        }
	}

    /**
     * Fetches the user's capital info, shows the loading dialog until the request finishes, and
     * re-enters onEvent only when the response parses to a non-null model.
     */
    private void loadUserCapitalInfo() {
        showLoading();
        CapitalInfoRequest param = new CapitalInfoRequest();
        LiteHttpUtils
                .getInstance()
                .executeAsync(
                        new PostRequest<CapitalInfoRequest>(param).setHttpListener(new StringHttpListener((Activity) context,
								false) {

							@Override
							public void onSuccessed(Object result, Response response) {
								handleResult((String) result, (Response<String>) response);
							}

							public void handleResult(String string, Response<String> response) {
								UserCapitalInfoModel amountInfoModel = new Gson().fromJson(
										string, UserCapitalInfoModel.class);
								if (null != amountInfoModel) {
									// The raw JSON is cached in LoginPreferences, and the parsed
									// available points are copied both to the current user and to
									// userAvailableAmount, which needsVerification compares
									// against.
									LoginPreferences.getInstance().setMyAmountData(
											string);
									BeltaroApp.getInstance().getCurrentUser()
											.setAvailablePoints(
													amountInfoModel
															.getAvailablePoints());


									userAvailableAmount = amountInfoModel
											.getAvailablePoints();

									onEvent(new InvestEvent());
								}

								hideLoading();
							}

							@Override
							public void onFailed(int code, String msg) {
								ToastUtils.showToast(msg);
								hideLoading();
							}
						}));
    }

    @Override
	public void dismiss() {
		super.dismiss();
		// Unregisters after the parent dismiss; submitOrder's success path also closes through
		// this method, so the subscription ends there too.
		EventBusHolder.getBus().unregister(this);
	}

	/**
	 * Returns true when the user must still pass identity verification before investing. This only
	 * applies while the user needs the four-element check, and then it holds unless the ID card is
	 * validated and the balance covers the typed amount. Text that does not parse counts as 0.
	 * Example: validated, balance 500, input 800, gives true.
	 */
	private boolean needsVerification() {
		SimpleUser user = BeltaroApp.getInstance().getCurrentUser();  
		if (user.isNeedFourElement()) {
			// 在四要素放开的状态下需要此接口去做强制验证
			double inputAmountE = 0;
			try {
				inputAmountE = Double.parseDouble(amountEdit.getText()
						.toString());
			} catch (Exception e) {
			}
			// Parsed as (validated && balance >= input) ? false : true.
			return user.isIdCardValidated() && (userAvailableAmount >= inputAmountE) ? false : true;
		}
		return false;
	}

	@Override
	public void setUiBeforShow() {
		setupInputRules();
		// Setting a click listener makes the panel clickable, so taps on its blank area are
		// consumed by the panel itself.
		dialogLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		minusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // In locked mode the field is forced back to the full remaining amount, and the
			    // tag marks that the first lock message has been shown, so the text watcher shows
			    // the edited-text variant next time.
			    if (isAmountCapReached() && isSanbiaoProduct()){
			        String amountText = amountEdit.getText().toString();
			        amountEdit.setText(availableAmount+"");
			        amountEdit.setTag("1");//防止循环
			        showLockedAmountMessage(amountText);
			    }else{
                    String currentText = amountEdit.getText().toString();
                    // Empty text or a lone "." is left as it is, because Double.parseDouble would
                    // throw on either.
                    if (!TextUtils.isEmpty(currentText) && !".".equals(currentText)) {
                        double currentMoney = Double.parseDouble(currentText);
                        // Steps down unless that would go below the minimum or there is no step.
                        // Example: min 100, step 50, current 120 gives 70 < 100, so the field is
                        // cleared and the hint restored. Current 200 gives "150" or "150.00",
                        // depending on integerInput.
                        if (appendAmount == 0 || currentMoney - appendAmount < minAmount) {
                            // 不能满足递增要求
                            updateAmountHint();
                            amountEdit.setText("");
                        } else {  
                            amountEdit.setText(NumberUtils.format(currentMoney - appendAmount, 2,
                                    integerInput ? "0.00" : "0") + "");
                        }
                    }
                }
				moveCursorToEnd();
			}
		});
		plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (isAmountCapReached() && isSanbiaoProduct()){
                    String amountText = amountEdit.getText().toString();
                    amountEdit.setText(availableAmount+"");
                    amountEdit.setTag("1");//防止循环
                    showLockedAmountMessage(amountText);
                }else{
                    String currentText = amountEdit.getText().toString();
                    if (!TextUtils.isEmpty(currentText) && !".".equals(currentText)) {
                        double currentMoney = Double.parseDouble(currentText);
                        // Stepping past the remaining amount, or having no step, snaps to the
                        // remaining amount at two decimals. Example: available 500, current 480,
                        // step 50 gives 500.
                        if (appendAmount == 0 || (currentMoney + appendAmount) > availableAmount) {
                            // 不能满足递增要求
                            amountEdit.setText(NumberUtils.toScale(availableAmount,2));
                        } else { 
                            amountEdit.setText(NumberUtils.format(currentMoney + appendAmount, 2,
                                    integerInput ? "0.00" : "0") + "");
                        }
                    }else{
                        // An empty field jumps to the minimum, written with Double's toString
                        // (e.g. "100.0"), unless the minimum exceeds what is left; in that case
                        // the formatted remaining amount is used.
                        if (minAmount<=availableAmount){
                            amountEdit.setText(minAmount+"");
                        }else{
                            amountEdit.setText(NumberUtils.format(availableAmount, 2,
                                    integerInput ? "0.00" : "0") + "");
                        }
                    }
                }
				moveCursorToEnd();
			}
		});
		investButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The fast-click guard works together with the submitting flag in submitInvest to
                // keep repeated taps from placing duplicate orders.
                if (!ClickUtils.isFastClick(investButton.getId())) {
                    // 用户未登录时跳到登录页面，需要设置intent
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        if (!needsVerification()) {
                            submitInvest();
                        } else {
                            Toast.makeText(context, R.string.str_certify_3,
                                    Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(context,
                                    FourElementsActivity.class);
                            intent.putExtra("IsIvesting", true);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context,
                                LoginOrRegister.class);
                        intent.putExtra("IsIvesting", true);
                        context.startActivity(intent);
                        // The next InvestEvent sees this flag and reloads capital info before the
                        // verification and submit step runs.
                        pendingInvest = true;
                    }
                }
			}
		});
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Validates the typed amount and only then calls submitOrder; each rejection shows a toast and
	 * clears submitting so the user can try again.
	 */
	private void submitInvest() {
        if (!submitting){
            submitting = true;

            if (isAmountCapReached() && isSanbiaoProduct()){
                // 最小值等于最大值时 投标的时候需要把此此标的投资完
                if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                    submitting = false;
                    Toast.makeText(getContext(), R.string.str_is_not_number,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    double inputAmountE = Double.parseDouble(amountEdit
                            .getText().toString());
                    // In locked mode only the exact remaining amount is accepted, compared as
                    // doubles after parsing.
                    if(availableAmount == inputAmountE){
                        submitOrder(BeltaroApp.getInstance().getLoginKey(), inputAmountE, productId);
                    }else {
                        submitting = false;
                        Toast.makeText(getContext(), R.string.str_is_not_number,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    submitting = false;
                    Toast.makeText(getContext(), R.string.info_invested_failed,
                            Toast.LENGTH_LONG).show();
                }
            }else{
                try {
                    String str = amountEdit.getText().toString();
                    if (!"".equals(str)) {
                        double inputAmount = Double.parseDouble(amountEdit.getText().toString());
                        if (inputAmount <= 0) {
                            Toast.makeText(getContext(),
                                    R.string.str_is_not_number,
                                    Toast.LENGTH_LONG).show();
                            amountEdit.requestFocus();
                            submitting = false;
                        } else if (limitAmount > 0 && inputAmount > limitAmount) {
                            Toast.makeText(getContext(),
                                    R.string.str_is_number_limit,
                                    Toast.LENGTH_LONG).show();
                            amountEdit.requestFocus();
                            submitting = false;
                        } else if (appendAmount > 0
                                && NumberUtils.subtract(inputAmount,minAmount) % appendAmount != 0) {
                            Toast.makeText(getContext(),
                                    R.string.str_amount_wrong,
                                    Toast.LENGTH_LONG).show();
                            submitting = false;
                        } else if (NumberUtils.subtract(inputAmount, minAmount) < 0) {
                            Toast.makeText(getContext(),
                                    R.string.str_amount_wrong,
                                    Toast.LENGTH_LONG).show();
                            submitting = false;
                        } else {
                            submitOrder(BeltaroApp.getInstance().getLoginKey(),
                                    inputAmount, productId);
                        }
                    } else {
                        submitting = false;
                        Toast.makeText(getContext(),
                                R.string.str_is_not_number, Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    submitting = false;
                    Toast.makeText(getContext(), R.string.info_invested_failed,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
	}

    /**
     * The loading dialog is created once and reused; later calls only show it again when it is
     * hidden.
     */
    private void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity, true);
            loadingDialog.setTips("正在加载");
            loadingDialog.show();
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void hideLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * An empty argument selects the "must invest the full remaining amount" message, and anything
     * else selects the "remaining amount cannot be changed" message.
     */
    private void showLockedAmountMessage(String amountText){
		if (TextUtils.isEmpty(amountText)){
	        ToastUtils.showToast("抱歉，需要投满剩余金额");
        }else{
	        ToastUtils.showToast("剩余金额不允许修改");
        }
    }

    /**
     * A whole-number minimum drops its decimal part, e.g. 100.0 gives "100元起，请输入" and 100.5 stays
     * "100.5元起，请输入". A non-empty hintPrefix replaces the number entirely.
     */
    private void updateAmountHint(){
		if (TextUtils.isEmpty(hintPrefix)) {
		    if(minAmount == (int)minAmount){
                amountEdit.setHint((int) minAmount + "元起，请输入");
		    }else{
                amountEdit.setHint(minAmount + "元起，请输入");
            }
        } else {
            amountEdit.setHint(hintPrefix + "起，请输入");
        }
    }

	/**
	 * Posts the order request with the amount as Double text (e.g. "200.0"). The response must
	 * contain a "coupons" object, which is parsed into an OrderModel and forwarded with the
	 * product details to the order screen.
	 */
	private void submitOrder(String loginKey, final double investAmount,final String loanId) {
        showLoading();
        InvestRequest param = new InvestRequest(loginKey,
                "" + investAmount, loanId);
        LiteHttpUtils
                .getInstance()
                .executeAsync(
                        new PostRequest<InvestRequest>(param).setHttpListener(new StringHttpListener(
                                activity) {

                            @Override
                            public void onSuccessed(Object result, Response response) {
                                handleResult((String) result, (Response<String>) response);
                            }

                            public void handleResult(String string, Response<String> response) {
                                hideLoading();
                                try {
                                    // submitting is cleared before parsing, so a malformed
                                    // response leaves the dialog open and ready for another
                                    // attempt.
                                    submitting = false;
                                    JSONObject jsonCoupon = new JSONObject(string)
                                            .getJSONObject("coupons");
                                    OrderModel orderModel = new Gson().fromJson(
                                            jsonCoupon.toString(), OrderModel.class);

                                    Intent intent = new Intent();
                                    intent.putExtra("investAmount", investAmount);
                                    intent.putExtra("loanId", loanId);
									// The title shown on the order screen comes first from
									// productTypeName, then from the RIZIBAO display name for
									// RIZIBAO dialogs, and last from productName.
									if (!TextUtils
											.isEmpty(productTypeName)) {
										intent.putExtra("title",
												productTypeName);
									} else if (ProductType.RIZIBAO
											.toString().equals(
													dialogType)) {
										intent.putExtra(
												"title",
												ProductType.RIZIBAO
														.getDisplayName());
									} else {
										intent.putExtra("title",
												productName);
									}
                                    intent.putExtra("interest", interest);
                                    intent.putExtra("loanType", dialogType);
                                    intent.putParcelableArrayListExtra(
                                            "rewardList",
                                            orderModel.getCoupons());
                                    intent.putExtra("availablePoints",
                                            orderModel.getAvailablePoints());
                                    intent.putExtra("cradUrl",
                                            orderModel.getCradUrl());
                                    intent.putExtra("day",
                                            orderModel.getDay());
                                    intent.putExtra("bankCard",
                                            orderModel.getBankCard());
                                    intent.putExtra("orderShowProduct",
                                            orderShowProduct);
                                    intent.setClass(getContext(),
                                            ProductOrder.class);
                                    getContext().startActivity(intent);

                                    // Closing through dismiss also unregisters from the event bus.
                                    InvestDialog.this.dismiss();
                                } catch (Exception e) {
                                    submitting = false;
                                    Toast.makeText(getContext(), "数据解析错误",
                                            Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                hideLoading();
                                submitting = false;

                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(getContext(), msg,
                                            Toast.LENGTH_LONG).show();
                                } else {

                                    Toast.makeText(getContext(), "获取订单失败",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }));
	}

	/**
	 * 根据借款金额计算收益
	 */
	private String calculateProfitText(double amount) {
		String result;
		// The profit formula is chosen from the repayment type, then from repaymentUnit "月"
		// (monthly), and falls back to daily interest. The three monthly formulas use numMonth,
		// and the daily one uses numDay.
		if (RepaymentType.AVERAGE_CAPITAL.toString().equals(repaymentType)) {
			// 等额本金
			result = calculateInterestTotal(amount, interest, numMonth);
		} else if (RepaymentType.AVERAGE_CAPITAL_PLUS_INTEREST.toString()
				.equals(repaymentType)) {
			// 等额本息
			result = calculateMonthlyPayment(amount, interest, numMonth);
		} else if ("月".equals(getRepaymentUnit())) {
			// 等息
			result = calculateSimpleInterest(amount, interest, numMonth);
		} else {
			// 按天计息
			NumberUtils
					.divide(interest, 1200, 6);
			// Daily interest is amount × days × annual percent / 36500. Example: 10000 for 30 days
			// at 12 gives 3600000/36500 = 98.63.
			result = NumberUtils
					.format(NumberUtils
							.divide(NumberUtils
									.multiply(amount,
											NumberUtils
													.multiply(numDay,
															interest)),
									36500, 2), 2, "0.00");
		}

		return result;
	}

	private String calculateSimpleInterest(double original, double yearratio,
			int timeSpan) {
		// 10 × rate / 12 × 0.001 equals rate / 1200, the monthly rate from an annual percent; 12
		// gives 0.01. Example: 10000 over 3 months gives 10000 × 0.01 × 3 = 300.00.
		double active = 10 * yearratio / 12 * 0.001;
		return NumberUtils.format(original * active * timeSpan, 2, "0.00");
	}

	private String calculateMonthlyPayment(double original, double yearratio,
			int timeSpan) {
		double active = 10 * yearratio / 12 * 0.001;
		// Annuity formula: the monthly payment is original × r(1+r)^n / ((1+r)^n − 1), and the
		// result is total payments minus principal. Example: 10000, r 0.01, n 3 gives payments of
		// about 3400.22, a total of 10200.66 and profit 200.66. It needs timeSpan > 0, since t2
		// would otherwise be 0.
		double t1 = Math.pow(1 + active, timeSpan);
		double t2 = t1 - 1;
		double tmp = t1 / t2;

		double monthratio = active * tmp;
		double monthBack = original * (monthratio);
		double totalBack = monthBack * timeSpan;
		return NumberUtils.format(totalBack - original, 2, "0.00");
	}

	private String calculateInterestTotal(double original, double yearratio,
			int timeSpan) {
		double active = 10 * yearratio / 12 * 0.001;
		double interestTotal = 0;
		// Each month earns interest on the principal not yet repaid, with an equal share repaid
		// every month. Example: 10000, r 0.01, 3 months gives 100 + 66.67 + 33.33 = 200.00. A
		// timeSpan of 0 skips the loop and returns 0.00.
		for (int i = 1; i < timeSpan + 1; i++) {
			double t1 = (original - original * (i - 1) / (timeSpan)) * active;
			interestTotal += t1;
		}
		return NumberUtils.format(interestTotal, 2, "0.00");
	}

    // 起投金额加递增金额不小于可投金额时，只能投满剩余金额
    private boolean isAmountCapReached(){
        // Example: min 100, step 100, available 200 gives 200 >= 200, so the amount is locked to
        // the remainder.
        return minAmount + appendAmount >= availableAmount;
    }

    private boolean isSanbiaoProduct(){
        return TextUtils.equals(productType, "SANBIAO");
    }

    /**
     * Must run before the watcher is used, because integerInput, the hint and the key listener
     * chosen here decide how the step buttons format values. Whole-number amounts get a
     * digits-only key listener, and decimals get a number-with-decimal input type.
     */
    private void setupInputRules(){
        updateAmountHint();
        if (isAmountCapReached()){
            // 最小值等于最大值时 投标的时候需要把此标的投资完
            if (minAmount == (int)minAmount){
                amountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                integerInput = false;
            }else{
                amountEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            }
        } else {
            if (decimalsAllowed) {
                amountEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                amountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                integerInput = false;
            }
        }
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strCode = editable.toString();
                // In locked mode any text other than the remaining amount's Double text (e.g.
                // "5000.0") is replaced by it. The setText re-enters this watcher, which then
                // finds a match and stops, and profit is always shown for the full remaining
                // amount.
                if (isAmountCapReached() && isSanbiaoProduct()){
                    if (!TextUtils.equals(strCode, availableAmount+"")){
                        if (amountEdit.getTag() == null){
                            amountEdit.setTag("1");//防止循环
                            showLockedAmountMessage("");
                        }else{
                            showLockedAmountMessage(strCode);
                        }
                        amountEdit.setText(availableAmount+"");
                        moveCursorToEnd();
                    }
                    profitText.setText(calculateProfitText(availableAmount));
                }else{
                    // Empty text resets profit to 0.00 and disables the minus button, because
                    // there is nothing to step down from.
                    if ("".equals(strCode)) {
                        SpannableString ss;
                        if (TextUtils.isEmpty(hintPrefix)) {
                            if (minAmount == (int) minAmount) {
                                ss = new SpannableString((int)minAmount
                                        + "元起，请输入");
                            } else {
                                ss = new SpannableString(minAmount + "元起，请输入");
                            }

                        } else {
                            ss = new SpannableString(hintPrefix + "起，请输入");
                        }

                        // 定义hint的值
                        Parcel parcel2 = Parcel.obtain();
                        parcel2.writeInt(Color.parseColor("#e0e0e0"));
                        parcel2.setDataPosition(0);
                        ForegroundColorSpan fcs1 = new ForegroundColorSpan(
                                parcel2);
                        ss.setSpan(fcs1, 0, ss.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        profitText.setText("0.00");
                        minusLine.setBackgroundColor(Color.parseColor("#999999"));
                        minusButton.setEnabled(false);
                        investInfoText.setText("");
                        investInfoText.setVisibility(View.GONE);
                    } else {
                        double amount;
                        try {
                            // Partial input such as a lone "." fails to parse, and the method
                            // returns without updating anything.
                            amount = Double.parseDouble(strCode);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        profitText.setText(calculateProfitText(amount));
                        // Amounts above what is left are clamped to the remaining amount. Without
                        // decimals it is truncated to an int, e.g. 5000.75 becomes "5000". The
                        // setText runs this watcher again with the clamped value.
                        if (amount > availableAmount) {

                            Toast.makeText(
                                    context,
                                    "最大可投资金额为"
                                            + NumberUtils.toScale(availableAmount, 2) + "元",
                                    Toast.LENGTH_SHORT).show();

                            profitText
                                    .setText(calculateProfitText(availableAmount));

                            if (decimalsAllowed) {
                                amountEdit.setText(availableAmount + "");
                                hideKeyboard(amountEdit);
                            } else {
                                amountEdit.setText((int) availableAmount + "");
                                hideKeyboard(amountEdit);
                            }
                        } else if (amount == 0) {
                            amountEdit.setText("");
                        } else {
                            // Plus is disabled once the amount reaches the remaining amount, or
                            // reaches limitAmount when a limit is set; minus is disabled at or
                            // below the minimum.
                            if (amount >= availableAmount
                                    || (limitAmount > 0 && amount >= limitAmount)) {
                                plusOneLine.setBackgroundColor(Color
                                        .parseColor("#999999"));
                                plusTwoLine.setBackgroundColor(Color
                                        .parseColor("#999999"));
                                plusButton.setEnabled(false);
                            } else {
                                plusOneLine.setBackgroundColor(Color
                                        .parseColor("#f34a85"));
                                plusTwoLine.setBackgroundColor(Color
                                        .parseColor("#f34a85"));
                                plusButton.setEnabled(true);
                            }

                            if (amount <= minAmount) {
                                minusLine.setBackgroundColor(Color
                                        .parseColor("#999999"));
                                minusButton.setEnabled(false);
                            } else {
                                minusLine.setBackgroundColor(Color
                                        .parseColor("#f34a85"));
                                minusButton.setEnabled(true);
                            }
                            // The hint about minimum and step is shown while the amount is off the
                            // step grid, using the same remainder test as submitInvest.
                            if (appendAmount > 0
                                    && (NumberUtils.subtract(amount, minAmount) % appendAmount != 0)) {
                                investInfoText.setVisibility(View.VISIBLE);
                                if (minAmount == (int)minAmount){
                                    investInfoText.setText("不满足“" + (int) minAmount + "元起且以"
                                            + appendAmount + "元的倍数递增”投资条件");
                                }else {
                                    investInfoText.setText("不满足“" + minAmount + "元起且以"
                                            + appendAmount + "元的倍数递增”投资条件");
                                }
                            } else {
                                investInfoText.setText("");
                                investInfoText.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

        });


        // Limits typing to two decimal places, using the text the edit would produce. Example: with
        // "5.1", one more digit is allowed ("5.12"). With "5.12", diff is 1, so a one-character
        // insertion into the decimals is cut to nothing. It only trims the inserted text and never rejects an edit
        // outright.
        InputFilter lengthfilter = new InputFilter() {
            // Example: pasting "345" after "5.1" gives "5.1345", so diff is 2, end2 is 1, and only
            // "3" is kept, producing "5.13".
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 删除等特殊字符，直接返回
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            String newValue = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
            int dotIndex = newValue.indexOf('.');
            if (dotIndex >= 0) {
                int diff = newValue.length() - dotIndex - 1 - 2;
                if (diff > 0) {
                    int end2 = end - diff;
                    if(end2<=start) {
                        return "";
                    }
                    return source.subSequence(start, end2);
                }
            }
            return null;
            }
        };
        // setFilters replaces the field's whole filter array with this single filter.
        amountEdit.setFilters(new InputFilter[]{lengthfilter});
	}

	/**
	 * An EditText's text is an Editable and therefore Spannable, so the cursor is placed after the
	 * last character; this runs after programmatic setText calls, where the cursor could otherwise
	 * be left at the start.
	 */
	private void moveCursorToEnd(){
        // 将光标移至文字末尾
        CharSequence charSequence = amountEdit.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

	private void hideKeyboard(EditText editText){
        // Hiding uses the field's window token, so it only affects the keyboard opened for this
        // dialog's window.
        InputMethodManager imm =(InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

	@Override
	protected ViewAnimator getScaleDownAnimator() {
		// A HideAnimator is built once, kept in showAnimator and reused on later dismissals.
		if (showAnimator == null) {
			showAnimator = new HideAnimator();
		}
		return showAnimator;
	}

	@Override
	protected ViewAnimator getScaleUpAnimator() {
		// A ShowAnimator is built once, kept in dismissAnimator and reused on later shows.
		if (dismissAnimator == null) {
			dismissAnimator = new ShowAnimator();
		}
		return dismissAnimator;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	class ShowAnimator extends ViewAnimator {

		@Override
		public void setAnimation(View view) {
			// The second rotationX starts at 200 ms, just as the first ends, so the view tilts to
			// 10 degrees and then back to flat, while it grows from 80 % and drops from 10 % of
			// the screen height above its place.
			ObjectAnimator rotationX = ObjectAnimator
					.ofFloat(view, "rotationX", 10, 0).setDuration(150);
			rotationX.setStartDelay(200);
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1)
							.setDuration(350),
					ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1)
							.setDuration(350),
					ObjectAnimator.ofFloat(view, "rotationX", 0, 10)
							.setDuration(200), rotationX,
					ObjectAnimator.ofFloat(view, "translationY",
							-0.1f * dm.heightPixels, 0).setDuration(350));
		}
	}

	class HideAnimator extends ViewAnimator {

		@Override
		public void setAnimation(View view) {
			ObjectAnimator rotationX = ObjectAnimator
					.ofFloat(view, "rotationX", 10, 0).setDuration(150);
			rotationX.setStartDelay(200);
			// Mirrors the show animation: the view shrinks to 80 % and rises by 10 % of the screen
			// height, with the same 0→10→0 degree tilt on rotationX.
			animatorSet.playTogether(
					ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f)
							.setDuration(350),
					ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f)
							.setDuration(350),
					ObjectAnimator.ofFloat(view, "rotationX", 0, 10)
							.setDuration(200), rotationX,
					ObjectAnimator.ofFloat(view, "translationY", 0,
							-0.1f * dm.heightPixels).setDuration(350));

		}
	}

	/**
	 * Read by updateAmountHint and the empty-text branch of the watcher, so it must be set before
	 * the dialog is shown to affect the first hint.
	 */
	public void setHintPrefix(String hintPrefix) {
		this.hintPrefix = hintPrefix;
	}

	/**
	 * A non-empty value takes priority over the other titles passed to the order screen.
	 */
	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	/**
	 * Term in months used by the three monthly profit formulas; it stays 0 unless set here.
	 */
	public void setNumMonth(int numMonth) {
		this.numMonth = numMonth;
	}

	public String getRepaymentUnit() {
		return repaymentUnit;
	}

	/**
	 * The value "月" selects the simple monthly interest formula when the repayment type matches
	 * neither capital type.
	 */
	public void setRepaymentUnit(String repaymentUnit) {
		this.repaymentUnit = repaymentUnit;
	}

	/**
	 * Passed unchanged to the order screen as the orderShowProduct extra.
	 */
	public void setOrderShowProduct(String orderShowProduct) {
		this.orderShowProduct = orderShowProduct;
	}
}
