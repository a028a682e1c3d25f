/*
 * Keeps a paged article list with pull-to-refresh and load-more, the same way as the hot list but
 * with its own list view id. loadData sleeps, requests a page on a worker thread, parses Table1
 * into Title rows, and grows the parallel titleIds and allTiltles arrays. It then posts the rows
 * to handler, which replaces or extends listTitle for the adapter. Tapping a row sends both arrays
 * and the row's text to Xianlan_Detail.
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

/**
 * Same paging list as the hot list, but requesting sort "12" and using its own layout.
 */
@SuppressLint("NewApi")
public class WorkPlace_JingDian extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView listview;
	private TextView noData;
	private TextView comeback;
	private Message message;

	private Job_Search_LitsView listviewAdapter;

	/**
	 * Backing list of the adapter; handler clears it on type 0 and appends to it on type 1.
	 */
	private List<Title> listTitle = new ArrayList<Title>();

	private GetZalreLorData getZalreLor = new GetZalreLorData();

	/**
	 * Page number, 0 until the first load. loadData sets it before each request: page 1 for type 0
	 * (the first load and a refresh), the next page for type 1.
	 */
	private int index = 0;

	MyApplication myApplication = new MyApplication();

	private int state = 1;

	// 文章Id
	private String[] titleIds;

	/**
	 * Parallel to titleIds, with page p starting at entry (p - 1) * 10.
	 */
	private String[] allTiltles;

	// 存储上一次所有文章的id和Title
	private String[] oldTitles;

	/**
	 * While appending, holds the previous titleIds; it is copied into the front of the new array.
	 */
	private String[] oldTitleIds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.workplace_jingdian, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listview = (AutoListView) getView().findViewById(
				R.id.workplace_jiangdian_listView);
		// When offline, nothing loads and no listeners are set; only a toast appears.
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
					TextView textView = (TextView) view
							.findViewById(R.id.titles);
					// Opens details only when count - position is at least 2; with 12 rows,
					// position 11 is ignored.
					if (listview.getCount() - position >= 2) {

						Bundle bundle = new Bundle();
						bundle.putStringArray("titleId", titleIds);
						bundle.putStringArray("allTiltles", allTiltles);
						// Passes the row's visible titles text, not a value taken from titleIds.
						bundle.putString("this_titleId", textView.getText()
								.toString());
						Intent intent = new Intent(getView().getContext(),
								Xianlan_Detail.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
			});
		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	// 初始化数据
	public void initData() {

		loadData(0);
	}

	public void loadData(final int type) {
		new Thread(new Runnable() {
			public void run() {

				try {
					// A two-second pause before each request; an interrupt is printed and ignored.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Title> pageTitles = new ArrayList<Title>();
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);
				// Same request as the hot list except sort "12".
				String netdata = getZalreLor.getdatas("GetArcticleList",
						"PageSize", 10, "CurrentIndex", index, "articletype",
						14, "sort","12");
				System.out.println(netdata);
				// A marker string skips parsing, but an empty page is still posted.
				if (!(netdata.equals("无搜索记录") | netdata.equals("参数错误"))) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(netdata);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");

						if (index != 1) {
							// 记录上一页的题目和ID
							System.out.println(titleIds.length);
							// Example: index 2 with 10 rows gives arrays of 20, with the old 10
							// entries at 0..9 and the new ones at 10..19.
							oldTitles = allTiltles;
							oldTitleIds = titleIds;
							// 更新文章ID
							titleIds = new String[jsonArray.length()
									+ (index - 1) * 10];
							allTiltles = new String[jsonArray.length()
									+ (index - 1) * 10];

							for (int count = 0; count < oldTitles.length; count++) {
								titleIds[count] = oldTitleIds[count];
								allTiltles[count] = oldTitles[count];
							}
							for (int j = (index - 1) * 10; j < jsonArray
									.length() + (index - 1) * 10; j++) {
								titleIds[j] = jsonArray
										.getJSONObject(j - (index - 1) * 10)
										.getString("articleid");

								allTiltles[j] = jsonArray
										.getJSONObject(j - (index - 1) * 10)
										.getString("title");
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
								// When addtime is not empty, only its part before the first space
								// becomes upDate.
								if (!jsonArray.getJSONObject(i).getString(
										"addtime").equals("")) {
									title.setUpDate(jsonArray.getJSONObject(i)
											.getString("addtime").split(" ")[0]);
								}
								title.setSource(jsonArray.getJSONObject(i)
										.getString("source"));
								pageTitles.add(title);
							}
						} else {

							// titleId,存储每一条信息
							titleIds = new String[jsonArray.length()];
							// Page 1 rebuilds both arrays from this page alone.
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

								if (!jsonArray.getJSONObject(i).getString(
										"addtime").equals("")) {
									title.setUpDate(jsonArray.getJSONObject(i)
											.getString("addtime").split(" ")[0]);
								}
								title.setSource(jsonArray.getJSONObject(i)
										.getString("source"));
								pageTitles.add(title);
							}
						}

					} catch (JSONException e) {

						// Parsing stops at the first JSON error, but the rows built so far are
						// still posted.
						e.printStackTrace();
					}
				}

				// what = type tells handler whether to replace or append.
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = pageTitles;
				message.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// Type 0 fetches page 1 and rebuilds the id arrays, also when a load-more is still running.
		loadData(0);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	/**
	 * Runs on the Looper of the thread that constructed the fragment.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			case 0: {
				listview.onRefreshComplete();
				// Clears old rows so a refresh shows only page 1.
				listTitle.clear();
				listTitle.addAll(result);
				break;
			}
			case 1: {
				listview.onLoadComplete();
				listTitle.addAll(result);
				break;
			}
			}

			// 更新以获得适配器状态
			listview.setResultSize(result.size());
			// Follows setResultSize, which receives the page's row count, 0 when no row was
			// parsed.
			listviewAdapter.notifyDataSetChanged();

		}

	};


}
