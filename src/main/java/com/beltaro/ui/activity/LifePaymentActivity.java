/*
 * Runs a top-up screen for three kinds of purchase, chosen by the "Type" extra: "oil" for a fuel
 * card, "phone" for mobile credit and "flow" for mobile data. The grid first shows placeholder
 * cards. When a usable card or phone number is present, or is entered and the keyboard closes,
 * queryProducts posts a lookup. The matching bind method then rebuilds the shared cards list and
 * unlocks the grid. Picking a card and pressing pay checks the number against the queried one and
 * calls submitRecharge, whose reply opens the order screen with the selected card. Payment status
 * events arriving on the event bus show a success or error dialog.
 */
package com.beltaro.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.StatusInfo;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.ServiceOrderRequest;
import com.beltaro.request.RechargeOrderRequest;
import com.beltaro.util.PhoneValidator;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.LifeProductModel;
import com.beltaro.model.PaymentCard;
import com.beltaro.ui.adapter.PaymentCardAdapter;
import com.beltaro.view.BackKeyEditText;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.widget.KeyBoardRelativeLayout;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifePaymentActivity extends BaseActivity {
    private String type = "";
    private KeyBoardRelativeLayout keyBoardLayout;
    private Button payButton;
    private BackKeyEditText phoneEdit;
    private BackKeyEditText oilCardEdit;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.showTips)
    TextView showTips;

    private TextView bandTipView;
    private ImageView contactImage;
    private TitleBar titleBar;
    /**
     * Number last accepted for a phone or flow lookup; the bind methods compare it with the user's
     * own mobile to label the operator tip.
     */
    private String phoneNumber = "";
    private String cardNumber = "GAME60800";
    private PaymentCardAdapter cardAdapter;
    /**
     * Backs the grid adapter; loadCardList and every bind method mutate this same list and then
     * notify the adapter, and the list is never reassigned.
     */
    private List<PaymentCard> cards = new ArrayList<>();
    /**
     * Grid position of the chosen card, -1 for none; set only by item clicks and read by the pay
     * button, openOrder and updatePayButton.
     */
    private int selectedIndex = -1;

    /**
     * Extra keys under which openOrder passes the chosen card and the screen type to the order
     * screen.
     */
    private String orderKeyExtra = "orderKey";
    private String orderTypeExtra = "orderType";
    private String ownNumberLabel = "用户绑定号码";
    private boolean queryPending = false;
    /**
     * Sizes used by fitTextSize: when the field's own text size is at or below minTextSize,
     * maxTextSize falls back to defaultTextSize, and minTextSize is always the floor.
     */
    private static float minTextSize = 20;
    private static float defaultTextSize = 30;

    private float maxTextSize;
    private float floorTextSize;
    /**
     * When true, bindOilProducts multiplies by the small debug quantities instead of the real
     * ones.
     */
    private boolean debugMode = false;
    private boolean prefixMismatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so onEvent receives payment status only
        // while the screen exists.
        EventBusHolder.getBus().register(this);
        // Any value other than "oil", including null, falls through to the phone layout below;
        // only "phone" and "flow" then lead to a request in queryProducts.
        this.type = getIntent().getStringExtra("Type");
        //oil,flow,phone
        if ("oil".equals(type)) {
            setContentView(R.layout.life_payment_oil);
            oilCardEdit = (BackKeyEditText) this.findViewById(R.id.edt_oil_card);
            keyBoardLayout = (KeyBoardRelativeLayout) findViewById(R.id.lift_keyBoard);
            // When the keyboard hides, a non-empty card number starts a product lookup; an empty
            // one shows a toast and locks the grid so that no card can be chosen.
            keyBoardLayout.setOnKeyboardChangeListener(new KeyBoardRelativeLayout.OnKeyboardChangeListener() {
                @Override
                public void onKeyboardChange(boolean show) {
                    if (!show) {
                        String oilNum = oilCardEdit.getText().toString();
                        if (oilNum != null && oilNum.length() > 0) {
                            updatePayButton();
                            queryProducts(type);
                        } else {
                            showToast("请输入正确的油卡");
                            cardAdapter.setClickable(false);
                            cardAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Caps the card length by its first digit and warns about unsupported first digits.
            // lastStartChar holds the first digit seen on the previous non-empty change and is not
            // reset when the field is emptied.
            TextWatcher tw = new TextWatcher() {
                private String lastStartChar = "";

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Any edit invalidates products fetched for the previous number: the highlight
                    // is cleared and the grid locked until a new lookup binds fresh cards. The
                    // null check matters because setText in onCreate fires this before
                    // loadCardList creates the adapter.
                    if (cardAdapter != null) {
                        cardAdapter.setSelectedPosition(-1);
                        cardAdapter.setClickable(false);
                        cardAdapter.notifyDataSetChanged();
                        updatePayButton();
                    }

                    fitTextSize(oilCardEdit.getText().toString(), oilCardEdit.getWidth());

                    String preNum = charSequence.toString();
                    if (preNum != null && preNum.length() != 0) {
                        queryPending = true;
                        int len = preNum.length();
                        int zsyBit = 16;
                        int zshBit = 19;
                        // 是否中石油或者中石化
                        String startChar = charSequence.subSequence(0, 1).toString();
                        // A leading 9 caps the number at 16 digits and a leading 1 at 19; any
                        // other first digit is also capped at 16 but is treated as unsupported.
                        if ("9".equals(startChar)) {
                            prefixMismatch = false;
                            // Truncating calls setText, which re-enters this method with the
                            // shortened text. The saved cursor end is clamped to the new length,
                            // so a 17th digit typed at the end leaves the cursor at 16.
                            if (len > zsyBit) {
                                Editable editable = oilCardEdit.getText();
                                int selEndIndex = Selection.getSelectionEnd(editable);
                                String newStr = preNum.substring(0, zsyBit);
                                oilCardEdit.setText(newStr);
                                editable = oilCardEdit.getText();

                                int newLen = editable.length();
                                if (selEndIndex > newLen) {
                                    selEndIndex = newLen;
                                }
                                Selection.setSelection(editable, selEndIndex);
                            }
                            // Reaching the full length closes the keyboard, which fires the
                            // keyboard listener above and so starts the lookup.
                            if (preNum.length() >= zsyBit && getCurrentFocus() != null &&
                                    getCurrentFocus().getWindowToken() != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager)
                                        getSystemService(INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        } else if ("1".equals(startChar)) {
                            prefixMismatch = false;
                            if (len > zshBit) {
                                Editable editable = oilCardEdit.getText();
                                int selEndIndex = Selection.getSelectionEnd(editable);
                                String newStr = preNum.substring(0, zshBit);
                                oilCardEdit.setText(newStr);
                                editable = oilCardEdit.getText();

                                int newLen = editable.length();
                                if (selEndIndex > newLen) {
                                    selEndIndex = newLen;
                                }
                                Selection.setSelection(editable, selEndIndex);
                            }
                            // A full 19 digits likewise closes the keyboard and starts the lookup.
                            if (preNum.length() >= zshBit && getCurrentFocus() != null &&
                                    getCurrentFocus().getWindowToken() != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager)
                                        getSystemService(INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        } else {
                            if (len > 16) {
                                Editable editable = oilCardEdit.getText();
                                int selEndIndex = Selection.getSelectionEnd(editable);
                                String newStr = preNum.substring(0, 16);
                                oilCardEdit.setText(newStr);
                                editable = oilCardEdit.getText();

                                int newLen = editable.length();
                                if (selEndIndex > newLen) {
                                    selEndIndex = newLen;
                                }
                                Selection.setSelection(editable, selEndIndex);
                            } else {
                                // Shown only when the first digit differs from the one seen on the
                                // previous change, so typing more digits after an unsupported one
                                // does not repeat the toast.
                                if ("".equals(lastStartChar) || !lastStartChar.equals(startChar)) {
                                    showToast("您的加油卡种类暂不支持");
                                }
                            }
                        }
                        lastStartChar = startChar;
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };
            oilCardEdit.addTextChangedListener(tw);
            // The size before any shrinking becomes the upper bound that fitTextSize starts from.
            maxTextSize = oilCardEdit.getTextSize();

            if (maxTextSize <= minTextSize) {
                maxTextSize = defaultTextSize;
            }
            floorTextSize = minTextSize;

            // The stored card number prefills the field, and the end of onCreate queries it when
            // it is non-empty; bindOilProducts saves the number after each successful lookup.
            String oilCard = BeltaroApp.getInstance().getCurrentUser().getOilCardNum();

            oilCardEdit.setText(oilCard);

            fitTextSize(oilCardEdit.getText().toString(), oilCardEdit.getWidth());
        } else {
            setContentView(R.layout.life_payment);

            if ("flow".equals(type)) {
                // Flow screens hide the tips here, and bindFlowProducts never shows them again.
                showTips.setVisibility(View.GONE);
            }

            bandTipView = (TextView) this.findViewById(R.id.tv_band_tip);
            phoneEdit = (BackKeyEditText) this.findViewById(R.id.edt_phone_number);

            // The user's own mobile prefills the field before the watcher is attached, so this
            // setText does not reach the watcher; the end of onCreate queries it when it has 11
            // characters.
            phoneEdit.setText(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
            phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

            keyBoardLayout = (KeyBoardRelativeLayout) findViewById(R.id.lift_keyBoard);
            keyBoardLayout.setOnKeyboardChangeListener(new KeyBoardRelativeLayout.OnKeyboardChangeListener() {
                @Override
                public void onKeyboardChange(boolean show) {
                    if (!show) {
                        String phoneNum = phoneEdit.getText().toString();
                        // Exactly 11 characters are required before a lookup. phoneNumber changes
                        // only here, in onActivityResult and at the end of onCreate, so queries
                        // always use the last accepted number.
                        if (phoneNum != null && phoneNum.length() == 11) {
                            phoneNumber = phoneEdit.getText().toString();
                            queryProducts(type);
                        } else {
                            showToast("请输入正确的电话号码");
                            cardAdapter.setClickable(false);
                            cardAdapter.notifyDataSetChanged();
                            updatePayButton();
                        }
                    }
                }
            });

            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Any edit clears the highlight and locks the grid until a new lookup binds
                    // products for the new number.
                    cardAdapter.setSelectedPosition(-1);
                    cardAdapter.setClickable(false);
                    cardAdapter.notifyDataSetChanged();
                    updatePayButton();
                    String inputText = charSequence.toString();
                    int maxLen = 11;
                    String mobile = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile();
                    // The operator tip belongs to the queried number, so it is blanked once the
                    // text is empty or differs from the user's own mobile; text equal to that
                    // mobile keeps the tip.
                    if (inputText.length() == 0 || !mobile.equals(inputText)) {
                        bandTipView.setText("");
                    }
                    // Eleven or more characters close the keyboard, which fires the keyboard
                    // listener and its 11-character check.
                    if (inputText.length() >= maxLen && getCurrentFocus() != null &&
                            getCurrentFocus().getWindowToken() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            contactImage = (ImageView) findViewById(R.id.img_contact);
            contactImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 1 brings the picked contact back through onActivityResult.
                    try {
                        // Start an activity for the user to pick a contact
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException ane) {
                        showToast("应用程序无法处理该操作");
                    } catch (Exception e) {

                    }


                }
            });
        }

        payButton = (Button) findViewById(R.id.btn_pay_ok);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is made unclickable first so repeated taps can't submit twice;
                // submitRecharge's callbacks make it clickable again.
                payButton.setClickable(false);
                if (selectedIndex != -1 && selectedIndex < cards.size()) {
                    PaymentCard mCard = cards.get(selectedIndex);

                    // For oil, the entered number must equal the stored card number, which
                    // bindOilProducts saves after a successful lookup, so only a queried card can
                    // be paid. The amount is the card's full price with two decimals, e.g. 102.0
                    // becomes "102.00".
                    if ("oil".equals(type)) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String cardNum = oilCardEdit.getText().toString();
                        if (cardNum.length() == 0) {
                            showToast("请输入待充值油卡卡号");
                        } else {
                            String oilCard = BeltaroApp.getInstance().getCurrentUser().getOilCardNum();
                            if (cardNum != null && cardNum.length() > 0 && oilCard.equals(cardNum)) {
                                submitRecharge(df.format(mCard.getPrice()), "JY_CARD");
                            } else {
                                showToast("请重新输入正确的油卡卡号");
                            }
                        }
                    } else if ("phone".equals(type)) {
                        String phoneNum = phoneEdit.getText().toString();
                        if (phoneNum.length() != 11) {
                            showToast("请输入正确的电话号码");
                        } else {
                            // The card carries the mobile_no from the lookup reply, so the entered
                            // number must match the number the products were fetched for.
                            String productPhone = mCard.getMobile_no();
                            if (productPhone != null && phoneNum.equals(productPhone)) {
                                submitRecharge(mCard.getProduct_price(), "HF_CARD");
                            } else {
                                showToast("请重新输入正确的电话号码");
                            }
                        }
                    } else if ("flow".equals(type)) {
                        // Same check as the phone branch; only the product type sent differs.
                        String phoneNum = phoneEdit.getText().toString();
                        if (phoneNum.length() != 11) {
                            showToast("请输入正确的电话号码");
                        } else {
                            String productPhone = mCard.getMobile_no();
                            if (productPhone != null && phoneNum.equals(productPhone)) {
                                submitRecharge(mCard.getProduct_price(), "LL_CARD");
                            } else {
                                showToast("请重新输入正确的电话号码");
                            }
                        }
                    }
                }
            }
        });

        titleBar = (TitleBar) this.findViewById(R.id.titlebar);
        titleBar.setTitle("生活缴费");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before the queries below, because it creates cardAdapter, which the bind
        // methods and listeners use.
        loadCardList();

        // Prefilled values are queried at once instead of waiting for the keyboard to close.
        if ("oil".equals(type)) {
            if (oilCardEdit.getText().length() > 0) {
                cardNumber = oilCardEdit.getText().toString();
                queryProducts(type);
            }
        } else {
            if (phoneEdit.getText().length() == 11) {
                phoneNumber = phoneEdit.getText().toString();
                queryProducts(type);
            }
        }
    }

    //用来自适应TextView文本大小
    private void fitTextSize(String text, int textWidth) {
        // Makes no change when the width is zero, as it is before the field has been laid out.
        // Otherwise it lowers the size by one per pass from maxTextSize while the measured text is
        // wider than the width minus horizontal padding, stopping at floorTextSize. E.g. with max
        // 30 and floor 20, sizes 29 down to 21 are tried, nine in all.
        if (textWidth > 0) {
            float availableWidth = textWidth - oilCardEdit.getPaddingRight() - oilCardEdit.getPaddingLeft();
            float trySize = maxTextSize;
            while ((oilCardEdit.getPaint().measureText(text)) > availableWidth) {
                trySize -= 1;
                if (trySize <= floorTextSize) {
                    trySize = floorTextSize;
                    break;
                }
                oilCardEdit.setTextSize(trySize);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String errMsg = "读取联系人手机号码失败";
        try {
            // Only a successful pick is handled; a cancelled one does nothing. Any exception
            // escaping the inner blocks is caught below and shown as the same error toast.
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                ContentResolver contentResolver = getContentResolver();

                // Reads the picked contact's row; the first row's _ID is then used to look up that
                // contact's phone numbers.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor == null) {
                    showToast(errMsg);
                } else {
                    cursor.moveToFirst();
                    String contactId = "";
                    try {
                        int idColum = cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
                        contactId = cursor.getString(idColum);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        showToast(errMsg);
                        return;
                    } catch (CursorIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        showToast(errMsg);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(errMsg);
                        return;
                    }
                    // Selects every phone row that belongs to the contact; the loop handles each
                    // in turn.
                    Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{String.valueOf(contactId)},
                            null);
                    if (phone != null) {
                        // Each number overwrites the field and starts its own lookup, so a contact
                        // with several numbers ends with the last one shown.
                        while (phone.moveToNext()) {
                            try {
                                int phoneColum = phone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                String phoneNumber = phone.getString(phoneColum);

                                // Non-digits are stripped and only the last 11 digits kept, e.g.
                                // "+86 139 1234 5678" becomes "8613912345678" and then
                                // "13912345678".
                                String regEx = "[^0-9]";
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(phoneNumber);
                                phoneNumber = m.replaceAll("").trim();

                                if (phoneNumber.length() > 11) {
                                    phoneNumber = phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
                                }

                                // setText fires the watcher, which clears the selection and locks
                                // the grid before the new lookup.
                                phoneEdit.setText(phoneNumber);

                                cardAdapter.setClickable(false);
                                updatePayButton();

                                // Qualified with the activity because a local of the same name
                                // shadows the field here.
                                LifePaymentActivity.this.phoneNumber = phoneEdit.getText().toString();
                                queryProducts(type);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                showToast(errMsg);
                                return;
                            } catch (CursorIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                showToast(errMsg);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(errMsg);
                                return;
                            }
                        }
                    } else {
                        showToast(errMsg);
                    }
                }
            }

        } catch (Exception e) {
            showToast(errMsg);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * Called by the event bus with a payment status: an enabled status shows the success dialog,
     * otherwise an error dialog shows the status label or a default failure text.
     */
    @Subscribe
    public void onEvent(StatusInfo status) {
        if (status.isEnabled()) {
            TransferSuccessDialog dialog = new TransferSuccessDialog(this);
            dialog.show();
        } else {
            PayErrorDialog dialog;
            if (!TextUtils.isEmpty(status.getLabel())) {
                dialog = new PayErrorDialog(this, status.getLabel(), "返回重新充值");
            } else {
                dialog = new PayErrorDialog(this, "充值失败", "返回重新充值");
            }
            dialog.show();
        }
    }

    //电话产品处理
    public void bindPhoneProducts(String result) throws JSONException {
        // Replaces the cards with one per entry of the reply's product array. A missing body or
        // product array throws, and the catch in queryProducts' success callback handles it.
        cards.clear();
        JSONObject jsonBody = new JSONObject(result).optJSONObject("body");
        JSONArray product = jsonBody.optJSONArray("product");

        String tel_type = jsonBody.optString("providers_name");
        String tel_province = jsonBody.optString("province");

        // The tip shows province and provider, prefixed with the own-number label when the queried
        // number is the user's mobile.
        if (bandTipView != null && !TextUtils.isEmpty(tel_type) && !TextUtils.isEmpty(tel_province)) {
            String mobile = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile();

            bandTipView.setText(tel_province + tel_type);
            if (phoneNumber.equals(mobile)) {
                bandTipView.setText(ownNumberLabel + "(" + tel_province + tel_type + ")");
            } else {
                bandTipView.setText(  "(" + tel_province + tel_type + ")");
            }
        }

        // queryProducts hid the tips for phone lookups; they return only when there is at least
        // one product.
        if (product.length() > 0) {
            showTips.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < product.length(); i++) {
            if (product.get(i) != null) {
                LifeProductModel model = new Gson().fromJson(product.get(i).toString(), LifeProductModel.class);
                PaymentCard card = new PaymentCard();
                card.setId(i);
                card.setTitle(model.getProduct_value() + "元");
                card.setContent("售价：" + model.getProduct_price() + "元");
                // A non-numeric price throws NumberFormatException, which skips the unlock below
                // and leaves the grid locked.
                card.setPrice((Double.parseDouble(model.getProduct_price())));
                // Every card gets the same mobile_no from the body, which the pay button compares
                // with the entered number.
                card.setMobile_no(jsonBody.optString("mobile_no"));
                card.setCradurl(jsonBody.optString("cradurl"));
                card.setProduct_price(model.getProduct_price());
                card.setProduct_value(model.getProduct_value());
                card.setProduct_id(model.getProduct_id());
                card.setProduct_type(model.getProduct_type());
                cards.add(card);
            }
        }
        // Unlocking the grid here is what lets a fetched product be selected and paid for.
        cardAdapter.setClickable(true);
        cardAdapter.notifyDataSetChanged();
    }

    //流量产品处理
    public void bindFlowProducts(String result) throws JSONException {
        // Same as bindPhoneProducts, except that the title is the product's flow amount and the
        // tips visibility is left unchanged.
        cards.clear();
        JSONObject jsonBody = new JSONObject(result).optJSONObject("body");
        JSONArray product = jsonBody.optJSONArray("product");

        String tel_type = jsonBody.optString("providers_name");
        String tel_province = jsonBody.optString("province");

        if (bandTipView != null && !TextUtils.isEmpty(tel_type) && !TextUtils.isEmpty(tel_province)) {
            String mobile = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile();

            bandTipView.setText(tel_province + tel_type);
            if (phoneNumber.equals(mobile)) {
                bandTipView.setText(ownNumberLabel + "(" + tel_province + tel_type + ")");
            } else {
                bandTipView.setText(  "(" + tel_province + tel_type + ")");
            }
        }

        for (int i = 0; i < product.length(); i++) {
            if (product.get(i) != null) {
                LifeProductModel model = new Gson().fromJson(product.get(i).toString(), LifeProductModel.class);
                PaymentCard card = new PaymentCard();
                card.setId(i);
                card.setTitle(model.getProduct_flow());
                card.setProduct_flow(model.getProduct_flow());
                card.setContent("售价：" + model.getProduct_price() + "元");
                card.setPrice((Double.parseDouble(model.getProduct_price())));
                card.setMobile_no(jsonBody.optString("mobile_no"));
                card.setCradurl(jsonBody.optString("cradurl"));
                card.setProduct_price(model.getProduct_price());
                card.setProduct_value(model.getProduct_value());
                card.setProduct_id(model.getProduct_id());
                card.setProduct_type(model.getProduct_type());
                cards.add(card);
            }
        }
        cardAdapter.setClickable(true);
        cardAdapter.notifyDataSetChanged();
    }

    //油卡产品处理
    public void bindOilProducts(String result) throws JSONException {
        // Builds exactly five cards from the first product in the reply, each a multiple of that
        // unit. The face value is the integer part of product_value times the quantity, and the
        // shown price is product_price times quantity times one plus premiun_rates. E.g. value
        // "1", price "1", rate "0.02" and quantity 100 give a 100元 card priced 102.00.
        cards.clear();

        JSONObject jsonObject = new JSONObject(result);
        JSONObject jsonBody = jsonObject.optJSONObject("body");
        JSONArray product = jsonBody.optJSONArray("product");

        jsonBody.optString("providers_name");
        String mPremiunRates = jsonBody.optString("premiun_rates");
        String mMerchandise_id = jsonBody.optString("merchandise_id");

        // A successful lookup saves the entered number as the user's card, and the pay button
        // later requires the field to match it.
        if (oilCardEdit != null) {
            String cardNum = oilCardEdit.getText().toString();
            if (!TextUtils.isEmpty(cardNum)) {
                BeltaroApp.getInstance().getCurrentUser().setOilCardNum(cardNum);
            }
        }

        int[] realCount = {100, 200, 300, 500, 1000};
        int[] debugCount = {1, 2, 3, 5, 10};

        int len = 5;
        int[] count = realCount;
        // debugMode swaps in quantities of 1 to 10 for the usual 100 to 1000.
        if (debugMode) {
            count = debugCount;
        }

        for (int i = 0; i < len; i++) {
            if (product.get(0) != null) {
                LifeProductModel model = new Gson().fromJson(product.get(0).toString(), LifeProductModel.class);
                PaymentCard card = new PaymentCard();
                card.setId(i);

                // The cast binds before the multiplication, so a value of "1.5" with quantity 100
                // gives 100, not 150.
                int value = (int) (Double.parseDouble(model.getProduct_value())) * count[i];
                double premiun_rates = Double.parseDouble(mPremiunRates);
                double price = Double.parseDouble(model.getProduct_price()) * count[i] * (1 + premiun_rates);
                DecimalFormat df = new DecimalFormat("#.00");
                card.setTitle(value + "元");
                card.setContent("售价：" + df.format(price) + "元");
                // The unit price set here is replaced a few lines below by the full price, which
                // the pay button sends as the amount.
                card.setPrice((Double.parseDouble(model.getProduct_price())));
                card.setMobile_no(jsonBody.optString("mobile_no"));
                card.setCradurl(jsonBody.optString("cradurl"));
                card.setProduct_price(model.getProduct_price());
                card.setProduct_value(model.getProduct_value());
                card.setProduct_id(model.getProduct_id());
                card.setProduct_type(model.getProduct_type());

                // The quantity, rate, card number and merchandise id are stored on the card, and
                // openOrder passes the card on whole.
                card.setProduct_count(String.valueOf(count[i])); //购买数量
                card.setPremiun_rates(mPremiunRates); //溢价率
                card.setPrice(price);
                card.setCard_no(oilCardEdit.getText().toString());
                card.setMerchandise_id(mMerchandise_id);
                cards.add(card);
            }
        }

        cardAdapter.setClickable(true);
        cardAdapter.notifyDataSetChanged();

    }

    public void queryProducts(final String m_type) {
        // Chooses a service code and number by type and posts them; any other type returns without
        // a request. The reply is read here for the user's bank card and points, then handed to
        // the matching bind method.
        queryPending = false;
        ServiceOrderRequest param = null;
        if ("oil".equals(m_type)) {
            String oilNum = oilCardEdit.getText().toString();
            if (oilCardEdit != null) {
                param = new ServiceOrderRequest("GY_JY_0002", oilNum, null);
            }
        } else if ("phone".equals(m_type)) {
            // The tips stay hidden until bindPhoneProducts finds products.
            showTips.setVisibility(View.INVISIBLE);
            param = new ServiceOrderRequest("GY_HF_0001", phoneNumber, null, null);
        } else if ("flow".equals(m_type)) {
            param = new ServiceOrderRequest("GY_LL_0001", phoneNumber, null, null);
        } else {
            return;
        }
        final StringHttpListener<String> listener = new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                try {
                    com.orhanobut.logger.Logger.json(result);
                    JSONObject jsonBody = new JSONObject(result).optJSONObject("body");
                    String bankNum = jsonBody.optString("bankcard");
                    String availablepoints = jsonBody.optString("availablepoints");

                    // A non-empty bank card marks the current user's card as validated; an empty
                    // value leaves the stored state as it was.
                    if (!TextUtils.isEmpty(bankNum)) {
                        BeltaroApp.getInstance().getCurrentUser().setCardValidated(true);
                        BeltaroApp.getInstance().getCurrentUser().setBankNum(bankNum);
                    }

                    if(!TextUtils.isEmpty(availablepoints)) {
                        // A non-numeric points value throws and skips the binding below, but the
                        // catch still makes the pay button clickable.
                        BeltaroApp.getInstance().getCurrentUser().setAvailablePoints(Double.parseDouble(availablepoints));
                    }

                    if ("oil".equals(m_type)) {
                        bindOilProducts(result);
                    } else if ("phone".equals(m_type)) {
                        bindPhoneProducts(result);
                    } else if ("flow".equals(m_type)) {
                        bindFlowProducts(result);
                    } else {
                        return;
                    }

                    // Clickability is restored here after binding and in the catch below on
                    // failure, undoing the lock that the pay button sets on itself.
                    payButton.setClickable(true);
                } catch (Exception e) {
                    payButton.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed lookup locks the grid and disables pay, so neither a placeholder nor a
                // stale product can be bought; the server message is shown when present.
                cardAdapter.setClickable(false);
                cardAdapter.notifyDataSetChanged();
                updatePayButton();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        };
        PostRequest request = new PostRequest(param);
        LiteHttpUtils.getInstance().executeAsync(request.setHttpListener(listener));
    }


    private void openOrder(String sequence_no) {
        // Acts only while a valid card is selected; the card goes as a Parcelable under orderKey
        // and the screen type under orderType.
        if (selectedIndex != -1 && selectedIndex < cards.size()) {
            PaymentCard mCard = cards.get(selectedIndex);
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable(orderKeyExtra, mCard);
            mBundle.putString(orderTypeExtra, type);
            intent.putExtras(mBundle);
            intent.setClass(this, LifePaymentOrder.class);
            startActivity(intent);
        }
    }

    private void submitRecharge(final String m_Recharge_amount,final String m_Product_type) {

        // Posts the amount and product type. On success the head's sequence_no is read and the
        // order screen opened for the selected card. The pay button is made clickable again on
        // success, on parse failure and on request failure.
        RechargeOrderRequest mParam = new RechargeOrderRequest(m_Recharge_amount,m_Product_type);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(mParam).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                try {
                    LifePaymentActivity.this.payButton.setClickable(true);
                    JSONObject jsonHead = new JSONObject(result).optJSONObject("head");

                    String sequence_no = jsonHead.optString("sequence_no");

                    openOrder(sequence_no);

                } catch (Exception e) {
                    LifePaymentActivity.this.payButton.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LifePaymentActivity.this.payButton.setClickable(true);
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                }
            }
        }));

    }

    private void loadCardList() {
        // Placeholder cards shown until a lookup replies: five for oil, six for phone and flow,
        // and none for other types. They carry only a title and content. The grid starts locked,
        // and updatePayButton keeps pay disabled while it is, so placeholders can't be submitted.
        String[] phoneValue = {"10元", "20元", "30元", "50元", "100元", "200元"};
        String[] phonePrice = {"售价：10元", "售价：20元", "售价：30元",
                "售价：50元", "售价：100元", "售价：200元"};

        String[] flowValue = {"10M", "30M", "70M", "150M", "500M", "700M"};
        String[] flowPrice = {"售价：2.94元", "售价：4.9元", "售价：7.8元",
                "售价：19.6元", "售价：29.4元", "售价：39.2元"};


        String[] oilValue = {"100元", "200元", "300元", "500元", "1000元"};
        String[] oilPrice = {"售价：100元", "售价：200元", "售价：300元",
                "售价：300元", "售价：500元", "售价：1000元"};

        // 查询结果返回前显示的默认产品
        if ("oil".equals(type)) {
            for (int i = 0; i < 5; i++) {
                PaymentCard card = new PaymentCard();
                card.setId(i);
                card.setTitle(oilValue[i]);
                card.setContent(oilPrice[i]);
                cards.add(card);
            }
        } else if ("phone".equals(type)) {
            for (int i = 0; i < 6; i++) {
                PaymentCard card = new PaymentCard();
                card.setId(i);
                card.setTitle(phoneValue[i]);
                card.setContent(phonePrice[i]);
                cards.add(card);
            }
        } else if ("flow".equals(type)) {
            for (int i = 0; i < 6; i++) {
                PaymentCard card = new PaymentCard();
                card.setId(i);
                card.setTitle(flowValue[i]);
                card.setContent(flowPrice[i]);
                cards.add(card);
            }
        }

        // The adapter wraps the shared cards list, so the bind methods' clear-and-add shows once
        // they call notifyDataSetChanged.
        cardAdapter = new PaymentCardAdapter(this, cards);
        gridView.setAdapter(cardAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index cards directly because the adapter shows this same list.
                selectedIndex = position;
                cardAdapter.setSelectedPosition(position);
                cardAdapter.notifyDataSetChanged();
                updatePayButton();
            }
        });
        cardAdapter.setClickable(false);
    }

    private void updatePayButton() {
        // Pay is enabled only when the grid is unlocked, a card is selected and the number is
        // usable: non-blank for oil, or accepted by PhoneValidator for phone and flow. A null
        // adapter skips the lock check.
        if (cardAdapter != null && !cardAdapter.isClickable()) {
            payButton.setEnabled(false);
        } else {
            if (selectedIndex > -1) {
                if ("oil".equals(type)) {
                    if (!TextUtils.isEmpty(oilCardEdit.getText().toString().trim())) {
                        payButton.setEnabled(true);
                    } else {
                        payButton.setEnabled(false);
                    }
                } else if (PhoneValidator.isMobileNumber(phoneEdit.getText().toString().trim())) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            } else {
                payButton.setEnabled(false);
            }
        }
    }



}
