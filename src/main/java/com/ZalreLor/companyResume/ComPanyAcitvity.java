/*
 * Shows a paged list of job rows fetched from a remote service, with pull-to-refresh and load-more
 * on an AutoListView. Each refresh or load starts a worker thread that waits, fetches one page of
 * ten rows, parses the JSON into Company objects and posts the list to a main-thread handler. The
 * handler either replaces or extends listCompany, which the adapter displays. The page counter
 * index is shared between the listener callbacks on the main thread and the worker threads.
 * Tapping a row opens Full_Job_DetaileActivity with the row's id and name.
 */
package com.ZalreLor.companyResume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.ListViewAdapter.Full_time_ListView;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComPanyAcitvity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private AutoListView listview;
	private List<Company> listCompany = new ArrayList<Company>();
	private Full_time_ListView listviewAdapter;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Page number of the last request: loadData increments it before each fetch, so starting from
	 * 0 the first request asks for page 1.
	 */
	private int index = 0;
	MyApplication myApplication = new MyApplication();
	private int state = 1;
	/**
	 * Runs on the main thread. msg.what 0 (refresh) replaces the list contents and 1 (load more)
	 * appends. In both cases the size of the page is passed to the list view before the adapter is
	 * told to redraw.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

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
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_list);
		// 网络处理
		if (myApplication.internetState()) {
			initData();
			listview = (AutoListView) findViewById(R.id.company_listView);
			listviewAdapter = new Full_time_ListView(listCompany, this,
					getZalreLor);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setAdapter(listviewAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only rows at least two places from the end open details; with a count of 12,
					// positions 0 to 10 respond and 11 does not.
					if (listview.getCount() - position >= 2) {
						TextView jobid = (TextView) view
								.findViewById(R.id.companyid);
						TextView job = (TextView) view
								.findViewById(R.id.jobName);
						Bundle bundle = new Bundle();
						bundle.putString("companyid", jobid.getText()
								.toString());
						bundle.putString("companyname", job.getText().toString());
						Intent intent = new Intent(ComPanyAcitvity.this,
								Full_Job_DetaileActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	/* 刷新与加载的方法 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every fetch waits two seconds first; an interruption is only logged and the
					// fetch still goes ahead.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 读取数据
				List<Company> listCom = new ArrayList<Company>();
				// Incremented on the worker thread, so after onRefresh sets it to 0 the request
				// asks for page 1, and each onLoad moves one page further, e.g. page 2 then 3.
				index++;
				// 取数据
				getSharedPreferences("city", MODE_PRIVATE);
				// Asks for page index with a page size of 10, Nature set to 1 and an empty city.
				String result = getZalreLor.getdatas("PositionJob", "PageSize",
						10, "CurrentIndex", index, "Nature", 1, "city","");
				System.out.println(result);
				// The service returns this text instead of JSON when nothing matches; the list
				// then stays empty.
				if (!result.equals("无搜索记录")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Company company = new Company();
							company.setCompanyId(jsonArray.getJSONObject(i)
									.getString("jobid"));
							company.setCompanyName(jsonArray.getJSONObject(i)
									.getString("coname"));
							company.setCompanyJobName(jsonArray
									.getJSONObject(i).getString("joName"));
							// Empty or "0" becomes "0元/月", each listed range gets "元/月" appended,
							// e.g. "2000-3000" gives "2000-3000元/月", and "15000" becomes
							// "15000元以上"; any other value leaves the salary unset.
							switch (jsonArray.getJSONObject(i).getString(
									"salary")) {
							case "":
								company.setCompanySalary("0元/月");
								break;
							case "0":
								company.setCompanySalary("0元/月");
								break;
							case "1000-2000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary")
										+ "元/月");
								break;
							case "2000-3000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary")
										+ "元/月");
								break;
							case "3000-5000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary")
										+ "元/月");
								break;
							case "5000-8000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary")
										+ "元/月");
								break;
							case "8000-12000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary")
										+ "元/月");
								break;
							case "12000-15000":
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary")
										+ "元/月");
								break;
							case "15000":
								company.setCompanySalary("15000元以上");
								break;
							}
							company.setCompanyState(jsonArray.getJSONObject(i)
									.getString("jcName"));
							company.setCompanyIntro(jsonArray.getJSONObject(i)
									.getString("Row"));
							company.setCompanyAddr(jsonArray.getJSONObject(i)
									.getString("workaddr"));
							listCom.add(company);
						}
					} catch (JSONException e) {
						// A malformed row stops parsing, but rows already added to listCom are
						// still sent.
						e.printStackTrace();
					}
				}
				// The list is sent even when empty, so the handler still calls the matching
				// onRefreshComplete or onLoadComplete.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = listCom;
				message.sendToTarget();
			}
		}).start();
	}

	public void initData() {
		loadData(0);
	}

	@Override
	public void onRefresh() {
		// Resets paging so the refresh fetches page 1 again and the handler replaces the list.
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Keeps index, so the next page is fetched and appended.
		loadData(1);
	}

}
