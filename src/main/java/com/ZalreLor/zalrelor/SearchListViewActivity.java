/*
 * Shows paged search results for the text passed in the launching Intent's content extra, in a
 * list that supports pull-to-refresh and load-more. Both gestures call loadData, which pauses,
 * requests one page of ten rows on a worker thread, parses the JSON into Company objects and posts
 * them to the Handler. The Handler runs on the main thread, replaces or extends listCompany (the
 * list the adapter was built with) and refreshes the view. index keeps the current page number
 * between calls. Tapping a row opens Full_Job_DetaileActivity with that row's id and name text.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ExpandAbleListView.ListViewAdapter;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchListViewActivity extends Activity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{

	private AutoListView listview;
	private ListViewAdapter listviewAdapter;
	private List<Company> listCompany = new ArrayList<Company>();
	private LinearLayout comeback;
	private TextView title;
	private Message message;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private TextView searchResult ,noData;
	private Button search_Button;
	/**
	 * Page number of the last request; 0 means none has been made yet, so the first request asks
	 * for page 1.
	 */
	private int index = 0;
	 private int state=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.search_listview);
		
		searchResult = (TextView) findViewById(R.id.noSearch);
		search_Button = (Button) findViewById(R.id.searchAgain);
		
		comeback = (LinearLayout) findViewById(R.id.comeback);
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The first load starts before listview is looked up; its result is applied only when the
		// Handler runs on the main thread after onCreate returns, so listview and listviewAdapter
		// are set by then.
		initData();
		
		listview = (AutoListView) findViewById(R.id.search);
		listviewAdapter = new ListViewAdapter(SearchListViewActivity.this, listCompany, getZalreLorData);
		listview.setAdapter(listviewAdapter);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		    @Override   
		    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {  
		    	// Only a row with at least one further row after it opens details, so the final
		    	// row of the list is ignored.
		    	if(listview.getCount()-position>=2){
		    		TextView textView = (TextView) view.findViewById(R.id.companyid);
		    		TextView jobtextTextView = (TextView) view.findViewById(R.id.jobName);
		    		Bundle bundle = new Bundle();
		    		// Both values are read from the tapped row's own TextViews, not from
		    		// listCompany.
		    		bundle.putString("companyid", textView.getText().toString());
		    		bundle.putString("companyname", jobtextTextView.getText().toString());
		    		Intent intent = new Intent(SearchListViewActivity.this,Full_Job_DetaileActivity.class);
		    		intent.putExtras(bundle);
		    		startActivity(intent);
		    	}
		    }  
		});
		
		
	}

	
	
	/**
	 * what selects the mode: 0 restarts at page 1 and later replaces the list, while 1 asks for
	 * the next page and appends it. Example: the first load requests page 1, two load-more calls
	 * then request pages 2 and 3, and a refresh goes back to page 1.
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
				List<Company> temp = new ArrayList<Company>();
				index = what == 0 ? 1 : index + 1;
				Intent intent = getIntent();
				String result=getZalreLorData.getdatas("SearchJobCompany", 
						"JobCompanyName", intent.getExtras().get("content").toString(),
						"CurrentIndex", index,
						"PageSize", 10,
						"city", "");
				System.out.println(result);
				// Either server message (no search records, or parameter error) leaves temp empty,
				// so an empty page is still posted and the refresh or load state still completes.
				if(!result.equals("无搜索记录")){
					if(!result.equals("参数错误")){
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(result);
							JSONArray jsonArray = jsonobject.getJSONArray("Table1");
							for (int i = 0 ; i<jsonArray.length();i++){
								Company company = new Company();
								company.setCompanyId(jsonArray.getJSONObject(i).getString("jobid"));
								company.setCompanyName(jsonArray.getJSONObject(i).getString("coname"));
								company.setCompanyJobName(jsonArray.getJSONObject(i).getString("joName"));
								// Salary codes become display text: 0 and the empty string both
								// give 0元/月, each listed range gets 元/月 appended, and 15000
								// becomes 15000元以上; any other value leaves the salary unset.
								switch(jsonArray.getJSONObject(i).getString("salary")){
								case "0":
									company.setCompanySalary("0元/月");
									break;
								
								case "1000-2000":
									company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary")+"元/月");
									break;
								case "2000-3000":
									company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary")+"元/月");
									break;
								case "3000-5000":
									company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary")+"元/月");
									break;
								case "5000-8000":
									company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary")+"元/月");
									break;
								
								case "8000-12000":
									company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary")+"元/月");
									break;
								case "12000-15000":
									company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary")+"元/月");
									break;
								case "15000":
									company.setCompanySalary("15000元以上");
									break;
								case "":
									company.setCompanySalary("0元/月");
									
								}
								company.setCompanyState(jsonArray.getJSONObject(i).getString("jcName"));
								company.setCompanyIntro(jsonArray.getJSONObject(i).getString("Row"));
								company.setCompanyAddr(jsonArray.getJSONObject(i).getString("workaddr"));
								temp.add(company);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
				}
				
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = temp;
				message.sendToTarget();
			}
		}).start();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The cast holds because loadData always posts a List<Company> as obj.
			List<Company> result = (List<Company>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				listCompany.clear();
				listCompany.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listCompany.addAll(result);
				break;
			}
			// The size reported is that of the page just fetched, not the whole list; for example,
			// a 7-row page that follows a 10-row page is reported as 7.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};
	
	public void initData() {
				loadData(0);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads from page 1 and replaces the whole list.
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Load-more fetches the page after index and appends it to the list.
		loadData(1);
	}

}
