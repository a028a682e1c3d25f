/*
 * Shows a paged list of articles of type 4 with sort value "2", ten rows per page, in an
 * AutoListView. Each fetch runs on a new worker thread, which parses the JSON reply into Title
 * rows and into the parallel id and title arrays, then posts the rows to handler. The handler
 * replaces the shown rows on a refresh or appends them on a load, then notifies the adapter.
 * Tapping a row starts Xianlan_Detail with the id and title arrays of every loaded page plus the
 * tapped row's text.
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
public class XiaoLan_Hot extends Fragment implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	
	private AutoListView listview;
	private Job_Search_LitsView listviewAdapter;
	private TextView comeback;
	private Message message;
	/**
	 * The adapter is built on this same list object, so the handler edits it in place and calls
	 * notifyDataSetChanged instead of setting a new adapter.
	 */
	private List<Title> listTitle = new ArrayList<Title>();
	private TextView noData;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * titleIds and allTiltles are parallel arrays: slot k holds the article id and title of the
	 * k-th loaded row across pages, and page p starts at slot (p-1)*10.
	 */
	private String[] titleIds;
	/**
	 * Page number of the latest request; 0 until the first fetch sets it to 1.
	 */
	private int index = 0 ;
	/**
	 * oldTitleIds and oldTitles keep the previous arrays while a later page builds larger ones
	 * from them.
	 */
	private String[] oldTitleIds;
	private String[] oldTitles;
	private String[] allTiltles;
	MyApplication  myApplication = new MyApplication();
	private int state = 1 ;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xiaolan_hot, container, false);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (AutoListView) getView().findViewById(R.id.xiaolan_hot_listview);
		// Data is loaded and listeners attached only when internetState() is true. Otherwise only a
		// toast is shown and the list gets no adapter.
		if(myApplication.internetState()){
			// initData returns at once because the fetch runs on its own thread; its rows reach
			// listTitle later through handler.
			initData();
			listviewAdapter = new Job_Search_LitsView(listTitle , getView().getContext());
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView textView = (TextView) view.findViewById(R.id.titles);
					// The last position is never opened: with getCount() 12, positions 0 to 10
					// start the detail screen and 11 does nothing.
					if (listview.getCount()-position >= 2) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("titleId", titleIds);
						bundle.putStringArray("allTiltles", allTiltles);
						// this_titleId carries the text of the clicked row's R.id.titles view, the
						// article id.
						bundle.putString("this_titleId", textView.getText().toString());
						Intent intent = new Intent(getView().getContext(), Xianlan_Detail.class);  
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
				
				});
		}
		else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
		}
		
	}
	public void initData(){
			loadData(0);
	}
	public void loadData(int type){
		new Thread(new Runnable(){
			public void run() {
				try {
					// Every fetch waits two seconds before the request; an interrupt is only
					// printed and the fetch goes on.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//拼接数据
				List<Title> pageTitles = new ArrayList<Title>();
				// index is the page counter, set before the request: type 0 (the first fetch and
				// onRefresh) asks for page 1, type 1 for the next page, also when the two overlap.
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);
				// getdatas takes name and value pairs: page size 10, the page number in index,
				// article type 4 and sort "2".
				String result =  getZalreLor.getdatas("GetArcticleList","PageSize",10,"CurrentIndex",index,"articletype",4,"sort","2");
				System.out.println(result);
				// Neither server reply is parsed. pageTitles stays empty but is still posted, so the
				// list's refresh or load state still ends.
				if(result.equals("无搜索记录")||result.equals("参数错误")){
				}
				else{
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						// For page 1 both arrays are sized to this page's row count and filled
						// from slot 0, so ids from before a refresh are dropped.
						if (index == 1) {
							titleIds = new String[jsonArray.length()+(index-1)*10];
							allTiltles = new String[jsonArray.length()+(index-1)*10];
							for (int i = 0; i < jsonArray.length(); i++) {
								Title title = new Title();
								title.setTitle(jsonArray.getJSONObject(i).getString("title"));
								title.setContent(jsonArray.getJSONObject(i).getString("content"));
								title.setHit(jsonArray.getJSONObject(i).getString("hit"));
								title.setTitleId(jsonArray.getJSONObject(i).getString("articleid"));
								titleIds[i] = jsonArray.getJSONObject(i).getString("articleid");
								allTiltles[i] = jsonArray.getJSONObject(i).getString("title");
								// An empty addtime leaves upDate unset; otherwise only the text
								// before the first space is kept, or the whole value if it has no
								// space.
								if (!jsonArray.getJSONObject(i).getString("addtime").equals("")) {
									title.setUpDate(jsonArray.getJSONObject(i).getString("addtime").split(" ")[0]);
								}
								title.setSource(jsonArray.getJSONObject(i).getString("source"));
								pageTitles.add(title);
							}
						}
						else {
							System.out.println(titleIds.length);
							oldTitles = allTiltles;
							oldTitleIds = titleIds;
							// New length is this page's rows plus ten per earlier page: page 3
							// with 7 rows gives 27 slots, the old entries are copied first and the
							// new rows go to slots 20 to 26.
							titleIds = new String[jsonArray.length()+(index-1)*10];
							allTiltles = new String[jsonArray.length()+(index-1)*10];
							for (int i = 0; i < oldTitles.length; i++) {
								titleIds[i] = oldTitleIds[i];
								allTiltles[i] = oldTitles[i];
							}
							// j walks this page's slots and j-(index-1)*10 maps each back to its
							// JSON row, so on page 3 slot 20 reads row 0.
							for (int j = (index-1)*10  ; j < jsonArray.length()+((index-1)*10); j++) {
								titleIds[j]=jsonArray.getJSONObject(j-(index-1)*10).getString("articleid");
								allTiltles[j]=jsonArray.getJSONObject(j-(index-1)*10).getString("title");
							}
							// Builds the Title rows the same way as page 1; their ids were already
							// written to the arrays by the loop above.
							for (int i = 0; i < jsonArray.length(); i++) {
								Title title = new Title();
								title.setTitle(jsonArray.getJSONObject(i).getString("title"));
								title.setContent(jsonArray.getJSONObject(i).getString("content"));
								title.setHit(jsonArray.getJSONObject(i).getString("hit"));
								title.setTitleId(jsonArray.getJSONObject(i).getString("articleid"));
								if (!jsonArray.getJSONObject(i).getString("addtime").equals("")) {
									title.setUpDate(jsonArray.getJSONObject(i).getString("addtime").split(" ")[0]);
								}
								title.setSource(jsonArray.getJSONObject(i).getString("source"));
								pageTitles.add(title);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Message message = handler.obtainMessage();
				// what carries the fetch type so the handler can tell a refresh (0) from a load
				// (1).
				message.what = type;
				message.obj = pageTitles;
				message.sendToTarget();
				}
		}).start();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * listTitle and the adapter are changed on that thread, not on the worker thread.
	 */
	private Handler handler = new Handler() { 
		
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				// A refresh clears first, so rows from pages after the first disappear along with
				// page 1's old rows.
				listTitle.clear();
				listTitle.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listTitle.addAll(result);
				break;
			}
			// setResultSize receives the row count of this page only, not the size of listTitle.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		};
		};
	/**
	 * Type 0 restarts paging at page 1 and makes the handler clear the current rows.
	 */
	public void onRefresh() {
		loadData(0);
	}
	
	/**
	 * Type 1 requests page index+1 and the handler appends its rows after the ones already shown.
	 */
	public void onLoad() {
		loadData(1);		
	}
}
