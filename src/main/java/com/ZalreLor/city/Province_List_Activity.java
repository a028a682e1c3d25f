/*
 * Lists provinces parsed from the city.json asset and, when the Intent's "city" extra is "0",
 * opens City_List_Activity with the tapped province's cities. About 10 ms after creation it also
 * starts a Baidu location client. When a city is located, the title view becomes tappable and
 * saves that city to the "city" preferences before opening MainTabHostActivity. getProvince parses
 * the asset again on every call, and getCity depends on it to look up cities by province name.
 * mLocationClient stays null until mBackgroundRunnable runs, so each lifecycle callback checks it
 * before stopping it.
 */
package com.ZalreLor.city;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Province;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lodk.dnie.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Province_List_Activity extends Activity {
	private ListView listview;
	SharedPreferences sp;
	private LinearLayout back;
	private List<Province> listProvice;
	private TextView tx;
	private String loc = null;
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	private Handler mHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);

		setContentView(R.layout.list_province);
		// The Handler is created on the main thread, so runnables posted to it run on the UI
		// thread; it must exist before initView posts to it.
		mHandler = new Handler();
		findById();
		initView();
		BindListener();
	}

	public void findById() {
		listview = (ListView) findViewById(R.id.province_list);
		back = (LinearLayout) findViewById(R.id.comeback);
		tx = (TextView) findViewById(R.id.TextView01);
	}

	public void initView() {
		List<Province> provinces = getProvince();
		try {
			List<String> ls;
			ls = new ArrayList<String>();

			for (int i = 0; i < provinces.size(); i++) {
				Province province2 = provinces.get(i);
				ls.add(province2.getName());
			}

			// The thread only schedules mBackgroundRunnable on mHandler, so the LocationClient is
			// still created and started on the main thread about 10 ms later.
			new Thread() {
				@Override
				public void run() {
					mHandler.postDelayed(mBackgroundRunnable, 10);

				}
			}.start();

			// Items appear in the order of the asset's "provinces" array.
			provinceAdapter adapter = new provinceAdapter(getProvince());

			listview.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle extras = getIntent().getExtras();
				// The launching Intent must carry a "city" string; if it is missing, equals throws
				// NullPointerException. With any value other than "0", province taps do nothing.
				if (extras.getString("city").equals("0")) {
					Intent intent = new Intent(Province_List_Activity.this,
							City_List_Activity.class);
					Bundle bundle = new Bundle();
					TextView pro = (TextView) view.findViewById(R.id.child);
					String province = pro.getText().toString();
					ArrayList<String> citys = getCity(province);
					// The city list is wrapped as the only element of a raw list so that
					// putParcelableArrayList accepts it; City_List_Activity reads element 0 under
					// the province name given in "key".
					ArrayList arraylist = new ArrayList();
					arraylist.add(citys);
					bundle.putParcelableArrayList(province, arraylist);
					bundle.putString("key", province);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

		});
	}

	/**
	 * Returns the whole asset as one string. readLine strips line endings, so lines are joined
	 * with nothing between them. On a read error it returns whatever was read up to that point,
	 * which can be "".
	 */
	public String getFromAssets(String fileName) {
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return Result;
	}

	public List<Province> getProvince() {
		List<Province> list = new ArrayList<Province>();
		Province province;
		try {
			String json = getFromAssets("city.json");

			// Expects {"provinces":[{"id":..,"name":..,"citys":[{..},..]}]}; a missing field
			// throws JSONException.
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("provinces");
			for (int i = 0; i < jsonArray.length(); i++) {
				province = new Province();
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				province.setId(jsonObject2.getString("id"));
				province.setName(jsonObject2.getString("name"));
				JSONArray array = jsonObject2.getJSONArray("citys");
				List<String> citys = new ArrayList<String>();
				JSONObject o;
				// Every value of every key in each city object becomes a city name, so an object
				// with two keys adds two cities, in the order keys() yields them.
				for (int j = 0; j < array.length(); j++) {
					o = array.getJSONObject(j);
					Iterator it = o.keys();
					while (it.hasNext()) {
						String key = (String) it.next();

						citys.add(o.getString(key));
					}
				}

				province.setCitys(citys);
				list.add(province);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();

		}

		// On a JSONException the provinces parsed before the failure are returned; if the third
		// entry lacks "citys", only the first two come back.
		return list;

	}

	/**
	 * Scans every province with a linear search, and the last name match wins. An unknown name
	 * yields an empty list. The cast holds because getProvince stores an ArrayList.
	 */
	public ArrayList<String> getCity(String province) {
		List<Province> provinces = getProvince();
		ArrayList<String> citys = new ArrayList<String>();
		for (int i = 0; i < provinces.size(); i++) {
			Province province2 = provinces.get(i);
			if (province2.getName().equals(province)) {
				citys = (ArrayList<String>) province2.getCitys();
			}

		}

		return citys;
	}

	private String[] hot_city = { "北京", "上海", "深圳", "广州", "天津", "重庆", "南京",
			"杭州", "成都", "西安", "武汉" };

	class provinceAdapter1 extends BaseAdapter {

		String[] listProvice;

		public provinceAdapter1(String[] listProvice) {
			this.listProvice = listProvice;
		}

		@Override
		public int getCount() {
			return listProvice.length;
		}

		@Override
		public Object getItem(int position) {
			return listProvice[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder holder = null;
			if (converView == null) {
				converView = LayoutInflater.from(Province_List_Activity.this)
						.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) converView
						.findViewById(R.id.child);
				holder.iamgeView = (ImageView) converView
						.findViewById(R.id.imageView_city);
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			holder.textView.setText(listProvice[position]);
			final ViewHolder holder1=holder;
			holder.textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(Province_List_Activity.this,MainTabHostActivity.class);
					sp  = getSharedPreferences("city", MODE_PRIVATE);
					SharedPreferences.Editor editor=sp.edit();
					editor.remove("city");
					editor.putString("city", holder1.textView.getText().toString());
					editor.commit();
					startActivity(intent);
					
				}
			});
			return converView;
		}
		
		
	}

	/**
	 * Items are Province objects, but only their names are shown.
	 */
	class provinceAdapter extends BaseAdapter {

		List<Province> listProvice;

		public provinceAdapter(List<Province> listProvice) {
			this.listProvice = listProvice;
		}

		@Override
		public int getCount() {
			return listProvice.size();
		}

		@Override
		public Object getItem(int position) {
			return listProvice.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder holder = null;
			if (converView == null) {
				converView = LayoutInflater.from(Province_List_Activity.this)
						.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) converView
						.findViewById(R.id.child);
				holder.iamgeView = (ImageView) converView
						.findViewById(R.id.imageView_city);
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			holder.textView.setText(listProvice.get(position).getName());
			return converView;
		}

	}

	// 列表项控件缓存
	public static class ViewHolder {
		TextView textView;
		ImageView iamgeView;
	}

	private View Header() {

		TextView textView = new TextView(this);
		textView.setText("正在定位");

		return textView;

	}

	@Override
	protected void onStop() {
		// The client is null if the activity leaves before the posted runnable has run, so the
		// check avoids a NullPointerException.
		if (mLocationClient != null ) {
			// 防冲突机制，当程序到达后台的时候先将服务关闭
			mLocationClient.stop();
			// Drops any pending post of mBackgroundRunnable from the main-thread queue.
			mHandler.removeCallbacks(mBackgroundRunnable);
			Log.i("Province_List_Activity", "onStop");
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null ) {
			// 防冲突机制，先将定位服务关闭
			mLocationClient.stop();
			mHandler.removeCallbacks(mBackgroundRunnable);
			Log.i("Province_List_Activity", "onDestroy");
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mLocationClient != null ) {
			// 防冲突机制，当程序到达后台的时候先将服务关闭
			mLocationClient.stop();
			mHandler.removeCallbacks(mBackgroundRunnable);
			Log.i("Province_List_Activity", "onPause");
		}
		super.onPause();
	}

	/**
	 * Configures the client to use GPS, return address data in bd09ll coordinates, prefer network
	 * positioning and repeat every 3000 ms. It then starts the client and asks for a fix; results
	 * arrive in myListener.
	 */
	Runnable mBackgroundRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
				mLocationClient.registerLocationListener(myListener);// 注册监听函数
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setAddrType("all");// 返回的定位结果包含地址信息
				option.setCoorType("bd09ll");// 设置坐标类型
				option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
				option.disableCache(false);
				option.setPriority(LocationClientOption.NetWorkFirst);// 网络定位优先
				mLocationClient.setLocOption(option);
				mLocationClient.start();
				mLocationClient.requestLocation();
				Log.i("llllllllllllll", "thread running!");
			} catch (Exception e) {
				e.printStackTrace();
				
			}
	
		}

	};

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(128);// 接受返回的缓冲区
				sb.append(location.getCity());// 接受到的是城市信息
				// StringBuffer.append writes "null" for a null city, so the check below treats the
				// text "null" as a failed lookup.
				loc = sb.toString().trim();// 转换为string

				if (loc != "null" && !loc.equals("null")) {
					// The listener reads the loc field when clicked, so it always saves the most
					// recent located city.
					tx.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(Province_List_Activity.this,MainTabHostActivity.class);

							sp  = getSharedPreferences("city", MODE_PRIVATE);
							SharedPreferences.Editor editor=sp.edit();
							editor.remove("city");
							editor.putString("city",loc);
							editor.commit();
							
							startActivity(intent);
							
							Log.i("Province_List_Activity", "Province_List_Activity.this.finish()");
							// Finishing after startActivity removes this list from the back stack.
							Province_List_Activity.this.finish();

						}
					});
					Toast.makeText(getApplicationContext(), "定位成功,请点击",
							500).show();
					tx.setText("当前位置：" + loc);
					// Stopping after the first usable result stops the 3000 ms repeat from sending
					// more fixes.
					mLocationClient.stop();
					Log.d("my   application  yulan", "城市信息：" + loc);
				} else {
					Toast.makeText(getApplicationContext(), "定位失败！",
							Toast.LENGTH_SHORT).show();
					mLocationClient.stop();
					// On failure the title goes back to its plain heading and stays unclickable,
					// unless an earlier success already attached a listener.
					tx.setText("省份");
					Log.d("my   application  yulan", "城市信息：" + loc);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

}
