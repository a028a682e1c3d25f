/*
 * Shows a paged list of articles. A background thread fetches pages of 10 rows through
 * GetZalreLorData.getdatas ("GetArcticleList", articletype 8, sort "12"), parses the "Table1" JSON
 * array into Title rows and posts them to a Handler. Pull-to-refresh (onRefresh) and load-more
 * (onLoad) both go through loadData. Its what argument picks page 1 or the next page, and the same
 * value travels in the Message to choose between replacing and appending rows. Alongside the rows,
 * titleIds and allTiltles hold ids and titles for every page loaded so far, and a row tap hands
 * them to Xianlan_Detail.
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
public class Law_jingdian extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView listview;
	/**
	 * Backing list shared with the adapter; only the handler changes it, and it calls
	 * notifyDataSetChanged right after.
	 */
	private List<Title> listTitle = new ArrayList<Title>();
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private TextView noData;
	/**
	 * Last requested page number. 0 means nothing has been loaded yet; what 0 (the first load and a
	 * refresh) asks for page 1, what 1 for the next page.
	 */
	private int index = 0 ;
	private Job_Search_LitsView listviewAdapter;
	private Message message;
	private int state = 1;
	/**
	 * Article ids of every loaded page in list order, rebuilt on the worker thread by each load;
	 * allTiltles keeps the matching titles at the same positions.
	 */
	private String[] titleIds ;
	private String[] oldTitleIds ;
	
	// 全部标题数组
	private String[] allTiltles ; 
	/**
	 * oldTitles and oldTitleIds hold the previous arrays only while a later page is merged into
	 * new, larger ones.
	 */
	private String[] oldTitles;
	private TextView comeback;
	MyApplication myApplication = new MyApplication();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.law_jingdian, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (AutoListView) getView().findViewById(R.id.law_jingdian_listview);
		// Without a connection only a toast is shown; the list gets no adapter or listeners, so
		// refresh and load-more never start.
		if(myApplication.internetState()){
			// Starting the load before the adapter is set works because rows reach listviewAdapter
			// only through the handler message, at least two seconds later because of the sleep in
			// loadData.
			initData();
			
			listviewAdapter = new Job_Search_LitsView(listTitle, getView().getContext());
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					TextView textView = (TextView) view.findViewById(R.id.titles);
					// Only positions at least two below getCount() open a detail: with a count of
					// 12, positions 0 to 10 open one and 11 does nothing.
					if(listview.getCount()-position>=2){
						
						Bundle bundle = new Bundle();
						bundle.putStringArray("titleId", titleIds);
						bundle.putStringArray("allTiltles",allTiltles);
						// Despite the key name, this passes the tapped row's article id.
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

	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// what 0 replaces all rows and ends the refresh indicator; what 1 appends rows and
			// ends the load indicator.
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
			// The page's row count is passed on even when it is 0, as after an error reply.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		};
	};

	public void initData() {
		loadData(0);
	}

	public void loadData(final int what) {	
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every fetch first waits 2 seconds; an interrupt only prints the trace and
					// the load carries on.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				List<Title> pageTitles = new ArrayList<Title>();
				
				// index is written on the worker thread and is raised even if the request that
				// follows fails.
				index = what == 0 ? 1 : index + 1;
				System.out.println(index);
				
				
				String result = getZalreLor.getdatas("GetArcticleList",
						"PageSize",10,"CurrentIndex",index,"articletype",8,"sort","12");
				
				System.out.println(result);
				// Either error reply skips parsing, so an empty page is still posted and, for what
				// 0, clears the list.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						
						// A later page grows both arrays to hold the earlier pages plus this one.
						// For example, index 3 with 4 rows gives a length of 24: the old 20
						// entries are copied and the new rows go to 20 to 23. The offset
						// (index-1)*10 assumes every earlier page held 10 rows.
						if(index!=1)
						{	
							
							System.out.println(titleIds.length);
							
							oldTitles = allTiltles;
							oldTitleIds = titleIds;
							
							//标题id
							titleIds = new String[jsonArray.length()+(index-1)*10];
							//全部标题
							allTiltles = new String[jsonArray.length()+(index-1)*10];
							
							for (int i = 0; i < oldTitles.length; i++) {
								titleIds[i]  = oldTitleIds[i];
								allTiltles[i] = oldTitles[i];
							}
							
							for (int i = (index - 1) * 10; i < jsonArray.length() + (index - 1) * 10; i++) {
								titleIds[i] = jsonArray.getJSONObject(i - (index - 1) * 10).getString("articleid");
								allTiltles[i] = jsonArray.getJSONObject(i - (index - 1) * 10).getString("title");
							}
							for (int i = 0; i < jsonArray.length(); i++)
							{
								Title title = new Title();
								title.setTitle(jsonArray.getJSONObject(i).getString("title"));
								title.setContent(jsonArray.getJSONObject(i).getString("content"));
								title.setHit(jsonArray.getJSONObject(i).getString("hit"));	
								title.setTitleId(jsonArray.getJSONObject(i).getString("articleid"));
								
								
								// An empty addtime leaves the date unset; otherwise only the text
								// before the first space is kept.
								if(!jsonArray.getJSONObject(i).getString("addtime").equals(""))	
									title.setUpDate(jsonArray.getJSONObject(i).getString("addtime").split(" ")[0]);
								
								title.setSource(jsonArray.getJSONObject(i).getString("source"));
								
								pageTitles.add(title);
							}
						}
						
						else {
							
							
							// Page 1 builds the arrays afresh, dropping ids and titles from any
							// earlier pages.
							titleIds = new String[jsonArray.length()];
							allTiltles = new String[jsonArray.length()];
							
							for (int i = 0; i < jsonArray.length(); i++) {
								Title title = new Title();
								title.setTitle(jsonArray.getJSONObject(i).getString(
										"title"));
								title.setContent(jsonArray.getJSONObject(i).getString(
										"content"));
								title.setHit(jsonArray.getJSONObject(i).getString(
										"hit"));	
								title.setTitleId(jsonArray.getJSONObject(i).getString("articleid"));
								
								
								titleIds[i]  = jsonArray.getJSONObject(i).getString(
										"articleid");
								allTiltles[i] = jsonArray.getJSONObject(i).getString("title");
								
								
								if(!jsonArray.getJSONObject(i).getString("addtime").equals(""))	
									title.setUpDate(jsonArray.getJSONObject(i).getString("addtime").split(" ")[0]);
								
								title.setSource(jsonArray.getJSONObject(i).getString(
										"source"));
								
								
								pageTitles.add(title);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				
				// The reply always goes out, even when empty, so the refresh or load indicator
				// gets ended.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = pageTitles;
				message.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// what 0 fetches page 1, also when a load-more is still running.
		loadData(0);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

}
