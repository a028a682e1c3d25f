/*
 * Fetches product search results for the "name" fragment argument and pages them into an
 * AutoListView with pull-to-refresh and load-more. Every loadData call spawns a thread that
 * increments index, requests that ProductSearch page of 10 rows and converts the Table1 rows into
 * Production objects. handler receives the page in a Message and, by its what code, swaps in or
 * appends to the adapter's list before notifying. Calling onRefresh resets index so the next
 * request is page 1.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ListViewAdapter.Shopping_Production_Adapter;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Shopping_Search_price_lis_Fragment extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView listview;
	/**
	 * Page number of the latest request. loadData's thread adds one before each fetch, so the
	 * initial load, with index 0, requests page 1.
	 */
	private int index = 0;
	private int pagesize = 10;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	/**
	 * The adapter's data; only handleMessage clears or extends it.
	 */
	private List<Production> list = new ArrayList<Production>();
	private Shopping_Production_Adapter listviewAdapter;
	
	private static String TAG = "Shopping_Search_price_lis_Fragment";
	private String name = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shopping_search_price_list, container,
				false);
	}
    private Shopping_Car_DataBaseService db;
	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
        db = new Shopping_Car_DataBaseService(getView().getContext());
		// The page is requested before listview and its adapter are set up, and handleMessage
		// needs both, so this relies on the message being handled after onActivityCreated returns.
		loadData(1);
		listview = (AutoListView) getView().findViewById(
				R.id.search_all_listView);
		listviewAdapter = new Shopping_Production_Adapter(list,getView().getContext(),db);
		listview.setAdapter(listviewAdapter);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
	}
	@SuppressLint("NewApi")
	public void loadData(final int what) {
		// Each call fetches a page for the "name" argument: the first load, a refresh and
		// load-more alike.
		if (!name.equals(getArguments().getString("name"))) {
			name = getArguments().getString("name");
			Log.i(TAG, "----------------------name---" + name);
		}
		new Thread(new Runnable() {
			@SuppressLint("HandlerLeak")
			@Override
			public void run() {
				// Example: index is 2 after one load-more, so the next onLoad fetches page 3 and
				// onRefresh fetches page 1.
				index++;
				Log.i(TAG, "----------------------index---" + index);
				String result = getZalreLorData.getdatas("ProductSearch",
						"ProName", name, "PageIndex", index, "PageSize",
						pagesize);
				Log.i(TAG, "----------------------" + result);
				// Kept separate from the field so no background thread changes what the adapter
				// shows.
				List<Production> list = new ArrayList<Production>();
				// That exact reply means no results. The JSON steps are skipped, and an empty page
				// still goes to the handler.
				if (!result.equals("无搜索记录")) {
					JSONObject object;
					try {
						object = new JSONObject(result);
						JSONArray jsonArray = object.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Production production = new Production();
							production.setProductNo(jsonArray
									.getJSONObject(i).getString("ProductNo"));
							production.setProductName(jsonArray
									.getJSONObject(i).getString(
											"ProductName"));
							production.setId(jsonArray.getJSONObject(i)
									.getString("ID"));
							// Here old price is plain YPrice, unlike the other search
							// fragments, which add 50.
							production.setOldprice(jsonArray
									.getJSONObject(i).getString("YPrice"));
							production.setNewprice(jsonArray
									.getJSONObject(i).getString("YPrice"));
							production.setPic(jsonArray.getJSONObject(i)
									.getString("pic"));
							production.setRow(jsonArray.getJSONObject(i)
									.getInt("Row"));
							production.setIntegral(jsonArray
									.getJSONObject(i)
									.getString("UserPrice"));
							list.add(production);
						}
					} catch (Exception e1) {
						// Errors are only printed, and the rows parsed before the failure still go
						// out in the message.
						e1.printStackTrace();
					}
				}
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = list;
				message.sendToTarget();

			}
		}).start();
	}






	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			final List<Production> mList = (List<Production>) msg.obj;
			Log.i(TAG, "----------------------handleMessagehandleMessagehandleMessage");
			// 0 = refresh, 1 = load more
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				// Clearing first means a refresh shows only page 1, while load-more keeps earlier
				// pages and adds the new rows after them.
				list.clear();
				list.addAll(mList);
				break;
			case 1:
				listview.onLoadComplete();
				list.addAll(mList);
				break;
			}
			// Receives this page's row count, not the size of list; e.g. 4 when the last page
			// holds 4 rows.
			listview.setResultSize(mList.size());
			listviewAdapter.notifyDataSetChanged();

		}
	};




	@Override
	public void onRefresh() {
		 index = 0;
		 loadData(0);
		 Log.d(TAG, "onRefresh");
	
	}
    public void onLoad() {
        loadData(1);
        Log.d(TAG, "onLoad");
	}
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
	}
}
