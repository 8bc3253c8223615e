/*
 * Lets the user pick a bank and hands the choice back as this activity's result. onCreate sets up
 * the title bar and list, then calls loadBanks, which posts a BankListRequest asynchronously. On
 * success, the text reply is parsed with Gson into a BankListModel and shown through
 * BankListAdapter. On failure, a toast shows the server message or a fixed fallback. Tapping a row
 * puts its bank_name and bank_code into a result Intent with RESULT_OK and finishes.
 */
package com.beltaro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Bank;
import com.beltaro.model.BankListModel;
import com.beltaro.request.BankListRequest;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity {
    /**
     * Filled by the response callback and read by BankItemClickListener by row position; it stays
     * null until a reply arrives.
     */
    private List<Bank> banks = null;
    private ListView listView;
    private BaseAdapter adapter;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the city-list layout and its city_list ListView to show banks.
        setContentView(R.layout.city_list_city);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("银行类型");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.city_list);
        listView.setOnItemClickListener(new BankItemClickListener());
        loadBanks();
    }

    private void loadBanks() {
        BankListRequest request = new BankListRequest();
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(request).setHttpListener(new StringHttpListener(this) {
            @Override
            public void onSuccessed(Object result, Response response) {
                parseBanks((String) result, response);
            }

            public void parseBanks(String result, Response<String> response) {
                // Resets the list first, so if parsing throws, the field holds an empty list
                // rather than null or an earlier result.
                banks = new ArrayList<>();
                try {
                    Gson json = new Gson();
                    // Malformed JSON, or a null model reaching getBanks(), drops into the catch
                    // below, which logs the stack trace and shows a parse-error toast.
                    BankListModel model = json.fromJson(result, BankListModel.class);
                    banks = model.getBanks();
                    // showBanks ignores a null list, so a reply without banks leaves the ListView
                    // with no adapter and therefore no rows.
                    showBanks(banks);
                } catch (Exception e) {
                    e.printStackTrace();
                    BankListActivity.this.showToast("数据解析错误");
                }
            }

            @Override
            public void onFailed(int state, String msg) {
                // TextUtils.isEmpty treats null and empty alike, so either case falls back to the
                // fixed failure message.
                if (!TextUtils.isEmpty(msg)) {
                    BankListActivity.this.showToast(msg);
                } else {
                    BankListActivity.this.showToast("获取银行卡失败");
                }
            }
        }));
    }

    private void showBanks(List<Bank> banks) {
        if (banks != null) {
            // A fresh adapter is built on each successful load instead of updating an existing
            // one.
            adapter = new BankListAdapter(this, banks);
            listView.setAdapter(adapter);
        }
    }

    private class BankListAdapter extends BaseAdapter {

        private List<Bank> banks;
        private LayoutInflater inflater;

        public BankListAdapter(Context context, List<Bank> banks) {
            inflater = LayoutInflater.from(context);
            this.banks = banks;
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
            // Uses the position as the id, so ids identify rows only within the current list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets its TextView looked up once and stored as the tag; recycled rows
            // reuse that holder and skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_list_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.names);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(banks.get(position).getName());
            return convertView;
        }

        private class ViewHolder {
            TextView nameView;
        }
    }

    class BankItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            Intent intent = new Intent();
            intent.putExtra("bank_name", banks.get(pos).getName());
            intent.putExtra("bank_code", banks.get(pos).getCode());
            setResult(RESULT_OK, intent);
            finish();

        }
    }
}
