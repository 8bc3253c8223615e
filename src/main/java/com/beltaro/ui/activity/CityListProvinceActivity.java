/*
 * Lists province names fetched from the server and lets the user go on to pick a city.
 * loadProvinces posts an asynchronous request whose callback parses the "provinces" string array
 * and binds it through ProvinceAdapter. A tap starts CityListCityActivity with request code 2 and
 * the chosen name. When that screen answers with result code 3, onActivityResult forwards its City
 * with result code 2 and closes this screen as well, so the caller receives the city directly.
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

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.ProvinceListRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.City;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省份列表
 */
public class CityListProvinceActivity extends BaseActivity {

	/**
	 * Set by the parser and read by the click listener by position, so it must match the list the
	 * adapter shows.
	 */
	List<String> provinces = null;
	private ListView provinceListView;
	private BaseAdapter provinceAdapter;

	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_list_province);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("省份列表");
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		provinceListView = (ListView) findViewById(R.id.city_list);
		provinceListView.setOnItemClickListener(new ProvinceItemClickListener());

		loadProvinces();
	}
	
	private void loadProvinces(){
        
		ProvinceListRequest request = new ProvinceListRequest();
		PostRequest stringRequest = new PostRequest(request);
		stringRequest.setHttpListener(new StringHttpListener<String>(this) {
			 
			@Override
			public void onSuccessed(String data, Response<String> response) {
				parseProvinces(data, response);
			}
			
			// Each array element is read as a string. A missing "provinces" key yields an empty
			// list that is still shown, while a JSON error shows a toast and skips showProvinces.
			// Example: {"provinces":["A","B"]} gives two rows.
			public void parseProvinces(String result, Response<String> response) {
				provinces = new ArrayList<String>();
				try {
					JSONObject jsonObject = new JSONObject(result);
					
					if(jsonObject.has("provinces")){
						JSONArray array = jsonObject.getJSONArray("provinces");
						for (int i = 0; i < array.length(); i++) {
							provinces.add(array.getString(i));
						}
					}
					showProvinces(provinces);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据解析错误");
				}
			}
			
			@Override
			public void onFailed(int code, String msg) {
				// Shows the callback's message when it has one, otherwise a fixed text.
				if(!TextUtils.isEmpty(msg)){
					showToast(msg);
				}else{
					showToast("获取省份失败");
				}
			}
		});
		
		LiteHttpUtils.getInstance().executeAsync(stringRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 2 with result 3 and non-null data passes a city on. Any other result, such
		// as the city screen closing without a pick, leaves this list open.
		if (requestCode == 2 && resultCode == 3 && data != null) {
			City city = (City) data.getParcelableExtra("selectedCity");
			Intent intent = new Intent();
			// The city is passed on unchanged under the same "selectedCity" key.
			intent.putExtra("selectedCity", city);
			setResult(2, intent);
			finish();
		}
		// super runs in every case, after finish() when a city was forwarded.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showProvinces(List<String> provinces) {
		if (provinces != null) {
			provinceAdapter = new ProvinceAdapter(this, provinces);
			provinceListView.setAdapter(provinceAdapter);
		}
	}

	private class ProvinceAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<String> provinces;

		public ProvinceAdapter(Context context, List<String> provinces) {
			inflater = LayoutInflater.from(context);
			this.provinces = provinces;
		}

		@Override
		public int getCount() {
			return provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProvinceViewHolder holder = null;
			// Rows are inflated only when none can be recycled; the holder kept in the tag saves
			// the view lookup on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item, null);
				holder = new ProvinceViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.names);
				convertView.setTag(holder);
			} else {
				holder = (ProvinceViewHolder) convertView.getTag();
			}

			holder.nameView.setText(provinces.get(position));

			return convertView;
		}

		private class ProvinceViewHolder {
			TextView nameView;
		}

	}

	class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			Intent intent = new Intent();
			intent.putExtra("province", provinces.get(pos));
			intent.setClass(CityListProvinceActivity.this, CityListCityActivity.class);
			// Request code 2 is what onActivityResult tests to recognise the city screen's answer.
			startActivityForResult(intent, 2);
		}
	}
}
