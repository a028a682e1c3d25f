/*
 * Shows a paged list of articles of type 4 with sort value "12" in an AutoListView. Each refresh
 * or load runs on a new worker thread, which parses the JSON reply into Title rows and grows the
 * parallel id and title arrays, then posts the rows to handler. The handler replaces the rows on a
 * refresh or appends them on a load, then notifies the adapter. A row tap hands every loaded id
 * and title, plus the tapped row's text, to Xianlan_Detail.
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists articles of type 4 with sort "12", ten per page. Item clicks open
 * Xianlan_Detail.
 */
@SuppressLint("NewApi")
public class XiaoLan_jindian_Activity extends Fragment implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	
	private AutoListView listview;
	private Job_Search_LitsView listviewAdapter;
	private TextView comeback;
	private Message message;
	/**
	 * Backing list of the adapter; the handler edits this object in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<Title> listTitle = new ArrayList<Title>();
	private TextView noData;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * titleIds and allTiltles run in parallel: slot k holds the id and title of the k-th loaded
	 * row across pages.
	 */
	private String[] titleIds;
	/**
	 * Page number of the latest request; 0 until the first fetch.
	 */
	private int index = 0 ;
	private String[] allTiltles;
	MyApplication  myApplication = new MyApplication();
	private int state = 1 ;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xiaolan_jindian, container, false);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (AutoListView) getView().findViewById(R.id.xiaolan_jindian_listview);
		// Data is loaded and listeners attached only when internetState() is true. Otherwise only a
		// toast is shown.
		if(myApplication.internetState()){
			// Returns at once because the fetch runs on its own thread; its rows arrive later
			// through handler.
			initData();
			listviewAdapter = new Job_Search_LitsView(listTitle , getView().getContext());
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView textView = (TextView) view.findViewById(R.id.titles);
					// The last position never opens: with getCount() 12, positions 0 to 10 start
					// the detail screen and 11 does nothing.
					if (listview.getCount()-position >= 2) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("titleId", titleIds);
						bundle.putStringArray("allTiltles", allTiltles);
						// this_titleId holds the clicked row's article id.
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
					// Each fetch waits two seconds first; an interrupt is only printed and the
					// request still runs.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//拼接数据
				List<Title> pageTitles = new ArrayList<Title>();
				// index is set before the request: type 0 (the first fetch and onRefresh) asks for
				// page 1, type 1 for the next page, also when the two overlap.
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);
				// getdatas takes name and value pairs: page size 10, the page number in index,
				// article type 4 and sort "12".
				String result =  getZalreLor.getdatas("GetArcticleList","PageSize",10,"CurrentIndex",index,"articletype",4,"sort","12");
				System.out.println(result);
				// Neither server reply string is parsed; the empty pageTitles is still posted so
				// the list's refresh or load state ends.
				if(result.equals("无搜索记录")||result.equals("参数错误")){
				}
				else{
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						// Page 1 rebuilds both arrays; a later page is added after the earlier
						// ones, so they hold every row shown.
						int from = (index - 1) * 10;
						// Arrays.copyOf pads with nulls or cuts to the new length: page 3 with 7
						// rows and 20 earlier entries gives 27 slots, the new rows going to 20 to
						// 26.
						titleIds = Arrays.copyOf(index == 1 ? new String[0] : titleIds, from + jsonArray.length());
						allTiltles = Arrays.copyOf(index == 1 ? new String[0] : allTiltles, from + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							Title title = new Title();
							title.setTitle(jsonArray.getJSONObject(i).getString("title"));
							title.setContent(jsonArray.getJSONObject(i).getString("content"));
							title.setHit(jsonArray.getJSONObject(i).getString("hit"));
							title.setTitleId(jsonArray.getJSONObject(i).getString("articleid"));
							titleIds[from + i] = jsonArray.getJSONObject(i).getString("articleid");
							allTiltles[from + i] = jsonArray.getJSONObject(i).getString("title");
							// An empty addtime leaves upDate unset; otherwise only the text before
							// the first space is kept.
							if (!jsonArray.getJSONObject(i).getString("addtime").equals("")) {
								title.setUpDate(jsonArray.getJSONObject(i).getString("addtime").split(" ")[0]);
							}
							title.setSource(jsonArray.getJSONObject(i).getString("source"));
							pageTitles.add(title);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Message message = handler.obtainMessage();
				// what carries the fetch type, 0 for refresh and 1 for load, which picks the
				// handler branch.
				message.what = type;
				message.obj = pageTitles;
				message.sendToTarget();
				}
		}).start();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * the list and adapter change on that thread.
	 */
	private Handler handler = new Handler() { 
		
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			List<Title> result = (List<Title>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				// Clearing first means rows from pages after the first are dropped as well.
				listTitle.clear();
				listTitle.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listTitle.addAll(result);
				break;
			}
			// setResultSize receives only this page's row count, not the size of listTitle.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		};
		};
	public void onRefresh() {
		// Type 0 restarts paging at page 1 and clears the shown rows.
		loadData(0);
	}
	
	public void onLoad() {
		// Type 1 requests page index+1 and the handler appends its rows.
		loadData(1);		
	}
}
