/*
 * Lists the user's applications with state "不合适" from "UserPutintoJob", 15 per page, as the tab of
 * the same name in Drop_Resume_Activity. Pull-to-refresh and load-more both call loadData, which
 * runs the request and JSON parsing on a worker thread and posts the rows to handler. On the main
 * thread, handler clears listCompany and refills it for a refresh, or appends to it for load more,
 * and then notifies listviewAdapter. Tapping a row opens Full_Job_DetaileActivity with that row's
 * job name and id.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.ListViewAdapter.Drop_resume_ListViewAdapter;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Drop_NoneDataActivity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * The adapter holds this same list, so handler changes it in place instead of replacing the
	 * reference.
	 */
	private List<Company> listCompany = new ArrayList<>();
	private ListView listvie;
	private TextView drop_noneData;
	private AutoListView listview;
	private Drop_resume_ListViewAdapter listviewAdapter;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private SharedPreferences sharedPreferences;

	/**
	 * Last page requested. loadData increments it before sending, or sets it to 1 for a refresh, so
	 * the first request asks for CurrentIndex 1.
	 */
	private int index = 0;
	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drop_nonedata);

		// The "state" value from this preferences file is sent as the request's "id"; it is empty
		// when unset.
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		findId();
		initData();
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		// findId created listviewAdapter and initData only started a background load, so the
		// adapter is attached before any rows arrive.
		listview.setAdapter(listviewAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// skip the trailing footer row
				if (listview.getCount() - position >= 2) {

					// Example: with getCount() 20, position 19 gives 1 and is skipped, while
					// position 18 opens the details. Name and id are taken from the row's
					// TextViews.
					TextView companyName = (TextView) view
							.findViewById(R.id.drop_job_name);
					TextView companyId = (TextView) view
							.findViewById(R.id.company_job_id);
					Bundle bundle = new Bundle();
					bundle.putString("companyname", companyName.getText()
							.toString());
					bundle.putString("companyid", companyId.getText().toString());
					final Intent intent = new Intent(Drop_NoneDataActivity.this,
							Full_Job_DetaileActivity.class);
					intent.putExtras(bundle);
					Drop_NoneDataActivity.this.startActivity(intent);
				}
			}
		});
	}

	public void findId() {
		listview = (AutoListView) findViewById(R.id.drop_listview);
		drop_noneData = (TextView) findViewById(R.id.drop_noneData);
		listviewAdapter = new Drop_resume_ListViewAdapter(listCompany, this);
	}

	// what: 0 = refresh, 1 = load more
	public void loadData(final int what) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Each request is delayed 200 ms on the worker thread.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Company> listCom = new ArrayList<>();
				// A refresh always fetches page 1. A load more after it fetches page 2, which is
				// rows 16–30.
				index = what == 0 ? 1 : index + 1;
				String result = getZalreLor.getdatas("UserPutintoJob", "id",
						sharedPreferences.getString("state", ""),
						"CurrentIndex", index, "PageSize", 15, "state","不合适");
				System.out.println(result);
				// A sentinel reply skips parsing, so an empty page is delivered; on a refresh that
				// empties the list.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject
								.getJSONArray("Table1");

						// A missing key makes getString throw. The catch is outside the loop, so
						// earlier rows of the page survive and later ones are lost.
						for (int i = 0; i < jsonArray.length(); i++) {
							Company company = new Company();
							company.setCompanyId(jsonArray
									.getJSONObject(i).getString("jobresid"));
							company.setCompanyJobName(jsonArray
									.getJSONObject(i).getString("joname"));
							company.setCompanytime(jsonArray
									.getJSONObject(i).getString("adddate"));
							company.setCompanySalary(jsonArray
									.getJSONObject(i).getString("salary"));
							// Unlisted codes such as "3" leave the intro unset.
							switch (jsonArray.getJSONObject(i).getString(
									"state")) {
							case "0":
								company.setCompanyIntro("全部");
								break;
							case "1":
								company.setCompanyIntro("不合适");
								break;
							case "2":
								company.setCompanyIntro("待定");
								break;
							case "4":
								company.setCompanyIntro("通知面试");
								break;
							case "5":
								company.setCompanyIntro("投递成功");
								break;

							default:
								break;
							}

							listCom.add(company);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// The message always goes out, with what unchanged, so handleMessage can end the
				// matching spinner and choose between replace and append.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = listCom;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * Constructed on the main thread with the no-argument constructor, so handleMessage runs on
	 * that thread's looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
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
			// Passes the count of rows in this page only.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	public void initData() {
		loadData(0);
	}

	@Override
	public void onRefresh() {
		// loadData(0) sets index to 1 anyway, so a refresh starts at page 1 even without this
		// reset.
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}
}
