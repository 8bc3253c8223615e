/*
 * Shows the cities of one province, named by the "province" extra, so the user can pick one.
 * onCreate sets up the title bar and list, then loadCities posts an asynchronous request. Its
 * success callback parses the JSON into City objects, stores them in the cities field and hands
 * them to showCities, which binds a new CityAdapter. Tapping a row reads that same field by
 * position and returns the City to the caller with result code 3.
 */
package com.beltaro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.beltaro.request.ProvinceCitiesRequest;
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
 * 城市列表
 */
public class CityListCityActivity extends BaseActivity{

	/**
	 * Replaced by a new list on every successful response. The click listener indexes it by row
	 * position, so it must be the same list the adapter shows.
	 */
	private List<City> cities = null;
	private ListView cityListView;
	private BaseAdapter cityAdapter;
	private String province;
	private TitleBar titleBar;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.city_list_city);
        
        province = getIntent().getStringExtra("province");

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle(province);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		cityListView = (ListView) findViewById(R.id.city_list);
		cityListView.setOnItemClickListener(new CityItemClickListener());
		
		// Without a province no request is sent, so the list stays empty.
		if(!TextUtils.isEmpty(province)){
			loadCities(province);
		}
    }
	
	private void loadCities(String province){
        
		ProvinceCitiesRequest request = new ProvinceCitiesRequest(province);
		PostRequest stringRequest = new PostRequest(request);
		stringRequest.setHttpListener(new StringHttpListener<String>(this) {
			 
			@Override
			public void onSuccessed(String data, Response<String> response) {
				parseCities(data, response);
			}
			
			// Builds a new list before parsing. A body without a "cities" key still shows an empty
			// list. Any JSON error, such as a non-integer id or a missing name, shows a toast and
			// skips showCities. Example: {"cities":[{"id":12,"name":"A"}]} gives one City with id
			// "12" and name "A".
			public void parseCities(String result, Response<String> response) {
				cities = new ArrayList<City>();
				try {
					JSONObject jsonObject = new JSONObject(result);
					
					if(jsonObject.has("cities")){
						JSONArray array = jsonObject.getJSONArray("cities");
						for (int i = 0; i < array.length(); i++) {
							JSONObject sm = array.getJSONObject(i);
							City city = new City();
							city.setId(""+sm.getInt("id"));
							city.setName(sm.getString("name"));
							// Every parsed city is tagged with the province this request was made
							// for.
							city.setProvince(province);
							cities.add(city);
						}
					}
					showCities(cities);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据解析错误");
				}
			}
			
			@Override
			public void onFailed(int code, String msg) {
				// Prefers the message from the failure callback and falls back to a fixed text
				// when it is empty.
				if(!TextUtils.isEmpty(msg)){
					showToast(msg);
				}else{
					showToast("获取城市失败");
				}
			}
		});
		
		// Returns at once; the listener above runs when the response arrives.
		LiteHttpUtils.getInstance().executeAsync(stringRequest);
	}
	
	private void showCities(List<City> cities) {
		if(cities != null){
			cityAdapter = new CityAdapter(this, cities);
			cityListView.setAdapter(cityAdapter);
		}
	}
	
	private class CityAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<City> cities;

		public CityAdapter(Context context, List<City> cities) {
			inflater = LayoutInflater.from(context);
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder = null;
			// Inflates a row only when the list has none to recycle. A reused row carries its
			// holder in its tag, so the name view is not looked up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item, null);
				holder = new CityViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.names);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}

			holder.nameView.setText(cities.get(position).getName());

			return convertView;
		}

		private class CityViewHolder {
			TextView nameView;
		}

	}

	class CityItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent intent = new Intent();
				// The cast needs the City instance to be Parcelable at runtime so it can travel in
				// the Intent.
				intent.putExtra("selectedCity", (Parcelable) cities.get(pos));
				// Result code 3 is the value CityListProvinceActivity checks before it passes the
				// city on.
				setResult(3,intent);
				finish();
		}
	}
}
