/*
 * Shows a paged job list that loads more rows as the user scrolls and opens a detail screen for
 * the tapped job. loadData fetches one page of 10 on a worker thread and parses it into Company
 * objects. It then posts the batch to the main-thread handler, where message code 0 replaces the
 * list and 1 appends to it. index is the page counter that loadData, onRefresh and onLoad share,
 * and listCompany is the list the adapter draws from.
 */
package com.ZalreLor.school;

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

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ExpandAbleListView.ListViewAdapter;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Famous_Entr_Activity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView listview;
	private List<Company> listCompany = new ArrayList<Company>();
	private ListViewAdapter listviewAdapter;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Page number of the last request: loadData increments it before each fetch, so the first call
	 * asks for page 1 and after onRefresh sets it to 0 the next fetch is page 1 again.
	 */
	private int index = 0;
	private int state = 1;
	private Message message;
	private TextView noData;
	private LinearLayout comeback;
	private MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famous_entr_rec);
		// When internetState() is false, only a toast is shown. The list, adapter and listeners are
		// never set up.
		if (myApplication.internetState()) {
			findId();
			initData();
			comeback = (LinearLayout) findViewById(R.id.comeback);
			comeback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The adapter is given listCompany itself, so the handler's clear and addAll on that
			// list, followed by notifyDataSetChanged, are what change the visible rows.
			listviewAdapter = new ListViewAdapter(this, listCompany, getZalreLor);
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// skip the footer row of the list
					if (listview.getCount() - position >= 2) {
						TextView id1 = (TextView) view
								.findViewById(R.id.companyid);
						TextView nick = (TextView) view
								.findViewById(R.id.jobName);
						Bundle bundle = new Bundle();
						// The id and name are read back from the row's views, not from
						// listCompany; companyid holds the jobid value that loadData stored with
						// setCompanyId.
						bundle.putString("companyid", id1.getText().toString());
						bundle.putString("companyname", nick.getText()
								.toString());
						Intent intent = new Intent(Famous_Entr_Activity.this,
								Full_Job_DetaileActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});

		} else {
			Toast.makeText(this, "请检查网络!", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch the
	 * list view and adapter that the worker thread must not.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			List<Company> result = (List<Company>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				listCompany.clear();// 先清空原有数据
				listCompany.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listCompany.addAll(result);
				break;
			default:
				break;
			}

			// Gets the size of this batch alone, for example 10 for a full page or 0 when the
			// request or parsing failed.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}

	};

	public void findId() {
		listview = (AutoListView) findViewById(R.id.famous_entr_listView);
	}

	public void initData() {
		loadData(0);
	}

	/**
	 * type is 0 for a refresh and 1 for loading more; it travels unchanged as msg.what to choose
	 * between replace and append.
	 */
	public void loadData(final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 2 seconds before every request, so each refresh or load shows its
					// progress for at least that long.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Company> listcom = new ArrayList<Company>();

				index++;
				System.out.println(index);
				String result = getZalreLor.getdatas("PositionJob", "PageSize",
						10, "CurrentIndex", index, "Nature", 5, "city", "");
				System.out.println(result);
				// Either of the two fixed reply texts skips parsing. Any other reply is read as
				// JSON with rows under Table1. If a JSONException occurs partway through, only the
				// rows parsed before it are kept.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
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
							// "0" and "" both become "0元/月". Each listed range gets the unit
							// appended, so "3000-5000" becomes "3000-5000元/月". "15000" becomes
							// "15000元以上". Any other value matches no case and leaves the salary
							// unset.
							switch (jsonArray.getJSONObject(i).getString(
									"salary")) {
							case "0":
								company.setCompanySalary("0元/月");
								break;
							case "":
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
							listcom.add(company);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The message is sent even when listcom is empty, so a failed fetch still ends the
				// list's refresh or load state.
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = listcom;
				message.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// Resetting here makes the increment in loadData request page 1, and message code 0 then
		// replaces the old rows.
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}
}
