/*
 * Loads articles ten per page from "GetArcticleList" with articletype 7 and sort "2" into a
 * pull-to-refresh list shown by the school_readlist layout. Each load runs on a new worker thread
 * that waits two seconds, fetches page index, and fills both the Title page and the running
 * titleIds and allTiltles arrays. handler then applies the page to listTitle on its own thread and
 * refreshes the adapter. Tapping a row passes both arrays and the row's title to
 * Job_Search_Detail.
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

@SuppressLint("NewApi")
public class ReadList extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView noData;
	private TextView comeback;
	private AutoListView listview;
	private Job_Search_LitsView listviewAdapter;
	private Message message;
	/**
	 * titleIds[k] and allTiltles[k] describe the same article, covering every page loaded since
	 * the last page-one fetch.
	 */
	private String titleIds[];
	private String allTiltles[];
	private String oldTitles[];
	private String oldTitleIds[];
	/**
	 * The adapter reads this list directly, so it is changed only inside handleMessage before
	 * notifyDataSetChanged.
	 */
	private List<Title> listTitle = new ArrayList<>();
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * One-based page last requested. It is incremented in the worker thread, or set to 1 there for
	 * a refresh, and reset to 0 by onRefresh.
	 */
	private int index = 0;
	private int state = 1;
	MyApplication myApplication = new MyApplication();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.school_readlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (AutoListView) getView().findViewById(
				R.id.school_read_listview);

		// Adapter and listeners are attached only when internetState() is true. Otherwise only a
		// toast appears.
		if (myApplication.internetState()) {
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
							TextView textView = (TextView) view.findViewById(R.id.titles);
							// Skips the last position: for 8 rows, position 7 leaves 8 - 7 = 1 and
							// is ignored.
							if (listview.getCount() - position >= 2) {
								Bundle bundle = new Bundle();
								bundle.putStringArray("titleId", titleIds);
								bundle.putStringArray("allTiltles", allTiltles);
								// this_titleId carries the title text shown in the row, which the
								// detail screen gets alongside the full arrays.
								bundle.putString("this_titleId", textView.getText().toString());
								Intent intent = new Intent(getView().getContext(), Job_Search_Detail.class);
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
				// Refresh (what 0) starts over at page 1; load more (what 1) moves one page past
				// the last request.
				index = what == 0 ? 1 : index + 1;
				System.out.println(index);
				String result = getZalreLor.getdatas("GetArcticleList", "PageSize",
						10, "CurrentIndex", index, "articletype", 7, "sort","2");
				System.out.println(result);
				// Either plain-text error reply leaves pageTitles empty.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						if (index != 1) {
							System.out.println(titleIds.length);
							oldTitles = allTiltles;
							oldTitleIds = titleIds;
							// The size covers earlier pages at ten each plus this page: page 2
							// with 10 rows gives 10 + 10 = 20.
							titleIds = new String[jsonArray.length() + (index - 1)
									* 10];
							allTiltles = new String[jsonArray.length()
									+ (index - 1) * 10];
							for (int i = 0; i < oldTitles.length; i++) {
								titleIds[i] = oldTitleIds[i];
								allTiltles[i] = oldTitles[i];
							}

							// Slots from (index - 1) * 10 onward take this page's rows: for page
							// 2, slot 13 reads JSON row 3.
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
								// addtime keeps only its text before the first space; when it is
								// empty, upDate is not set.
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
							// On page one the arrays are rebuilt at exactly the returned length,
							// dropping whatever earlier pages had stored.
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
				// Sent whether or not rows were parsed, so an empty page still reaches
				// handleMessage and ends the pending refresh or load.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = pageTitles;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * Bound to the Looper of the thread creating this fragment; the worker thread hands pages here
	 * instead of touching views itself.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			// A what of 0 clears the shown rows and puts page one in their place.
			case 0:
				listview.onRefreshComplete();
				listTitle.clear();
				listTitle.addAll(result);
				break;
			// A what of 1 appends below the existing rows.
			case 1:
				listview.onLoadComplete();
				listTitle.addAll(result);
				break;
			}
			// Tells AutoListView how many rows this page brought, 0 for an empty or failed page.
			listview.setResultSize(result.size());
			// 显示到界面
			listviewAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onRefresh() {
		// loadData(0) will set index to 1 itself on its thread.
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}
}
