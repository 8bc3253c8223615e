/*
 * Shows the logged-in user's bound bank cards and lets them add a card or unbind a single
 * validated card. On create, for a logged-in user, it chains two async POSTs: the capital-info
 * reply updates the current user's point totals, and only a parsed reply goes on to fetch the card
 * list. That list parse sets the visibility of the add and unbind rows, the user's card-validated
 * flag, and selectedCardId. The unbind row posts selectedCardId, then clears the user's card
 * fields and finishes. Results from the recharge screen (request code 2) reload the list, and
 * request code 1 edits the adapter's list in place.
 */
package com.beltaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.BankCardDetailRequest;
import com.beltaro.request.BankCardListRequest;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.SimpleUser;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.model.UserCard;
import com.beltaro.ui.adapter.UserCardAdapter;
import com.beltaro.view.LoadingDialog;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardListActivity extends BaseActivity implements View.OnClickListener {
	private ListView cardListView;
	private TitleBar titleBar;
	/**
	 * Replaced by a fresh list on each card load, and reassigned to the adapter's own list in
	 * onActivityResult, so row taps and the adapter index the same cards.
	 */
	private List<UserCard> cards;
	private LinearLayout addCardLayout;
	private LinearLayout unbindingLayout;
	/**
	 * Set only by a row tap; onActivityResult with request code 1 removes this card or makes it
	 * the only default.
	 */
	private UserCard selectedCard = null;
	private LoadingDialog loadingDialog;
	/**
	 * Non-null only after a load that found exactly one authenticated card with zero total points;
	 * the unbind click does nothing while it is null.
	 */
	private String selectedCardId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_list);

		BeltaroApp app = BeltaroApp.getInstance();
		cardListView = (ListView) findViewById(R.id.listView_cards);
		cardListView.setOnItemClickListener(new CardItemClickListener());
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("\u94f6\u884c\u5361\u5217\u8868");
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		addCardLayout = (LinearLayout) findViewById(R.id.ll_add_card);
		addCardLayout.setOnClickListener(this);
		unbindingLayout = (LinearLayout) findViewById(R.id.ll_unbinding);
		unbindingLayout.setOnClickListener(this);
		// Without a login nothing is fetched here, because onCreate reaches loadCards only through
		// the success path of loadCapitalInfo.
		if (app.isLoggedIn()) {
			loadCapitalInfo();
		}
	}

	private void loadCapitalInfo() {
		CapitalInfoRequest param = new CapitalInfoRequest();
		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener(
						this) {

					@Override
					public void onSuccessed(Object data, Response response) {
						handleCapitalInfo((String) data, response);
					}

					public void handleCapitalInfo(String result,
							Response<String> response) {
						// A null model leads to the toast, and the card list is then never
						// requested.
						UserCapitalInfoModel model = new Gson().fromJson(
								result, UserCapitalInfoModel.class);
						if (model != null) {
							// The account amount is stored as total points, and the card parse
							// later checks it for zero, so it must be set before loadCards runs.
							BeltaroApp.getInstance().getCurrentUser()
									.setAvailablePoints(
											model.getAvailablePoints());
							BeltaroApp.getInstance().getCurrentUser()
									.setTotalPoints(model.getAccountAmount());
							loadCards(BeltaroApp.getInstance().getLoginKey(),
									false);
						} else {
							showToast("\u83b7\u53d6\u8d44\u91d1\u4fe1\u606f\u5931\u8d25");
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						showToast(msg);
					}

				}));
	}

	private void loadCards(String loginKey, boolean isWithdraw) {
		BankCardListRequest param = new BankCardListRequest(loginKey, isWithdraw);

		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener(
						this) {

					@Override
					public void onSuccessed(Object data, Response response) {
						handleCards((String) data, response);
					}

					public void handleCards(String result,
							Response<String> response) {
						// A new list is made before parsing, so an exception partway leaves cards
						// partly filled while the previous adapter stays on screen.
						cards = new ArrayList<UserCard>();
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.has("userBanks")) {
								JSONArray jsonArray = (JSONArray) jsonObject
										.get("userBanks");
								JSONObject jo;
								for (int i = 0; i < jsonArray.length(); i++) {
									jo = jsonArray.getJSONObject(i);
									UserCard card = new UserCard();
									// The numeric id is stored as a string, which the unbind
									// request and the id comparison in onActivityResult both use.
									card.setId(jo.getInt("id") + "");
									card.setCardId(jo.getString("cardNumber")
											.trim());
									card.setCardName(jo.getString("cardName")
											.trim());
									card.setImgPath(jo.getString("imgPath"));
									card.setBankCode(jo.getString("bankCode"));
									if (jo.has("authentPayed")) {
										Object authentPayed = jo
												.get("authentPayed");
										// org.json returns JSONObject.NULL for a JSON null, and
										// its toString is "null", so the string test is what
										// catches it; the plain null test alone would not.
										if (authentPayed == null
												|| ("null")
														.equals(authentPayed
																.toString())) {
											card.setAuthentPayed(0);
										} else {
											Boolean b = jo
													.getBoolean("authentPayed");
											card.setAuthentPayed(b ? 1 : 0);
										}
									}
									if (jo.has("branchName")) {
										Object branchName = jo
												.get("branchName");
										if (branchName == null
												|| ("null").equals(branchName
														.toString())) {
											card.setBranchName("");
										} else {
											String s = jo
													.getString("branchName");
											card.setBranchName(s.trim());
										}
									}
									// A missing "default" key counts as not default, so each card
									// gets status 0 or 1.
									if (jo.has("default")) {
										boolean b = jo.getBoolean("default");
										card.setCardStatus(b ? 1 : 0);
									} else {
										card.setCardStatus(0);
									}
									if (jo.has("city")) {
										Object city = jo.get("city");
										// City id and name are set only when both the city object
										// and its id are present and not JSON null.
										if (city != null
												&& !("null").equals(city
														.toString())) {
											JSONObject jobj = jo
													.getJSONObject("city");
											Object cityId = jobj.get("id");
											if (cityId != null
													&& !("null")
															.equals(cityId
																	.toString())) {
												card.setCityId(jobj
														.getInt("id") + "");
												card.setCityName(jobj
														.getString("name"));
											}
										}
									}
									cards.add(card);
								}
							}
							BeltaroApp app = BeltaroApp.getInstance();
							// Example: one card with authentPayed 1 and total points 0 hides the
							// add row, marks the user validated, shows unbind and stores that
							// card's id. The same card with total points 500 hides unbind and
							// clears the stored id instead.
							if (cards.size() == 1
									&& cards.get(0).getAuthentPayed() == 1) {
								addCardLayout
										.setVisibility(LinearLayout.GONE);
								BeltaroApp.getInstance().getCurrentUser()
										.setCardValidated(true);
								if (app.getCurrentUser() != null
										&& app.getCurrentUser().getTotalPoints() == 0) {
									unbindingLayout
											.setVisibility(LinearLayout.VISIBLE);
									selectedCardId = cards.get(0).getId();
								} else {
									unbindingLayout
											.setVisibility(LinearLayout.GONE);
									selectedCardId = null;
								}
							} else {
								// Two or more cards, or one card not authenticated, leave the add
								// row's visibility as it was; only an empty list shows it.
								if (cards.size() == 0) {
									addCardLayout
											.setVisibility(LinearLayout.VISIBLE);
								}
								BeltaroApp.getInstance().getCurrentUser()
										.setCardValidated(false);
								unbindingLayout
										.setVisibility(LinearLayout.GONE);
							}
							UserCardAdapter sAdapter = new UserCardAdapter(
									CardListActivity.this, cards);
							cardListView.setAdapter(sAdapter);
						} catch (Exception e) {
							e.printStackTrace();
							showToast("\u6570\u636e\u89e3\u6790\u9519\u8bef");
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						// An empty server message falls back to the string resource.
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast(R.string.info_get_cards_failed);
						}
					}
				}));
	}

	/**
	 * The dialog is created once and reused for later unbind attempts.
	 */
	private void showUnbindingDialog() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this, true);
			loadingDialog.setTips(getResources().getString(
					R.string.str_card_unbinding));
		}
		loadingDialog.show();
	}

	private void dismissUnbindingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * The dialog is shown before the request, and both callbacks dismiss it, so it closes whether
	 * the call succeeds or fails.
	 */
	private void unbindCard(String loginKey, String cId) {
		showUnbindingDialog();
		BankCardDetailRequest param = new BankCardDetailRequest(loginKey, cId);
		LiteHttpUtils.getInstance().executeAsync(
				new PostRequest(param).setHttpListener(new StringHttpListener(
						this) {

					@Override
					public void onSuccessed(Object data, Response response) {
						handleUnbindResult((String) data, response);
					}

					public void handleUnbindResult(String result,
							Response<String> response) {
						// The response body is not inspected; reaching onSuccessed alone clears
						// the user's card flags and bank numbers and closes the screen.
						dismissUnbindingDialog();
						SimpleUser user = BeltaroApp.getInstance().getCurrentUser();
						user.setCardValidated(false);
						user.setNeedFourElement(true);
						user.setBankNum("");
						user.getPersonInfo().setBankNum("");
						showToast("\u94f6\u884c\u5361\u89e3\u7ed1\u6210\u529f");
						finish();
					}

					@Override
					public void onFailed(int code, String msg) {
						dismissUnbindingDialog();
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("\u94f6\u884c\u5361\u89e3\u7ed1\u5931\u8d25");
						}
					}

				}));
	}

	private class CardItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes cards directly, which holds because the adapter was built from
			// this same list.
			selectedCard = cards.get(position);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with data: a "type" of "unbind" removes the tapped card; any other type
		// gives the tapped card status 1 and every other card status 0, matched by id. Null data
		// changes nothing.
		if (requestCode == 1) {
			if (data != null) {
				String type = data.getStringExtra("type");
				if ("unbind".equals(type)) {
					((UserCardAdapter) cardListView.getAdapter()).getCards()
							.remove(selectedCard);
				} else {
					cards = ((UserCardAdapter) cardListView.getAdapter())
							.getCards();
					for (UserCard uc : cards) {
						if (uc.getId().equals(selectedCard.getId())) {
							uc.setCardStatus(1);
						} else {
							uc.setCardStatus(0);
						}
					}
				}
				((UserCardAdapter) cardListView.getAdapter())
						.notifyDataSetChanged();
			}
		} else if (resultCode == Activity.RESULT_OK) {
			// Any request code other than 1 acts only on RESULT_OK, and only code 2, the recharge
			// screen started from the add row, reloads the list.
			if (requestCode == 2) {
				loadCards(BeltaroApp.getInstance().getLoginKey(), false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == addCardLayout.getId()) {
			Intent intent = new Intent();
			intent.putExtra("FROM_TYPE", "FROM_HOME");
			intent.setClass(CardListActivity.this, RechargeActivity.class);
			startActivityForResult(intent, 2);
		} else if (v.getId() == unbindingLayout.getId()) {
			// The unbind row can be visible only when selectedCardId is set, but the null check
			// also covers clicks before any load.
			if (selectedCardId != null) {
				BeltaroApp app = BeltaroApp.getInstance();
				unbindCard(app.getLoginKey(), selectedCardId);
			}
		}
	}
}
