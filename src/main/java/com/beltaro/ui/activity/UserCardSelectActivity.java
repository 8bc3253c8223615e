/*
 * Lets a logged-in user pick one of their saved bank cards and returns it to the calling screen.
 * onCreate wires the title bar and list, then starts an async POST for the card list. The response
 * listener parses the JSON into UserCard objects, stores them in the shared cards field and shows
 * them through UserCardAdapter. A row tap reads the same cards list by position and finishes with
 * the chosen card's fields as result extras.
 */
package com.beltaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.BankCardListRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.UserCard;
import com.beltaro.ui.adapter.UserCardAdapter;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询用户银行账户列表
 */
public class UserCardSelectActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView cardListView;


    /**
     * bankCodes and bankNames match index for index: entry 0 of each is the same bank, and so on
     * through all 16.
     */
    private String bankCodes[] = new String[]{"cmb", "icbc", "ccb", "abc", "cmbc", "spdb", "cgb", "cib", "ceb", "comm", "boc", "citic", "bos", "pingan", "psbc", "hxb"}; // 银行卡代码
    private String bankNames[] = new String[]{"招商银行", "中国工商银行", "中国建设银行", "中国农业银行", // 银行卡名称
            "中国民生银行", "上海浦东发展银行", "广东发展银行", "兴业银行", "光大银行", "交通银行", "中国银行",
            "中信银行", "上海银行", "平安银行", "邮政储蓄", "华夏银行"};
    /**
     * Icons follow the same bank order as bankCodes, with card_default as a 17th entry after the
     * 16 bank icons.
     */
    private int bankIcons[] = new int[]{R.drawable.card_cmb, R.drawable.card_icbc, R.drawable.card_ccb, R.drawable.card_abc, // 银行卡图标id
            R.drawable.card_cmbc, R.drawable.card_spdb, R.drawable.card_gdb, R.drawable.card_cib, R.drawable.card_ceb,
            R.drawable.card_bcm, R.drawable.card_boc, R.drawable.card_citic, R.drawable.card_bos, R.drawable.card_pa,
            R.drawable.card_yz, R.drawable.card_hxb, R.drawable.card_default};


    /**
     * Null until the first successful response, then replaced wholesale by each parse; the adapter
     * shows this same list, so list positions index it directly.
     */
    private List<UserCard> cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_card_list);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("选择银行卡");
        // Leaving through the back arrow calls no setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCardSelectActivity.this.onBackPressed();

            }
        });
        cardListView = (ListView) findViewById(R.id.card_list);

        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("bank_id", "" + cards.get(position).getId());
                intent.putExtra("bank_number", "" + cards.get(position).getCardId());
                intent.putExtra("bank_name", cards.get(position).getCardName());
                intent.putExtra("bank_code", cards.get(position).getBankCode());
                // The result must be set before finish() so the caller's onActivityResult receives
                // RESULT_OK with these extras.
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
        BeltaroApp app = BeltaroApp.getInstance();
        // When nobody is logged in no request is made, so the list stays empty and cards stays
        // null.
        if (app.isLoggedIn()) {
            loadUserCards(app.getLoginKey(), false);
        }
    }

    private void loadUserCards(String loginKey, boolean isWithdraw) {
        // The withdraw flag is always false from this screen.
        BankCardListRequest param = new BankCardListRequest(loginKey, isWithdraw);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {

            @Override
            public void onSuccessed(Object o, Response response) {
                // The listener is string-typed, so the payload is the raw response body.
                parseCards((String) o, response);
            }

            public void parseCards(String result, Response<String> response) {

                // A fresh list on each response, so a reload never duplicates cards.
                cards = new ArrayList<UserCard>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A body without userBanks still yields an empty list and an empty adapter,
                    // not an error.
                    if (jsonObject.has("userBanks")) {
                        JSONArray userBanks = (JSONArray) jsonObject.get("userBanks");
                        for (int i = 0; i < userBanks.length(); i++) {
                            JSONObject bank = userBanks.getJSONObject(i);
                            UserCard card = new UserCard();
                            // id, cardNumber, cardName, imgPath, bankCode and default are
                            // required; any one missing throws and aborts the whole list with the
                            // parse-failure toast.
                            card.setId("" + bank.getInt("id"));
                            card.setCardId(bank.getString("cardNumber").trim());
                            card.setCardName(bank.getString("cardName").trim());
                            card.setImgPath(bank.getString("imgPath"));
                            card.setBankCode(bank.getString("bankCode"));

                            // Optional flag: absent, JSON null or false give 0, true gives 1.
                            if (bank.has("authentPayed")) {
                                Object authentPayedValue = bank.get("authentPayed");
                                // org.json returns JSONObject.NULL for a JSON null, whose
                                // toString() is "null", so this check is what catches an explicit
                                // null.
                                if (authentPayedValue != null && !"null".equals(authentPayedValue.toString())) {
                                    Boolean authentPayed = bank.getBoolean("authentPayed");
                                    card.setAuthentPayed(authentPayed == true ? 1 : 0);
                                } else {
                                    card.setAuthentPayed(0);
                                }
                            } else {
                                card.setAuthentPayed(0);
                            }

                            // Optional: absent or JSON null gives "", otherwise the trimmed branch
                            // name.
                            if (bank.has("branchName")) {
                                Object branchNameValue = bank.get("branchName");
                                if (branchNameValue != null && !"null".equals(branchNameValue.toString())) {
                                    card.setBranchName(bank.getString("branchName").trim());

                                } else {
                                    card.setBranchName("");
                                }
                            } else card.setBranchName("");

                            // The card flagged default gets status 1, every other card 0.
                            boolean isDefault = bank.getBoolean("default");
                            card.setCardStatus(isDefault ? 1 : 0);

                            // City is optional; when the object or its id is absent or null,
                            // cityId and cityName stay unset.
                            if (bank.has("city")) {
                                Object cityValue = bank.get("city");
                                if (cityValue != null && !"null".equals(cityValue.toString())) {
                                    JSONObject city = bank.getJSONObject("city");

                                    Object cid = city.get("id");
                                    // Once a non-null id is present, a missing name throws and
                                    // aborts the whole list.
                                    if (cid != null && !"null".equals(cid.toString())) {
                                        card.setCityId("" + city.getInt("id"));
                                        card.setCityName(city.getString("name"));
                                    }

                                }
                            }


                            cards.add(card);
                        }
                    }

                    // The adapter is set only after every entry has parsed, so one bad entry
                    // leaves the previous list on screen.
                    UserCardAdapter sAdapter = new UserCardAdapter(UserCardSelectActivity.this, cards);
                    cardListView.setAdapter(sAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A non-empty server message is shown as is; otherwise the generic card-list
                // failure string is used.
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(R.string.info_get_cards_failed);
                }
            }
        }));
    }
}
