/*
 * Shows a list of articles fetched page by page from a remote service, with ten per page, article
 * type 14 and sort "1", and lets the user open one in the detail screen. loadData fetches a page
 * on a worker thread and parses the "Table1" JSON array into Title rows. It also rebuilds two
 * parallel arrays that hold the id and title of every article loaded so far. It then posts the
 * page to the handler, which replaces or appends listTitle and notifies the adapter. The list
 * view's refresh and load-more callbacks both go through loadData, and an item click hands both
 * arrays to Xianlan_Detail.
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
public class WorkPlace_Newest extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView listview;
	private Message message;
	/**
	 * Backing list of the adapter; only the handler changes it, so the rows change on the
	 * handler's thread and not on the fetch thread.
	 */
	private List<Title> listTitle = new ArrayList<Title>();
	private Job_Search_LitsView listviewAdapter;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * The page number last requested. loadData sets it before each request: page 1 for what 0 (the
	 * first request and a refresh), the next page for what 1.
	 */
	private int index = 0;
	private TextView noData;
	private TextView comeback;
	MyApplication myApplication = new MyApplication();
	/**
	 * allTiltles and titleIds are parallel: slot i of each holds the title and articleid of the
	 * same article, in the order loaded across pages. Each load swaps in new arrays rather than
	 * changing the old ones.
	 */
	private String[] allTiltles;
	private String[] titleIds;
	/**
	 * Previous arrays, kept only while their entries are copied into the larger arrays for a later
	 * page.
	 */
	private String[] oldTitles;
	private String[] oldTitleIds;
	private int state = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.workplace_newest, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (AutoListView) getView().findViewById(
				R.id.workplace_newest_listView);
		// The list, adapter and listeners are only set up when internetState() is true. Otherwise
		// only a toast is shown, and no adapter exists for the handler to notify.
		if (myApplication.internetState()) {
			initData();
			listviewAdapter = new Job_Search_LitsView(listTitle,
					getView().getContext());
			listview.setAdapter(listviewAdapter);

			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					TextView textView = (TextView) view
							.findViewById(R.id.titles);
					// Clicks are only handled when at least two rows remain from position to the
					// end, so the last row is ignored. With a count of 12, positions 0 to 10 open
					// the detail screen and position 11 does nothing.
					if (listview.getCount() - position >= 2) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("titleId", titleIds);
						bundle.putStringArray("allTiltles", allTiltles);
						// The detail screen looks this string up in titleIds, so the row's titles
						// view has to carry the article id for the lookup to match.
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

	public void initData() {
		loadData(0);
	}

	// what: 0 = refresh, 1 = load more
	public void loadData(final int what) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Every fetch waits two seconds first, including the first load; an
					// interruption is only logged, and the fetch goes on.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Stays empty when the service answers with one of the two marker strings or the
				// JSON fails to parse. The handler still gets a message, so the refresh or load
				// state of the list is always completed.
				List<Title> pageTitles = new ArrayList<Title>();
				// For example, after pages 1 and 2 a load-more request sets index to 3, and any
				// refresh resets it to 1.
				index = what == 0 ? 1 : index + 1;
				System.out.println(index);
				String result = getZalreLor.getdatas("GetArcticleList",
						"PageSize", 10, "CurrentIndex", index, "articletype",
						14, "sort", "1");
				System.out.println(result);
				// Either marker reply skips parsing entirely, and the arrays keep their previous
				// contents.
				if (!result.equals("无搜索记录")) {
					if (!result.equals("参数错误"))
						try {
							JSONObject jsonObject = new JSONObject(result);
							JSONArray jsonArray = jsonObject
									.getJSONArray("Table1");
							// A later page makes arrays sized for (index - 1) * 10 earlier slots
							// plus this page. With index 3 and 7 items the length is 27: slots 0
							// to 19 are copied from the old arrays and slots 20 to 26 are filled
							// from the JSON.
							if (index != 1) {
								System.out
										.println(titleIds.length);
								oldTitles = allTiltles;
								oldTitleIds = titleIds;
								titleIds = new String[jsonArray.length()
										+ (index - 1) * 10];
								allTiltles = new String[jsonArray.length()
										+ (index - 1) * 10];
								// Copies each earlier slot into the front of the new arrays, in
								// the same positions.
								for (int i = 0; i < oldTitles.length; i++) {
									titleIds[i] = oldTitleIds[i];
									allTiltles[i] = oldTitles[i];
								}
								// The page is stored in JSON order, as pageTitles is. With index 3
								// and 7 items, slot 20 takes element 0 and slot 26 takes element 6.
								for (int j = (index - 1) * 10; j < jsonArray
										.length() + (index - 1) * 10; j++) {
									titleIds[j] = jsonArray.getJSONObject(
											j - (index - 1) * 10).getString(
											"articleid");
									allTiltles[j] = jsonArray.getJSONObject(
											j - (index - 1) * 10).getString(
											"title");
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

									// An empty addtime leaves upDate unset. Otherwise only the
									// part before the first space is kept, so "A B" gives "A".
									if (!jsonArray.getJSONObject(i)
											.getString("addtime").equals("")) {
										String[] updateDate = jsonArray
												.getJSONObject(i).getString(
														"addtime")
												.split(" ");
										title.setUpDate(updateDate[0]);
									}

									title.setSource(jsonArray.getJSONObject(i)
											.getString("source"));
									pageTitles.add(title);
								}
							} else {
								// Page 1, from the first load or a refresh, makes the arrays hold
								// exactly this page, dropping anything loaded before.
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
										String[] updateDate = jsonArray
												.getJSONObject(i).getString(
														"addtime")
												.split(" ");
										title.setUpDate(updateDate[0]);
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

				// what travels with the page so the handler knows whether to replace or append.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = pageTitles;
				message.sendToTarget();
			}
		}).start();

	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// what 0 fetches page 1, which rebuilds the arrays from scratch.
		loadData(0);
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			case 0:
				// Refresh clears the rows before adding the page, so the list shows only page 1.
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
			// Gets the count of this page only, which is 0 when nothing was parsed.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		};
	};
}
