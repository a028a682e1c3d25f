/*
 * Lists articles of type 8 with sort "2", in pages of 10, inside an AutoListView that supports
 * pull-to-refresh and load-more. loadData runs on a new thread: it waits two seconds, requests
 * page index, and builds Title objects for that page. It also grows the titleIds and allTiltles
 * arrays, which hold every loaded id and title, then posts the page to handler on the main thread.
 * handler replaces listTitle on refresh (what 0) or appends to it on load (what 1), then refreshes
 * the adapter. Tapping a row passes both arrays and the row's title text to Xianlan_Detail.
 */
package com.ZalreLor.Job_Caring;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Title;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job_Search.Job_Search_LitsView;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Law_hot extends Fragment implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private AutoListView listview;

	private List<Title> listTitle = new ArrayList<Title>();

	private Job_Search_LitsView listviewAdapter;

	private TextView noData, comeback;

	private GetZalreLorData getZalreLor = new GetZalreLorData();

	private Message message;

	/**
	 * index holds the last requested page number. It and the two arrays are written on the worker
	 * thread and read by the click listener.
	 */
	private int index = 0, state = 1;
	MyApplication myApplication = new MyApplication();
	private String[] titleIds;
	private String[] oldTitleIds;
	private String[] allTiltles;
	private String[] oldTitles;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.law_hot, container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listview = (AutoListView) getView().findViewById(R.id.law_hot_listview);

		// 判断网络是否可以连接
		if (myApplication.internetState()) {
			initData();
			listviewAdapter = new Job_Search_LitsView(listTitle, getView()
					.getContext());
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView titleId = (TextView) view.findViewById(R.id.titles);
					// Only positions at least two below getCount() open details, so the final row
					// is ignored. With a count of 12, positions 0 to 10 respond and 11 does not.
					if (listview.getCount() - position >= 2) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("titleId", titleIds);
						bundle.putStringArray("allTiltles", allTiltles);
						// this_titleId carries the text of the row's titles view, not its
						// articleid.
						bundle.putString("this_titleId",titleId.getText().toString());
						Intent in = new Intent(getView().getContext(),
								Xianlan_Detail.class);
						in.putExtras(bundle);
						startActivity(in);
					}

				}
			});
		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void initData() {

		loadData(0);
	}

	public void loadData(final int type) {
		new Thread(new Runnable() {

			@SuppressWarnings("static-access")
			@Override
			public
			void run() {
				try {
					// Every request, the first load included, waits two seconds before fetching.
					Thread.currentThread().sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Title> pageTitles = new ArrayList<Title>();
				// Type 0 restarts at page 1 and type 1 requests the next page. After a refresh and
				// two loads, index is 3.
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);
				// 获得json格式的数据
				String result = getZalreLor.getdatas("GetArcticleList",

				"PageSize", 10, "CurrentIndex", index, "articletype", 8, "sort", "2");
				System.out.println(result);
				// 判断是否有数据
				if (!result.equals("无搜索记录")) {
					// Either fixed reply skips parsing, so an empty list is still posted and the
					// refresh or load still completes.
					if (!result.equals("参数错误")) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							JSONArray jsonArray = jsonObject
									.getJSONArray("Table1");
							// 判断是否为第一次请求数据
							if (index != 1) {
								System.out.println(titleIds.length);
								//将原来的id和标题取出
								 oldTitles=allTiltles;
								 oldTitleIds=titleIds;
								// The new arrays hold the earlier pages plus this one. For page 3
								// with 7 rows they get 7 + 2 * 10 = 27 slots: old entries go to
								// slots 0 to 19 and new ones to 20 to 26. The layout takes the old
								// arrays to hold (index - 1) * 10 entries, one full page of 10 per
								// earlier page.
								titleIds = new String[jsonArray.length()
										+ (index - 1) * 10];
								allTiltles=new String[jsonArray.length()
								           						+ (index - 1) * 10];
								//将原来的id和标题存放到新数组中
								for(int i=0;i<oldTitles.length;i++){
									titleIds[i]=oldTitleIds[i];
									allTiltles[i]=oldTitles[i];
					
								}
								
								for (int i = (index - 1) * 10; i < jsonArray
										.length() + (index - 1) * 10; i++) {
									titleIds[i] = jsonArray.getJSONObject(
											i - (index - 1) * 10).getString(
											"articleid");
									allTiltles[i] = jsonArray.getJSONObject(
											i - (index - 1) * 10).getString(
											"title");
								}
								
								// pageTitles holds only this page's rows; earlier rows stay in
								// listTitle, and the handler appends these.
								for (int i = 0; i < jsonArray.length(); i++) {
									Title title = new Title();
									title.setTitle(jsonArray.getJSONObject(i)
											.getString("title"));
									title.setContent(jsonArray.getJSONObject(i)
											.getString("content"));
									title.setHit(jsonArray.getJSONObject(i)
											.getString("hit"));
									title.setTitleId(jsonArray.getJSONObject(i)
											.getString("articleid"));
									//时间
									if (!jsonArray.getJSONObject(i)
											.getString("addtime").equals("")) {
										String[] array = jsonArray
												.getJSONObject(i)
												.getString("addtime")
												.split(" ");
										title.setUpDate(array[0]);
									}
									title.setSource(jsonArray.getJSONObject(i)
											.getString("source"));
									// 将数据存到列表中
									pageTitles.add(title);

								}
							} else {
								// Page 1 replaces both arrays, so a refresh drops ids and titles
								// gathered from later pages.
								titleIds=new String[jsonArray.length()];
								allTiltles=new String[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									Title title = new Title();
									title.setTitle(jsonArray.getJSONObject(i)
											.getString("title"));
									title.setContent(jsonArray.getJSONObject(i)
											.getString("content"));
									title.setHit(jsonArray.getJSONObject(i)
											.getString("hit"));
									title.setTitleId(jsonArray.getJSONObject(i)
											.getString("articleid"));
									titleIds[i] = jsonArray.getJSONObject(i).getString("articleid");
									allTiltles[i]=jsonArray.getJSONObject(i).getString("title");
									if (!jsonArray.getJSONObject(i)
											.getString("addtime").equals("")) {
										String[] array = jsonArray
												.getJSONObject(i)
												.getString("addtime")
												.split(" ");
										title.setUpDate(array[0]);
									}
									title.setSource(jsonArray.getJSONObject(i)
											.getString("source"));
									// 将数据存到列表中
									pageTitles.add(title);

								}
							}

						} catch (JSONException e) {
							// On a parse error, the rows built so far are still posted.
							e.printStackTrace();
						}
					}
				}
				// handler is bound to the thread that built the fragment, the main thread, so
				// handleMessage may touch the list and adapter. what carries the request type.
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = pageTitles;
				message.sendToTarget();

			}
		}).start();

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			case 0:
				// A refresh clears the list before adding the page; a load keeps the existing rows
				// and only appends.
				listview.onRefreshComplete();
				listTitle.clear();
				listTitle.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listTitle.addAll(result);
				break;
			default:
				break;
			}
			// Passes this page's row count to the list, for example 7 when the last page has fewer
			// than 10 rows.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	
	};
	
	@Override
	
	public void onRefresh() {
		
		// Pull-to-refresh reloads from page 1.
		loadData(0);
		
	}
	
	@Override
	
	public void onLoad() {
		
		// Load-more fetches the next page after index.
		loadData(1);
		
	}
}
