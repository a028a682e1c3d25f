/*
 * Shows a paged list of jobs for one job class, with pull-to-refresh and load-more. onCreate
 * builds the screen and starts the first load. Each loadData call runs a worker thread that
 * advances the shared page counter, fetches that page, turns its rows into Company objects and
 * posts them to the main-thread handler. The handler either replaces (what 0) or extends (what 1)
 * the list that the adapter shares, then tells the adapter to redraw. Tapping a row reads its id
 * and name from the row's views and opens the detail screen with them.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class Job_Style_listViewActivity extends Activity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	private AutoListView listview;
	private LinearLayout comeback;
	private ListViewAdapter listviewAdapter;
	private TextView title;
	/**
	 * The adapter is given this same list, so handleMessage changes it in place on the main thread
	 * and then calls notifyDataSetChanged.
	 */
	private List<Company> listCompany=new ArrayList<Company>();
	private GetZalreLorData getZalreLor=new GetZalreLorData();
	private TextView noData;
	private Message message;
	/**
	 * Page number of the last request: each loadData raises it before fetching, so the first
	 * request asks for page 1. Example: initData, then two onLoad calls, request pages 1, 2 and 3;
	 * onRefresh sets it back so the next page is 1 again.
	 */
	private int index=0;
	private int state=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_style_child);
		comeback=(LinearLayout) findViewById(R.id.comeback);
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Job_Style_listViewActivity.this.finish();
			}
		});
		 title=(TextView) findViewById(R.id.job_style);
		 // The launching intent must carry extras; the title is the job_name extra followed by a
		 // fixed suffix.
		 title.setText(getIntent().getExtras().getString("job_name")+"列表");
		 // Loading starts before listview and listviewAdapter are assigned, which works because
		 // the handler only runs on the main thread after onCreate has returned.
		 initData();
		 listview = (AutoListView) findViewById(R.id.job_listView_name);
		 listviewAdapter = new ListViewAdapter(this, listCompany, getZalreLor);
		 listview.setAdapter(listviewAdapter);
		 listview.setOnRefreshListener(this);
		 listview.setOnLoadListener(this);
		 listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// the last row is the load-more footer
					if(listview.getCount()-position>=2){
						TextView companyId=(TextView) view.findViewById(R.id.companyid);
						TextView companyName=(TextView) view.findViewById(R.id.jobName);
						// Rows without both views, such as the footer, are ignored.
						if(companyId==null||companyName==null){
							return;
						}
						Bundle  b=new Bundle();
						b.putString("companyid", companyId.getText().toString());
						b.putString("companyname",companyName.getText().toString());
						Intent intent=new Intent(Job_Style_listViewActivity.this,Full_Job_DetaileActivity.class);
						intent.putExtras(b);
						startActivity(intent);
					}
				}
		 });
	}
	 /**
	  * what selects how the handler uses the page: 0 replaces the list, 1 appends to it.
	  */
	 private void loadData(final int what) {
			
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Every request, the first one included, waits two seconds first.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					List<Company> listCom=new ArrayList<Company>();
					index++;
	            	// Asks for 10 rows of page index, using the jobClassId extra from the
	            	// launching intent.
	            	String result=getZalreLor.getdatas("GetClassJob", "JobClassId", Job_Style_listViewActivity.this.getIntent().getExtras().getString("jobClassId"), "PageSize", 10, "CurrentIndex",index);
	            	System.out.println(result);
	            	// The two fixed replies mean there are no rows; the empty list is still posted
	            	// so the list view leaves its refreshing or loading state.
	            	if(!result.equals("无搜索记录")&&!result.equals("参数错误")){
	            		try {
	                		// Rows come from the "Table1" array; a JSONException stops parsing,
	                		// but rows added before it stay in listCom.
	                		JSONArray array=new JSONObject(result).getJSONArray("Table1");
	                		for(int n=0;n<array.length();n++){
	                			Company company=new Company();
		                    		company.setCompanyId(array.getJSONObject(n).getString("jobid"));
		                    		company.setCompanyName(array.getJSONObject(n).getString("coname"));
		                    		company.setCompanyJobName(array.getJSONObject(n).getString("joName"));
		                    		// The listed ranges get a per-month suffix, for example
		                    		// "2000-3000" becomes "2000-3000元/月"; "15000" becomes an
		                    		// "above" label; "0" and "" become "0". Any other value
		                    		// matches no case, so the salary is left unset.
		                    		switch(array.getJSONObject(n).getString("salary")){
		                    			case "1000-2000":
		                    				company.setCompanySalary(array.getJSONObject(n).getString("salary")+"元/月");
		                    				break;
		                    			case "2000-3000":
		                    				company.setCompanySalary(array.getJSONObject(n).getString("salary")+"元/月");
		                    				break;
		                    			case "3000-5000":
		                    				company.setCompanySalary(array.getJSONObject(n).getString("salary")+"元/月");
		                    				break;
		                    			case "5000-8000":
		                    				company.setCompanySalary(array.getJSONObject(n).getString("salary")+"元/月");
		                    				break;
		                    			case "8000-12000":
		                    				company.setCompanySalary(array.getJSONObject(n).getString("salary")+"元/月");
		                    				break;
		                    			case "12000-15000":
		                    				company.setCompanySalary(array.getJSONObject(n).getString("salary")+"元/月");
		                    				break;
		                    			case "15000":
		                    				company.setCompanySalary("15000元以上");
		                    				break;
		                    			case "0":
			                    			company.setCompanySalary("0");
			                    			break;
			                    		case "":
			                    			company.setCompanySalary("0");
			                    			break;
		                    		}
		                    		company.setCompanyState(array.getJSONObject(n).getString("jcName"));
		                    		company.setCompanyIntro(array.getJSONObject(n).getString("Row"));
		                    		listCom.add(company);
	                		}
	                	} catch (JSONException e) {
	                		e.printStackTrace();
	                	}
	            	}
                
					
					
					// The page goes back through the handler so that listCompany and the adapter
					// are touched only on the main thread.
					Message message=handler.obtainMessage();
                	message.what=what;
                	message.obj=listCom;
                	message.sendToTarget();
				}
			}).start();
		}
	 public void initData(){
			loadData(0);
		}
		@Override
		public void onLoad() {
			loadData(1);
		}

		@Override
		public void onRefresh() {
			// Resetting index makes the next request fetch page 1, and what 0 makes the handler
			// replace the list instead of appending.
			index=0;
			loadData(0);
		}
		 /**
		  * Created while the activity is constructed, so it is bound to the main thread's looper.
		  */
		 private Handler handler = new Handler(){
		    	@Override
		    	public void handleMessage(Message msg) {
		    		List<Company> result = (List<Company>) msg.obj;
		    		switch(msg.what){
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
		    		// Passes the number of rows in this page to the list view.
		    		listview.setResultSize(result.size());
		    		listviewAdapter.notifyDataSetChanged();
		    		
		    	}
		    };
}
