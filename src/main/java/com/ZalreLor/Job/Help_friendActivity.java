/*
 * Shows a paged job list with pull-to-refresh and load-more through AutoListView. loadData waits
 * two seconds on a worker thread, requests a page of 10 jobs, parses them into Person objects and
 * sends the page to the Handler with what set to 0 (refresh) or 1 (load more). The Handler, on the
 * main thread, replaces or extends listCompany, passes the page size to the list view and notifies
 * the adapter built over that list. Tapping a job row opens Full_Job_DetaileActivity with the
 * row's company id and job name.
 */
package com.ZalreLor.Job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ListViewAdapter.Help_Friend_ListViewApater;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Help_friendActivity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	//下拉刷新
	private AutoListView listview;
	private LinearLayout comeback;//返回键
	private TextView noData;//搜索不到内容
	private Help_Friend_ListViewApater listviewAdapter;//布局器
	private List<Person> listCompany = new ArrayList<Person>();//装载数据集合
	private GetZalreLorData getZalreLor = new GetZalreLorData();//这里获取数据
	/**
	 * The last page requested. loadData increments it before each request, or sets it to 1 for a
	 * refresh (type 0), so the first page sent is 1, and onRefresh resets it to 0.
	 */
	private int index = 0;  
	private int state = 1;
	
	MyApplication myApplication = new MyApplication();

	/**
	 * Created while the activity is being constructed, so it handles messages on the main thread.
	 * That makes it the only place where listCompany and the views are changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// loadData always sends a non-null list, which may be empty, so result.size() below is
			// safe.
			List<Person> result = (List<Person>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();//下拉完成时候
				// A refresh replaces the whole list with page 1, while a load (what 1) appends the
				// new page after the rows already shown.
				listCompany.clear();
				listCompany.addAll(result);
				break;

			case 1:
				listview.onLoadComplete();
				listCompany.addAll(result);
				break;
			}
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help_friend);
		// Everything, including the adapter and the listeners, is set up only when internetState()
		// is true.
		if (myApplication.internetState()) {
			findId();
			initView();
			initData();
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// the last row is the load-more footer, not a job
					if (listview.getCount() - position >= 2) {
					TextView textView = (TextView)view.findViewById(R.id.companyId);
					TextView textView2 = (TextView)view.findViewById(R.id.help_job_name);
					Bundle bundle = new Bundle();
					bundle.putString("companyid", textView.getText().toString());
					bundle.putString("companyname", textView2.getText().toString());
					Intent intent = new Intent(Help_friendActivity.this,
							Full_Job_DetaileActivity.class);
					intent.putExtras(bundle);
					// 跳转到职位详情
					startActivity(intent);
					}
				}
			});
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	public void findId() {
		comeback = (LinearLayout) findViewById(R.id.comeback);
		listview = (AutoListView) findViewById(R.id.help_friend_listview);
		// The adapter is given listCompany itself, and the Handler then changes that list before
		// calling notifyDataSetChanged.
		listviewAdapter = new Help_Friend_ListViewApater(listCompany,this);//加载数据
	}

	public void initView() {
		comeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and then opens the main tab screen.
				Help_friendActivity.this.finish();
				Intent intent = new Intent(Help_friendActivity.this,
						MainTabHostActivity.class);
				startActivity(intent);
			}
		});
	}

	public void initData() {
		// 初始化第一页数据，传入的type = 0 为刷新加载的标识
		loadData(0);
	}

	/**
	 * Starts a worker thread for each call. The request asks for PageSize 10 and the current page,
	 * with Nature 4 and an empty city.
	 */
	public void loadData(final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Person> listcom = new ArrayList<Person>();
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);
				String result = getZalreLor.getdatas("PositionJob", "PageSize",10,"CurrentIndex",index,"Nature",4,"city","");
				System.out.println(result);
				// Only these two sentinel replies skip parsing. If parsing fails partway, the rows
				// read so far are still sent.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Person person = new Person();
							person.setStatel(jsonArray.getJSONObject(i)
									.getString("jobid"));
							person.setCompanyName(jsonArray.getJSONObject(i)
									.getString("coname"));
							person.setJob_name(jsonArray.getJSONObject(i)
									.getString("joName"));
							// The listed ranges get "元/月" appended, and "15000" becomes
							// "15000元以上". Any other value leaves the salary unset.
							String money = jsonArray.getJSONObject(i).getString("salary");
							switch(money){
								case "3000-5000":
									person.setWork_salary(jsonArray.getJSONObject(i)
											.getString("salary") + "元/月");
									break;
								case "2000-3000":
									person.setWork_salary(jsonArray.getJSONObject(i)
											.getString("salary") + "元/月");
									break;
								case "1000-2000":
									person.setWork_salary(jsonArray.getJSONObject(i)
											.getString("salary") + "元/月");
									break;
								case "8000-12000":
									person.setWork_salary(jsonArray.getJSONObject(i)
											.getString("salary") + "元/月");
									break;
								case "12000-15000":
									person.setWork_salary(jsonArray.getJSONObject(i)
											.getString("salary") + "元/月");
									break;
								case "5000-8000":
									person.setWork_salary(jsonArray.getJSONObject(i)
											.getString("salary") + "元/月");
									break;
								case "15000":
									person.setWork_salary("15000元以上");
									break;
							}
							person.setWorkStyle(jsonArray.getJSONObject(i)
									.getString("jcName"));
							person.setAdd(jsonArray.getJSONObject(i).getString(
									"workaddr"));
							listcom.add(person);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
					// The message is sent even after a sentinel reply or a parse failure. This way
					// the Handler always ends the refresh or load state, with an empty or partial
					// page.
					Message message = handler.obtainMessage();
					message.what = type;// 用来设置加载的状态
					message.obj = listcom;// 每次只传一页
					message.sendToTarget();
				}
			
		}).start();
	}

	@Override
	public void onRefresh() {
		// loadData(0) sets index to 1 before its request, so the page asked for is 1 either way.
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Type 1 moves index to the next page and appends the result. For example, after a refresh
		// two loads request pages 2 and 3.
		loadData(1);
	}

}
