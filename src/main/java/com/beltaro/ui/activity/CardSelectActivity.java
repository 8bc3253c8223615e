/*
 * Lists banks fetched from the server and returns the tapped bank to the caller. loadBanks posts
 * asynchronously, stores the parsed entries in banks, and wraps that same list in a BankAdapter,
 * so tap positions index banks directly. A tap returns RESULT_OK with the bank id as a string plus
 * name and code, then finishes. Row icons come from three local tables matched by code or name,
 * with a fallback icon.
 */
package com.beltaro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.BankListRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Bank;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardSelectActivity extends BaseActivity {
	private ListView bankListView;
	private BaseAdapter adapter;
	private TitleBar titleBar;
	List<Bank> banks = null;

	/**
	 * bankCodes, bankNames and the first sixteen bankIcons entries are aligned by index, so
	 * reordering one table requires reordering the others.
	 */
	private String[] bankCodes = { "cmb", "icbc", "ccb", "abc", "cmbc", "spdb",
			"cgb", "cib", "ceb", "comm", "boc", "citic", "bos", "pingan",
			"psbc", "hxb" };
	private String[] bankNames = { "招商银行", "中国工商银行", "中国建设银行", "中国农业银行", "中国民生银行",
			"上海浦东发展银行", "广东发展银行", "兴业银行", "光大银行", "交通银行", "中国银行", "中信银行",
			"上海银行", "平安银行", "邮政储蓄", "华夏银行" };
	// the last entry is the default icon for banks not in the list
	private int[] bankIcons = { R.drawable.card_cmb, R.drawable.card_icbc,
			R.drawable.card_ccb, R.drawable.card_abc, R.drawable.card_cmbc,
			R.drawable.card_spdb, R.drawable.card_gdb, R.drawable.card_cib,
			R.drawable.card_ceb, R.drawable.card_bcm, R.drawable.card_boc,
			R.drawable.card_citic, R.drawable.card_bos, R.drawable.card_pa,
			R.drawable.card_yz, R.drawable.card_hxb, R.drawable.card_default};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bank_list);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("选择银行");
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bankListView = (ListView) findViewById(R.id.bank_list);
		bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Rows exist only once loadBanks has set the adapter over this same list, so banks
				// is non-null and position is in range here.
				intent.putExtra("bank_id", banks.get(position).getId() + "");
				intent.putExtra("bank_name", banks.get(position).getName());
				intent.putExtra("bank_code", banks.get(position).getCode());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		// 从服务器上获得银行信息
		loadBanks();
	}

	/**
	 * A row matches table entry i when its code or its name equals that entry. The loop does not
	 * stop at the first match, so a later matching entry sets the final icon. Example: code "boc"
	 * matches index 10 and shows card_boc; an unknown code with an unknown name gets index 16, the
	 * trailing icon. With both code and name null, the image is left untouched.
	 */
	private void bindBankIcon(ImageView img, String bankName, String bankCode) {
		if (bankCode != null || bankName != null) {
			boolean matched = false;
			for (int i = 0; i < bankCodes.length; i++) {
				if (bankCodes[i].equals(bankCode)
						|| bankNames[i].equals(bankName)) {
					img.setImageResource(bankIcons[i]);
					matched = true;
				}
			}
			if (!matched) {
				// bankCodes.length is 16, which is the index of the one extra entry at the end of
				// bankIcons.
				img.setImageResource(bankIcons[bankCodes.length]);
			}
		}
	}

	private void loadBanks() {
		BankListRequest param = new BankListRequest();

		PostRequest request = (PostRequest) new PostRequest(param)
				.setHttpListener(new StringHttpListener(this) {

					@Override
					public void onSuccessed(Object data, Response response) {
						handleBanks((String) data, response);
					}

					public void handleBanks(String result,
							Response<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Without a "banks" key, banks holds the previous list, or an empty
							// list if none was loaded yet.
							if (jsonObject.has("banks")) {
								JSONArray jsonArray = (JSONArray) jsonObject
										.get("banks");
								// Each response with a "banks" key replaces the list rather than
								// appending to it.
								banks = new ArrayList<Bank>();
								JSONObject jo;
								for (int i = 0; i < jsonArray.length(); i++) {
									jo = jsonArray.getJSONObject(i);
									Bank bank = new Bank();
									bank.setId(jo.getInt("id"));
									// A missing required key throws a JSONException, which the
									// catch turns into a toast while the old adapter remains.
									bank.setCode(jo.getString("code").trim());
									bank.setName(jo.getString("name").trim());
									bank.setImgPath(jo.getString("imgPath"));
									bank.setBankNumber(jo.getString(
											"bankNumber").trim());
									bank.setThirdPayType(jo
											.getString("thirdPayType"));
									banks.add(bank);
								}
							}
							if (banks == null) {
								banks = new ArrayList<Bank>();
							}
							adapter = new CardSelectActivity.BankAdapter(
									CardSelectActivity.this, banks);
							bankListView.setAdapter(adapter);
						} catch (Exception e) {
							e.printStackTrace();
							showToast("数据解析失败");
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast(R.string.info_get_card_failed);
						}
					}

				});
		// Executed only after the listener is attached, so the callback is in place before any
		// response can arrive.
		LiteHttpUtils.getInstance().executeAsync(request);
	}

	/**
	 * Keeps the reference it was given rather than a copy, so it shows exactly the entries in the
	 * activity's list; item ids are simply positions.
	 */
	private class BankAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Bank> banks;

		public BankAdapter(Context context, List<Bank> list) {
			inflater = LayoutInflater.from(context);
			banks = list;
		}

		@Override
		public int getCount() {
			return banks.size();
		}

		@Override
		public Object getItem(int position) {
			return banks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflated rows keep their view lookups in a tag holder, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item_2, null);
				holder = new ViewHolder();
				holder.alphaView = (TextView) convertView
						.findViewById(R.id.alpha);
				holder.namesView = (TextView) convertView
						.findViewById(R.id.names);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.img_card);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.namesView.setText(banks.get(position).getName());
			bindBankIcon(holder.iconView, banks.get(position).getName(), banks
					.get(position).getCode());
			return convertView;
		}

		private class ViewHolder {
			TextView alphaView;
			TextView namesView;
			ImageView iconView;
		}

	}
}
