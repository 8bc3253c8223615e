/*
 * Screen for binding a bank card: the user enters card number, reserved phone, holder name and ID
 * number, and the fragment sends them to the server for verification. As the card number changes,
 * queryBankCard looks up the bank once 16 digits are present. setInfoState animates a bottom panel
 * between a collapsed view, a bare card number, and the bank details. The infoState field and the
 * rl_bank_info tag record which panel state is showing, so fades and slides run only on actual
 * changes. A card is submitted only when bankVerified shows that the last lookup succeeded. On
 * success the cached user is updated, listeners are notified over the event bus, and the host
 * activity closes.
 */
package com.beltaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseFragment2;
import com.beltaro.common.BankIcons;
import com.beltaro.util.DensityUtils;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.InvestEvent;
import com.beltaro.event.Signal;
import com.beltaro.event.SourcePageHolder;
import com.beltaro.request.BindBankCardRequest;
import com.beltaro.request.BankCardQueryParam;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.BankCardModel;
import com.beltaro.model.Personal;
import com.beltaro.model.SimpleUser;
import com.beltaro.model.UserCard;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.util.ClickUtils;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.ToastUtils;
import com.beltaro.view.input.MaxLengthFilter;
import com.beltaro.view.input.SpaceFormatWatcher;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FourElementsFragment extends BaseFragment2 {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.et_card_number)
    EditText cardNumber;
    @Bind(R.id.et_phone)
    EditText phone;
    @Bind(R.id.et_secu_real_name)
    EditText realName;
    @Bind(R.id.et_secu_real_card)
    EditText realCard;
    @Bind(R.id.ll_bank_info)
    View bankInfo;
    @Bind(R.id.iv_bank_icon)
    ImageView bnkIcon;
    @Bind(R.id.tv_bank_name)
    TextView bankName;
    @Bind(R.id.tv_bank_info)
    TextView tvbankInfo;
    @Bind(R.id.tv_bank_num)
    TextView bankNum;
    @Bind(R.id.rl_bank_info)
    View rl_bank_info;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.tv_next)
    TextView next;

    private LinearLayout.LayoutParams hiddenLayoutParams;
    private LinearLayout.LayoutParams shownLayoutParams;

    private Animation hideSlideAnimation;
    private Animation showSlideAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Set only through newInstance. When true, a successful bind also posts an InvestEvent.
     */
    private boolean investing = false;
    private String sourcePage;
    BankCardModel bankCardModel;

    /**
     * True until the card watcher has reported once, so an empty first report from setup does not
     * collapse the bank panel.
     */
    private boolean firstInputPending = true;

    public static FourElementsFragment newInstance(boolean isIvesting, String sourcePag) {
        FourElementsFragment fragment = new FourElementsFragment();
        fragment.investing = isIvesting;
        fragment.sourcePage = sourcePag;
        return fragment;
    }

    private SpaceFormatWatcher cardNumberWatcher;
    private SpaceFormatWatcher phoneWatcher;
    /**
     * Only the card number field reports to cardNumberTextListener; the ID field reuses
     * phoneTextListener, which just refreshes the next button.
     */
    private SpaceFormatWatcher realCardWatcher;

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_fourelements);
        // Views are bound only here, after setContentLayout, so every bound field is null until
        // lazy loading has run.
        ButterKnife.bind(this, getRootView());
        titleBar.setTitle("绑卡验证");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        cardNumber.addTextChangedListener(cardNumberWatcher = new SpaceFormatWatcher(cardNumber, new int[]{4}).setSpaceListener(cardNumberTextListener));
        cardNumber.setFilters(new InputFilter[]{new MaxLengthFilter(19, false)});
        cardNumber.setOnFocusChangeListener(focusListener);
        phone.addTextChangedListener(phoneWatcher = new SpaceFormatWatcher(phone, new int[]{3, 4}).setSpaceListener(phoneTextListener));
        phone.setFilters(new InputFilter[]{new MaxLengthFilter(11, false)});
        phone.setOnFocusChangeListener(focusListener);
        realName.setOnFocusChangeListener(focusListener);
        realCard.setFilters(new InputFilter[]{new MaxLengthFilter(18, false)});
        realCard.setOnFocusChangeListener(focusListener);
        realCard.addTextChangedListener(realCardWatcher = new SpaceFormatWatcher(realCard, new int[]{3, 3, 4}).setSpaceListener(phoneTextListener));

        // The prefill runs after the watchers are attached, so setting a saved card number goes
        // through the same formatting and lookup path as typed input.
        prefillUserInfo();
        updateNextButton();
    }

    private void prefillUserInfo() {
        SimpleUser user = BeltaroApp.getInstance().getCurrentUser();
        Personal personal = user.getPersonInfo();
        // A saved card number moves the panel straight to state 1, showing the number before any
        // lookup result arrives.
        if (!TextUtils.isEmpty(user.getBankNum())) {
            String carnum = user.getBankNum();
            cardNumber.setText(carnum);
            setInfoState(1, carnum);
        }
        if (user.isIdCardValidated()) {
            realName.setText(personal.getRealname());
            realName.setEnabled(false);
            savedRealName = personal.getRealname();

            String cardIDStr = personal.getIdCard();
            // The field shows only the first three and last four characters with 11 asterisks
            // between them. An 18-character ID therefore stays 18 characters long, which fits the
            // field's 18-character limit. The ID must be at least four characters long, or
            // substring throws.
            realCard.setText(String.format(Locale.CHINA, "%s***********%s", cardIDStr.substring(0, 3), cardIDStr.substring(cardIDStr.length() - 4)));
            realCard.setEnabled(false);

            // The field now holds the masked text, so submitVerification sends this unmasked value
            // instead.
            savedIdCard = cardIDStr;
        }
    }

    private SpaceFormatWatcher.SpaceFormatListener cardNumberTextListener = new SpaceFormatWatcher.SpaceFormatListener() {
        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onFormatted(Editable s) {
            // An empty field after the first report means the user cleared it, so the panel
            // collapses. The first report with empty text goes to queryBankCard, which returns at
            // once on empty input.
            if (TextUtils.isEmpty(s.toString()) && !firstInputPending) { // when init, this happened
                setInfoState(0, "");
            } else {
                queryBankCard(s.toString());
            }
            updateNextButton();
            firstInputPending = false;
        }
    };
    private SpaceFormatWatcher.SpaceFormatListener phoneTextListener = new SpaceFormatWatcher.SpaceFormatListener() {
        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onFormatted(Editable s) {
            updateNextButton();
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The Editable and its length are captured when focus arrives. The delayed task
                // selects that position even if text changes within the 40 ms.
                final Editable edit = ((EditText) v).getText();
                final int length = edit.length();
                if (length > 0) {
                    // move the cursor to the end once the focus change has settled
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Selection.setSelection(edit, length);
                        }
                    }, 40);
                }
            }
        }
    };

    /**
     * The handler is bound to the looper of the thread that creates the fragment, and the cursor
     * tasks run on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private int infoState = 0; // 0 none, 1 bank number, 2 bank info

    private void setInfoState(int showInfo, String showStr) {
        initAnimations();
        if (showInfo == 0) {
            // The tag is compared as text, so an unset tag becomes "null" and does not match. The
            // first collapse therefore always runs, while a repeated collapse is skipped while the
            // tag stays "1".
            if (!TextUtils.equals(rl_bank_info.getTag() + "", "1")) {
                rl_bank_info.setTag("1");
                // The slide plays while the -36dp top margin is applied at once; the animation
                // listener applies the same params again when the slide ends.
                ll_bottom.startAnimation(hideSlideAnimation);
                ll_bottom.setLayoutParams(hiddenLayoutParams);

                // Only the panel that was visible fades out. It stays VISIBLE during the fade, and
                // fillAfter leaves it transparent afterwards.
                if (infoState == 1) {
                    bankNum.setVisibility(View.VISIBLE);
                    bankNum.startAnimation(fadeOutAnimation);
                    bankInfo.setVisibility(View.GONE);
                } else if (infoState == 2) {
                    bankInfo.setVisibility(View.VISIBLE);
                    bankInfo.startAnimation(fadeOutAnimation);
                    bankNum.setVisibility(View.GONE);
                } else {
                    bankInfo.setVisibility(View.GONE);
                    bankNum.setVisibility(View.GONE);
                }
                bankNum.setText("");
            }
        } else {
            // The slide-in starts only when the panel is not already marked expanded, so moving
            // from state 1 to 2 swaps content without sliding again.
            if (!TextUtils.equals(rl_bank_info.getTag() + "", "2")) {
                rl_bank_info.setTag("2");
                ll_bottom.startAnimation(showSlideAnimation);
            }

            if (showInfo == 1) {
                if (infoState != 1) {
                    // reset info layout
                    bankInfo.clearAnimation();
                    bankInfo.setVisibility(View.GONE);
                    bankNum.setVisibility(View.VISIBLE);
                    bankNum.startAnimation(fadeInAnimation);
                }
            } else if (showInfo == 2) {
                if (infoState != 2) {
                    bankNum.clearAnimation();
                    bankNum.setVisibility(View.GONE);
                    bankInfo.setVisibility(View.VISIBLE);
                    bankInfo.startAnimation(fadeInAnimation);
                }
            }

            // The number text is rewritten on every call. State 2 passes "", which empties it
            // behind the details panel.
            bankNum.setText(TextUtils.isEmpty(showStr) ? "" : showStr);
        }
        infoState = showInfo;
    }

    private void updateNextButton() {
        String bankStr = cardNumber.getText().toString();
        String nameStr = realName.getText().toString();
        String phoneStr = phone.getText().toString();
        String cardIDStr = realCard.getText().toString();
        // The check uses the raw field text, spaces included, so it shows only whether each field
        // is non-empty. Lengths are validated on submit.
        if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(bankStr) || TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(cardIDStr)) {
            next.setEnabled(false);
        } else {
            next.setEnabled(true);
        }
    }

    private void initAnimations() {
        // Built once, on the first setInfoState call, because it needs ll_bottom's layout params
        // as they are at that time.
        if (hideSlideAnimation == null) {
            final int dippx2 = DensityUtils.dp2px(36.0F); // px
            final int duration = 350;
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == hideSlideAnimation) {
                        ll_bottom.clearAnimation();
                        ll_bottom.setLayoutParams(hiddenLayoutParams);
                    } else if (animation == showSlideAnimation) {
                        ll_bottom.clearAnimation();
                        ll_bottom.setLayoutParams(shownLayoutParams);
                    } else if (animation == fadeInAnimation) {
                        bankInfo.clearAnimation();
                        bankNum.clearAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };

            // The view's rotationY value is used as the base offset for both slides.
            float originY = ll_bottom.getRotationY();
            // With a base of 0, the hide slide runs from +36dp to 0 while the margin is already
            // -36dp, and the show slide runs from 0 to +36dp before the margin is reset to 0.
            hideSlideAnimation = new TranslateAnimation(0, 0, dippx2 + originY, originY);
            hideSlideAnimation.setFillAfter(true);
            hideSlideAnimation.setDuration(duration);
            hideSlideAnimation.setAnimationListener(animationListener);

            showSlideAnimation = new TranslateAnimation(0, 0, originY, dippx2 + originY);
            showSlideAnimation.setFillAfter(true);
            showSlideAnimation.setDuration(duration);
            showSlideAnimation.setAnimationListener(animationListener);

            fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setDuration(550);
            fadeInAnimation.setAnimationListener(animationListener);

            // No listener is attached, so the faded-out panel keeps its zero alpha through
            // fillAfter until clearAnimation is called in a later state change.
            fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setDuration(550);

            // Both param sets copy the current params and differ only in top margin: minus 36dp
            // for hidden, 0 for shown.
            ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
            hiddenLayoutParams = new LinearLayout.LayoutParams(layoutParams);
            hiddenLayoutParams.topMargin = -dippx2;

            shownLayoutParams = new LinearLayout.LayoutParams(layoutParams);
            shownLayoutParams.topMargin = 0;
        }
    }

    private void queryBankCard(String bankMun) {
        if (TextUtils.isEmpty(bankMun)) {
            return;
        }
        String bankCard = bankMun.replaceAll(" ", "");
        // For example, "6222 0212 3456" strips to 12 digits. The formatted text is shown in state
        // 1 and no request is sent.
        if (bankCard.length() < 16) {
            setInfoState(1, bankMun);
            return;
        }

        // A 16-to-19 digit number typed while collapsed expands to state 1 first, so the number is
        // shown while the lookup is in progress.
        if (infoState == 0) {
            setInfoState(1, bankMun);
        }
        BankCardQueryParam param = new BankCardQueryParam(bankCard);
        // Each change at 16 or more digits sends a separate request. Responses are applied in the
        // order they arrive, and the last one sets bankVerified.
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {
            @Override
            public void onSuccessed(Object o, Response response) {
                handleBankCard((String) o, response);
            }

            void handleBankCard(String result, Response<String> response) {
                // Gson returns null for an empty body. In that case the panel, the cached model
                // and bankVerified all stay as they were.
                BankCardModel model = new Gson().fromJson(result, BankCardModel.class);
                if (model != null) {
                    bankCardModel = model;
                    bankName.setText(model.getBankName());
                    tvbankInfo.setText(model.getBankXeShow());
                    setInfoState(2, "");
                    showBankIcon(model);
                    bankVerified = true;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed lookup keeps the panel in state 1 with a fixed label in place of the
                // number, and submission is blocked.
                setInfoState(1, "无限额");
                bankVerified = false;
            }
        }));
    }

    private void showBankIcon(BankCardModel model) {
        int bankIconI = BankIcons.getBankIconRes(model.getBankCode());
        // A lookup result of 0 means no icon is known for the bank code. The default image is then
        // set as the background, and any earlier icon image is left in place.
        if (bankIconI != 0) {
            bnkIcon.setImageResource(bankIconI);
        } else {
            bnkIcon.setBackgroundResource(R.drawable.card_default);
        }
    }

    @OnClick({R.id.tv_limit_table, R.id.tv_next})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_limit_table:
                // If no URL is configured, the click does nothing.
                String carListUrl = UrlPreferences.getInstance().getCradUrl();
                if (!TextUtils.isEmpty(carListUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", getResources().getString(R.string.bank_quota));
                    intent.putExtra("URL", carListUrl);
                    intent.setClass(getActivity(), CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_next:
                // The fast-click check is keyed by the button id. It guards against repeat submits
                // on top of the binder's debouncing.
                if (!ClickUtils.isFastClick(R.id.tv_next)) {
                    submitVerification();
                }
                break;
        }
    }

    private LoadingDialog loadingDialog;

    private void showLoading() {
        if (loadingDialog == null) {
            // The dialog is created once and reused; hideLoading cancels it only while it is
            // showing.
            loadingDialog = LoadingDialog.create(getContext(), true);
            loadingDialog.setTips("认证信息");
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Set only by queryBankCard's callbacks. It stays false until a lookup for a number of 16 or
     * more digits succeeds.
     */
    private boolean bankVerified = false;

    private void submitVerification() {
        // The spaces added by formatting are removed before any length checks, so "6222 0212 3456
        // 7890" counts as 16 digits.
        final String bankStr = cardNumber.getText().toString().trim().replaceAll(" ", "");
        final String phoneStr = phone.getText().toString().trim().replaceAll(" ", "");
        final String nameStr = realName.getText().toString().trim().replaceAll(" ", "");
        String cardIDStr = realCard.getText().toString().trim().replaceAll(" ", "");

        // Checks run in a fixed order and only the first failure is shown. Presence checks come
        // before format checks, and bank support is checked after card length but before phone
        // length.
        if (TextUtils.isEmpty(bankStr)) {
            ToastUtils.showCenterToast("请输入银行卡号");
        } else if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showCenterToast("请输入预留手机号");
        } else if (TextUtils.isEmpty(savedRealName) && TextUtils.isEmpty(nameStr)) {
            ToastUtils.showCenterToast("请输入持卡人姓名");
        } else if (TextUtils.isEmpty(savedIdCard) && TextUtils.isEmpty(cardIDStr)) {
            ToastUtils.showCenterToast("请输入持卡人身份证号");
        } else if (bankStr.length() < 16 || bankStr.length() > 19) {
            ToastUtils.showCenterToast("请输入正确的银行卡号");
        } else if (!bankVerified) {
            ToastUtils.showCenterToast("暂不支持该银行");
        } else if (phoneStr.length() < 11) {
            ToastUtils.showCenterToast("请输入正确的预留手机号");
        } else {
            if (TextUtils.isEmpty(savedIdCard)) {
                // Only a typed ID is length-checked, and it must be 15 or 18 characters. A saved
                // ID replaces the masked field text without a check.
                if (cardIDStr.length() != 15 && cardIDStr.length() != 18) {
                    ToastUtils.showCenterToast("请输入正确的身份证号");
                    return;
                }
            } else {
                cardIDStr = savedIdCard;
            }
            final String cardId = cardIDStr;
            showLoading();
            // The name is sent as typed with spaces removed, and the ID is either the typed or the
            // saved value.
            BindBankCardRequest param = new BindBankCardRequest(bankStr, phoneStr, nameStr, cardId, BeltaroApp.getInstance().getLoginKey());
            LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {
                @Override
                public void onSuccessed(Object o, Response response) {
                    handleVerifyResult((String) o, response);
                }

                void handleVerifyResult(String result, Response<String> response) {
                    hideLoading();
                    // Only the exact body "true" counts as success; any other body shows the
                    // failure toast.
                    if (TextUtils.equals(result, "true")) {
                        SimpleUser user = BeltaroApp.getInstance().getCurrentUser();
                        Personal personal = user.getPersonInfo();
                        user.setCardValidated(true);
                        user.setMobileValidated(true);
                        user.setIdCardValidated(true);
                        user.setNeedFourElement(false);

                        UserCard card = new UserCard();
                        card.setCardId(bankStr);
                        card.setUserId(user.getId());
                        if (bankCardModel != null) {
                            card.setCardName(bankCardModel.getBankName());
                            card.setBankCode(bankCardModel.getBankCode());
                            try {
                                // A bank status that is not numeric is ignored, and the card keeps
                                // its default status.
                                card.setCardStatus(Integer.valueOf(bankCardModel.getBankStatus()));
                            } catch (Exception e) {
                            }
                        }
                        card.setOpenUserName(nameStr);
                        card.setTelephone(phoneStr);
                        List<UserCard> cards = new ArrayList<>();
                        cards.add(card);
                        // The user's card list is replaced by a single-entry list holding this
                        // card.
                        user.setCards(cards);
                        personal.setRealname(nameStr);
                        personal.setIdCard(cardId);
                        user.setBankNum(bankStr);

                        ToastUtils.showCenterToast("您已验证成功");

                        // A Signal is posted only when the name or ID was not already stored,
                        // meaning the identity data is new.
                        if (TextUtils.isEmpty(savedIdCard) || TextUtils.isEmpty(savedRealName)) {
                            EventBusHolder.getBus().post(new Signal());
                        }
                        if (investing) {
                            EventBusHolder.getBus().post(new InvestEvent());
                        }
                        if (!TextUtils.isEmpty(sourcePage)) {
                            EventBusHolder.getBus().post(new SourcePageHolder(sourcePage));
                        }
                        // The host activity closes only after the events are posted, so
                        // subscribers receive them first.
                        getActivity().finish();
                    } else {
                        ToastUtils.showCenterToast("验证失败");
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    hideLoading();
                    // The transport message is shown as-is, and the form stays open for a retry.
                    ToastUtils.showCenterToast(msg);
                }
            }));
        }
    }

    /**
     * Both are set only by prefillUserInfo when the user's ID is already validated, and stay null
     * otherwise.
     */
    private String savedRealName;
    private String savedIdCard;
}
