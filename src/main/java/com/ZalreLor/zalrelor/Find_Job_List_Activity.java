/*
 * Fetches paged job search results on a worker thread and shows them in a pull-to-refresh list.
 * The criteria come from the extras set by Find_Job_Activity. loadData requests page index+1 with
 * 10 rows, parses the JSON into Company objects and posts them to handler, with what set to the
 * caller's type. The handler replaces listCompany on a refresh (0) and appends to it on a load
 * (1); the adapter is built on that same list. Tapping a row opens Full_Job_DetaileActivity with
 * the row's companyid and jobName texts.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class Find_Job_List_Activity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	// 查询的关键字
	private String keyWord;
	// 查询的工作性质
	private String jobState;
	// 查询所在的工作区域
	private String find_city;
	// 查询的工作待遇
	private String salary;
	private AutoListView find_list_auto;
	private ListViewAdapter listviewAdapter;
	private GetZalreLorData GetZalreLorData = new GetZalreLorData();
	/**
	 * Last page requested. It starts at 0, so the first request asks for page 1.
	 */
	private int index = 0;
	private List<Company> listCompany = new ArrayList<Company>();
	/**
	 * Created on the main thread, so list changes and notifyDataSetChanged run there rather than
	 * on the worker.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			List<Company> result = (List<Company>) msg.obj;
			switch (msg.what) {
			case 0:
				find_list_auto.onRefreshComplete();
				listCompany.clear();
				listCompany.addAll(result);
				break;
			case 1:
				find_list_auto.onLoadComplete();
				listCompany.addAll(result);

				break;
			}
			// Passes the page's row count to the list view; this is 0 when nothing was found or
			// parsing failed before any row.
			find_list_auto.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_job_list);
		keyWord = getIntent().getExtras().getString("keyword");
		jobState = getIntent().getExtras().getString("job_state");
		salary = getIntent().getExtras().getString("salary");
		find_city = getIntent().getExtras().getString("workpalace");
		// The first load starts before the list view is looked up. Its message is handled on the
		// main thread, so it cannot run before onCreate returns with find_list_auto and
		// listviewAdapter set.
		initData();
		find_list_auto = (AutoListView) findViewById(R.id.find_job_autoListView);
		listviewAdapter = new ListViewAdapter(Find_Job_List_Activity.this,
				listCompany, GetZalreLorData);
		find_list_auto.setAdapter(listviewAdapter);
		find_list_auto.setOnRefreshListener(this);
		find_list_auto.setOnLoadListener(this);
		find_list_auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// Only rows with at least one row after them open details. With a count of 12,
				// position 10 opens and position 11 does nothing.
				if (find_list_auto.getCount() - position >= 2) {
					TextView textView = (TextView) view
							.findViewById(R.id.companyid);
					TextView textView1 = (TextView) view
							.findViewById(R.id.jobName);
					Bundle b = new Bundle();
					b.putString("companyid", textView.getText().toString());
					b.putString("companyname", textView1.getText().toString());
					Intent intent = new Intent(Find_Job_List_Activity.this,
							Full_Job_DetaileActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		});
	}

	public void loadData(final int type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				List<Company> companys = new ArrayList<Company>();
				// Incremented on the worker before the request. After onRefresh resets it to 0,
				// the refresh fetches page 1, and each onLoad fetches the next page.
				index = index + 1;
				String result = GetZalreLorData.getdatas("SeniorSearchJob",
						"CurrentIndex", index, "PageSize", 10, "salary", salary,
						"JobNature", jobState, "city", find_city, "JobName",
						keyWord);
				System.out.println(result);
				// These two replies mean no results. The empty companys list is still posted, so
				// the pending refresh or load is completed.
				if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
					try {
						JSONObject jsonobject = new JSONObject(result);
						JSONArray jsonArray = jsonobject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Company company = new Company();
							company.setCompanyId(jsonArray.getJSONObject(i)
									.getString("jobid"));
							company.setCompanyName(jsonArray.getJSONObject(i)
									.getString("coname"));
							company.setCompanyJobName(jsonArray.getJSONObject(i)
									.getString("joName"));
							// Range values get 元/月 appended, for example 2000-3000 becomes
							// 2000-3000元/月. "15000" becomes 15000元以上, and "0" and the empty value
							// both become 0元/月. Any other value leaves the salary unset.
							switch (jsonArray.getJSONObject(i).getString(
									"salary")) {
							case "1000-2000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i)
										.getString("salary") + "元/月");
								break;
							case "2000-3000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i)
										.getString("salary") + "元/月");
								break;
							case "3000-5000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i)
										.getString("salary") + "元/月");
								break;
							case "5000-8000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i)
										.getString("salary") + "元/月");
								break;
							case "8000-12000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i)
										.getString("salary") + "元/月");
								break;
							case "12000-15000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i)
										.getString("salary") + "元/月");
								break;
							case "15000":
								company.setCompanySalary("15000元以上");
								break;
							case "0":
								company.setCompanySalary("0元/月");
								break;
							case "":
								company.setCompanySalary("0元/月");
								break;

							}
							company.setCompanyState(jsonArray.getJSONObject(i)
									.getString("jcName"));
							// The Row field is stored as the company intro.
							company.setCompanyIntro(jsonArray.getJSONObject(i)
									.getString("Row"));
							companys.add(company);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = companys;
				message.sendToTarget();
			}
		}).start();
	}

	public void initData() {
		loadData(1);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		index = 0;
		loadData(0);
	}

}
