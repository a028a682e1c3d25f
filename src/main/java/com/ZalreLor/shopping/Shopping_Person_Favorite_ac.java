/*
 * Lists the user's favourite products page by page in an AutoListView, fetching each page from the
 * "GetFavorite" service on a new thread. The thread hands the parsed page to the handler, whose
 * message code either replaces the list (0, pull to refresh) or appends to it (1, first load and
 * next page); the adapter holds that same list, so notifyDataSetChanged shows the change. The page
 * counter index is advanced inside each fetch and reset by onRefresh. The clear button deletes the
 * favourites on the server, then starts the view over with an empty list.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ListViewAdapter.Shopping_Person_Favorite_Adapter;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.Util.LogUtil;
import com.ZalreLor.Util.Myutil;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Function :收藏商品列表
 * 
 */

public class Shopping_Person_Favorite_ac extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener, View.OnClickListener {

	private static final String TAG = "Shopping_Person_Favorite_ac";
	private AutoListView listview;
	private Shopping_Car_DataBaseService db;

	private SharedPreferences sharedPreferences; // 获取个人在本地保存的信息
	/**
	 * Static, so one value is shared by every instance of this screen; the fetch thread reads it.
	 */
	private static String userid; // 获取本地保存的用户id
	/**
	 * loadData increments this before each request, so starting from 0 the first request asks for
	 * page 1.
	 */
	private int index = 0; // 用于刷新加载
	private int pagesize = 10; // 用于设定每次加载的数量

	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private List<Production> list = new ArrayList<Production>(); // 作为适配器的数据 源

	private Shopping_Person_Favorite_Adapter listviewAdapter; // listview 适配器
	private TextView clear_favorite; // 点击删除收藏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_person_favorite);
		initdata();
	}

	public void initdata() {
		// 数据库操作类实例化
		db = new Shopping_Car_DataBaseService(this);

		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		userid = sharedPreferences.getString("state", null);

		LogUtil.i(TAG, "------------userid=" + userid);
		listview = (AutoListView) findViewById(R.id.search_all_listView);
		listviewAdapter = new Shopping_Person_Favorite_Adapter(list, this, db);
		listview.setAdapter(listviewAdapter); // 设置适配器
		listview.setOnRefreshListener(this); // 设置刷新监听
		listview.setOnLoadListener(this); // 设置下一页监听
		loadData(1); // 后台线程加载

		clear_favorite = (TextView) findViewById(R.id.clear_hidden);
		
		// clearData waits for the server on the main thread; a new adapter over the emptied list
		// then replaces the old one and both listeners are set again.
		clear_favorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearData();
				list.clear();
				listviewAdapter = new Shopping_Person_Favorite_Adapter(list, Shopping_Person_Favorite_ac.this, db);
				listview.setAdapter(listviewAdapter); // 设置适配器
				listview.setOnRefreshListener(Shopping_Person_Favorite_ac.this); // 设置刷新监听
				listview.setOnLoadListener(Shopping_Person_Favorite_ac.this); // 设置下一页监听
			}
		});

	}

	@SuppressLint("NewApi")
	public void loadData(final int what) {
		new Thread(new Runnable() {
			public void run() {
				// For example, index 2 becomes 3 and page 3 is requested with 10 rows per page.
				index = index + 1;
				Log.i(TAG, "----------------------index---" + index);
				String result = getZalreLorData.getdatas("GetFavorite", "userId",
						userid, "PageIndex", index, "PageSize", pagesize); // 获取服务器数据
				Log.i(TAG, "----------------------" + result);
				// A separate local list, passed on in the message, so the worker never edits the
				// list the adapter reads.
				List<Production> list = new ArrayList<Production>();
				// With the marker text no rows are parsed, but the empty list is still sent so the
				// list view leaves its refresh or load state.
				if (!result.equals("无搜索记录")) {
					try {
						JSONObject data = new JSONObject(result);
						JSONArray jsonArray = data
								.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Production production = new Production();
							production.setProductName(jsonArray
									.getJSONObject(i).getString("ProductName"));
							production.setId(jsonArray
									.getJSONObject(i).getString("ID"));
							// Old and new price both come from YPrice; UserPrice becomes the
							// integral.
							production
									.setOldprice(Myutil.sub(jsonArray
											.getJSONObject(i)
											.getString("YPrice")));
							production
									.setNewprice(Myutil.sub(jsonArray
											.getJSONObject(i)
											.getString("YPrice")));
							production.setPic(jsonArray
									.getJSONObject(i).getString("pic"));
							production.setRow(jsonArray
									.getJSONObject(i).getInt("Row"));
							production.setIntegral(Myutil
									.sub(jsonArray.getJSONObject(i)
											.getString("UserPrice")));

							list.add(production);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The message belongs to this handler, so sendToTarget runs handleMessage on the
				// thread that created the handler.
				Message message = handler.obtainMessage(); // 发送信息
				message.what = what; // 标识哪个页
				message.obj = list;
				message.sendToTarget();
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<Production> result = (List<Production>) msg.obj;
			Log.i(TAG, "----------------------handleMessagehandleMessagehandleMessage");
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				list.clear();
				list.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				list.addAll(result);
				break;
			}
			// Only this page's row count is passed, e.g. 10 for a full page, not the list total.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onRefresh() {
		// Reset before loadData so its increment asks for page 1 again.
		index = 0;
		loadData(0);
		Log.d(TAG, "onRefresh");
	}

	@Override
	public void onLoad() {
		// index is left as is, so the fetch asks for the page after the last one requested.
		loadData(1);
		Log.d(TAG, "onLoad");
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");

	}
	
	public void clearData(){
		// Blocking request that sends only the user id; the reply is only logged.
		String result = getZalreLorData.getdatas("DeleteFavoriteList", "userId",
				sharedPreferences.getString("state", ""));
		Log.i("result", result);
	
	}

}
