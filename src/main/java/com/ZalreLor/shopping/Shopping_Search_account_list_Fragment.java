/*
 * Lists search results for the "name" argument a page at a time, with pull-to-refresh and
 * load-more on an AutoListView. loadData runs each fetch on a new thread: it bumps the shared
 * index, asks GetZalreLorData for that ProductSearch page and builds Production objects from the
 * Table1 array. The result reaches handler as a Message, and handleMessage clears and refills list
 * for code 0 or appends to it for code 1, then tells the adapter. onRefresh sets index to 0 before
 * loading, so paging starts over at page 1.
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
public class Shopping_Search_account_list_Fragment extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView listview;
	/**
	 * Page counter shared by all fetch threads. Each fetch adds one before requesting, so page
	 * numbers start at 1.
	 */
	private int index = 0;
	private int pagesize = 10;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	/**
	 * Passed to the adapter; handleMessage is the only code that changes it.
	 */
	private List<Production> list = new ArrayList<Production>();
	private Shopping_Production_Adapter listviewAdapter;
	
	private static String TAG = "Shopping_Search_account_list_Fragment";
	private String name = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shopping_search_account_list, container,
				false);
	}
    private Shopping_Car_DataBaseService db;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
        db = new Shopping_Car_DataBaseService(getView().getContext());
		// Called before listview is found. Since handleMessage touches listview, this relies on
		// the reply arriving only after this method has finished.
		loadData(1);
		listview = (AutoListView) getView().findViewById(
				R.id.search_all_listView);
		listviewAdapter = new Shopping_Production_Adapter(list,getView().getContext(),db);
		listview.setAdapter(listviewAdapter);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
	}
	public void loadData(final int what) {
		// Each call fetches a page for the "name" argument: the first load, a refresh and
		// load-more alike.
		if (!name.equals(getArguments().getString("name"))) {
			// The argument is re-read on each call, so a changed "name" is used from the next
			// fetch on.
			name = getArguments().getString("name");
			Log.i(TAG, "----------------------name---" + name);
		}
		new Thread(new Runnable() {
			@SuppressLint("HandlerLeak")
			@Override
			public void run() {
				index++;
				Log.i(TAG, "----------------------index---" + index);
				String result = getZalreLorData.getdatas("ProductSearch",
						"ProName", name, "PageIndex", index, "PageSize",
						pagesize);
				Log.i(TAG, "----------------------" + result);
				// The worker fills its own list and leaves the field named list to the handler.
				List<Production> list = new ArrayList<Production>();
				// This fixed reply counts as no results: nothing is parsed and an empty list is
				// sent, which still completes the refresh or load.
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
							// The old price is YPrice plus 50, e.g. "120.00" gives "170.0".
							production.setOldprice(Double.parseDouble(jsonArray
									.getJSONObject(i).getString("YPrice"))
									+ 50 + "");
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
						// A bad row ends the loop, and rows already parsed are kept and sent.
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






	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			final List<Production> mList = (List<Production>) msg.obj;
			Log.i(TAG, "----------------------handleMessagehandleMessagehandleMessage");
			// 0 = refresh, 1 = load more
			switch (msg.what) {
			case 0:
				// A refresh discards every earlier page, e.g. 30 shown rows become the at most 10
				// of page 1.
				listview.onRefreshComplete();
				list.clear();
				list.addAll(mList);
				break;
			case 1:
				listview.onLoadComplete();
				list.addAll(mList);
				break;
			}
			// setResultSize gets only this page's size, not the total now in list.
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
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
	}
}
