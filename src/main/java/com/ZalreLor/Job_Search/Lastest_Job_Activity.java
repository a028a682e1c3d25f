/*
 * Shows a pull-to-refresh, load-more list of articles fetched ten per page from "GetArcticleList"
 * with articletype 7 and sort "1". loadData runs each request on a worker thread and parses
 * "Table1" into Title objects and into the titleIds and allTiltles arrays. It then posts the page
 * to handler, which either replaces or extends listTitle and refreshes the adapter. onRefresh and
 * onLoad start the two kinds of load, and a tapped row opens Job_Search_Detail with both arrays
 * and the row's title.
 */
package com.ZalreLor.Job_Search;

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
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新就业
 * 
 */
@SuppressLint("NewApi")
public class Lastest_Job_Activity extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView noData;
	private TextView comeback;
	private AutoListView listview;
	private Job_Search_LitsView listviewAdapter;
	private Message message;
	/**
	 * Parallel arrays over every loaded page: entry k of titleIds holds the articleid of the
	 * article whose title is entry k of allTiltles. Both arrays are handed whole to the detail
	 * screen.
	 */
	private String titleIds[];
	private String allTiltles[];
	private String oldTitles[];
	private String oldTitleIds[];
	private List<Title> listTitle = new ArrayList<>();
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * One-based number of the page last requested. The worker thread increments it before each
	 * request, or sets it to 1 for a refresh, and onRefresh resets it to 0.
	 */
	private int index = 0;
	private int state = 1;
	MyApplication myApplication = new MyApplication();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lastest_job, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (AutoListView) getView().findViewById(
				R.id.lastest_job_listview);

		// The adapter and listeners are attached only when internetState() is true. Otherwise only a
		// toast is shown.
		if (myApplication.internetState()) {
			// initData only starts a thread that sleeps two seconds before fetching, so the
			// adapter below is normally set before handleMessage calls notifyDataSetChanged on it.
			initData();
			listviewAdapter = new Job_Search_LitsView(listTitle, getView()
					.getContext());
			listview.setAdapter(listviewAdapter);

			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			/**
			 * 短按点击进入
			 */
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							TextView textView = (TextView) view
									.findViewById(R.id.titles);
							// Rows at the last position are ignored: with 12 rows, position 11
							// gives 12 - 11 = 1, which is below 2, while position 10 gives 2 and
							// opens the detail screen.
							if (listview.getCount() - position >= 2) {
								Bundle bundle = new Bundle();
								bundle.putStringArray("titleId", titleIds);
								bundle.putStringArray("allTiltles", allTiltles);
								// The detail screen receives the row's visible title text under
								// this key, not its articleid.
								bundle.putString("this_titleId", textView
										.getText().toString());
								Intent intent = new Intent(getView()
										.getContext(), Job_Search_Detail.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					});

		} else {

			Toast.makeText(getActivity(), "网络有问题啊！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		loadData(0);
	}

	/**
	 * 加载数据
	 */
	public void loadData(final int what) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Title> pageTitles = new ArrayList<>();
				// A what of 0 (first load or refresh) restarts at page 1; a what of 1 asks for the
				// page after the last one requested.
				index = what == 0 ? 1 : index + 1;
				System.out.println(index);
				String result = getZalreLor.getdatas("GetArcticleList", "PageSize",
						10, "CurrentIndex", index, "articletype", 7, "sort","1");
				System.out.println(result);
				// On either plain-text reply, no records or bad parameters, pageTitles is sent empty.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						if (index != 1) {
							System.out.println(titleIds.length);
							oldTitles = allTiltles;
							oldTitleIds = titleIds;
							// The arrays grow to hold all earlier pages plus this one: for index 3
							// with 7 rows, the size is 7 + 2 * 10 = 27.
							titleIds = new String[jsonArray.length() + (index - 1)
									* 10];
							allTiltles = new String[jsonArray.length()
									+ (index - 1) * 10];
							// Copies the previous entries; when earlier pages were full,
							// oldTitles.length is (index - 1) * 10, so the copy fills exactly the
							// slots before the new page.
							for (int i = 0; i < oldTitles.length; i++) {
								titleIds[i] = oldTitleIds[i];
								allTiltles[i] = oldTitles[i];
							}

							// t runs over this page's slots, and t - (index - 1) * 10 maps back to
							// the JSON row: for index 3, slot 20 takes row 0.
							for (int t = (index - 1) * 10; t < jsonArray.length()
									+ (index - 1) * 10; t++) {
								titleIds[t] = jsonArray.getJSONObject(
										t - (index - 1) * 10).getString("articleid");
								allTiltles[t] = jsonArray.getJSONObject(
										t - (index - 1) * 10).getString("title");
							}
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
								// An empty addtime leaves the date unset; otherwise only the text
								// before the first space is kept.
								if (!jsonArray.getJSONObject(i)
										.getString("addtime").equals("")) {
									title.setUpDate(jsonArray
											.getJSONObject(i)
											.getString("addtime")
											.split(" ")[0]);
								}
								title.setSource(jsonArray.getJSONObject(i)
										.getString("source"));
								pageTitles.add(title);
							}
						} else {
							titleIds = new String[jsonArray.length()];
							allTiltles = new String[jsonArray.length()];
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
								titleIds[i] = jsonArray.getJSONObject(i)
										.getString("articleid");
								allTiltles[i] = jsonArray.getJSONObject(i)
										.getString("title");
								if (!jsonArray.getJSONObject(i)
										.getString("addtime").equals("")) {
									title.setUpDate(jsonArray
											.getJSONObject(i)
											.getString("addtime")
											.split(" ")[0]);
								}
								title.setSource(jsonArray.getJSONObject(i)
										.getString("source"));
								pageTitles.add(title);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The message goes out even when parsing failed or the server reported no records,
				// so the list still completes its pending refresh or load-more.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = pageTitles;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * Runs on the Looper of the thread that constructs the fragment, which lets it touch the list
	 * view and adapter that the worker thread must not.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				listTitle.clear();
				listTitle.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listTitle.addAll(result);
				break;
			}
			listview.setResultSize(result.size());
			// 显示到界面
			listviewAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onRefresh() {
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Requests page index + 1 and appends it through case 1 of handler.
		loadData(1);
	}
}
