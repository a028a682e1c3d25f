/*
 * Shows a paged, pull-to-refresh list of the signed-in user's job applications in the
 * delivered-success state, fetched through GetZalreLorData. A refresh or load-more gesture calls
 * loadData on a worker thread. The worker increments the shared page counter, requests a 15-row
 * page, turns the JSON rows into Company objects and posts them to the handler. On the main thread
 * the handler either replaces listCompany (refresh) or appends to it (load more). It then reports
 * the page size to the AutoListView and redraws the adapter, which was built over listCompany.
 * Tapping a row opens the job detail screen.
 */
package com.ZalreLor.personCenter;

import android.annotation.SuppressLint;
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

public class Drop_SuccessActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private AutoListView listview;
	private ListView listvie;
	/**
	 * Backing list handed to the adapter in findId; only the handler changes it, on the main
	 * thread, and the adapter shows the changes after notifyDataSetChanged.
	 */
	private List<Company> listCompany = new ArrayList<Company>();
	private Drop_resume_ListViewAdapter listviewAdapter;
	private TextView drop_noneData;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private Message message;
	private SharedPreferences sharedPreferences;
	/**
	 * Used as Message.what: LODA_DATA makes the handler replace the list, UP_DATA makes it append.
	 */
	private static final int LODA_DATA = 0;
	private static final int UP_DATA = 1;
	private static final int DOWN_DATA = 2;
	/**
	 * Page number sent as CurrentIndex; loadData adds one before each request, so with index 0 the
	 * first request asks for page 1 and each load-more asks for 2, 3 and so on.
	 */
	private int index = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The worker always sends a list, which is empty when the server answers with an error
			// text or the JSON fails before the first row.
			List<Company> result = (List<Company>) msg.obj;
			switch (msg.what) {
			case LODA_DATA:
				listview.onRefreshComplete();
				listCompany.clear();
				listCompany.addAll(result);
				break;

			case UP_DATA:
				listview.onLoadComplete();
				listCompany.addAll(result);
				break;
			}

			// Gives AutoListView the count of rows just received; an empty page reports 0.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drop_success);
		// The "state" key of this store holds the id sent with every request.
		this.sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// findId must run before initData and the listener setup, because they use the list view
		// and adapter it assigns.
		findId();
		initData();
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		listview.setAdapter(listviewAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions at least two below getCount() open details; with getCount() 17,
				// positions up to 15 pass and 16, the last, is ignored.
				if (listview.getCount() - position >= 2) {
					TextView text = (TextView) view
							.findViewById(R.id.drop_job_name);
					TextView textid = (TextView) view
							.findViewById(R.id.company_job_id);
					Bundle bundle = new Bundle();
					// Values are read from the tapped row's TextViews, not from listCompany.
					bundle.putString("companyname", text.getText().toString());
					bundle.putString("companyid", textid.getText().toString());
					Intent intent = new Intent(Drop_SuccessActivity.this,
							Full_Job_DetaileActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	public void findId() {
		listview = (AutoListView) findViewById(R.id.drop_listview);
		drop_noneData = (TextView) findViewById(R.id.drop_noneData);
		listviewAdapter = new Drop_resume_ListViewAdapter(listCompany, this);
	}

	public void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// Delays each request by 200 ms; an interrupt is only logged and the request
					// still goes ahead.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				List<Company> listCom = new ArrayList<Company>();

				String result;

				// 设置请求页数
				index += 1;

				// Both branches send the same request; they differ only in the what code the
				// handler receives.
				switch (what) {
				// 下拉刷新
				case LODA_DATA:
					// Asks for 15 rows of the current page for the stored user id, limited to
					// applications in the delivered-success state.
					result = getZalreLor.getdatas("UserPutintoJob", "id",
							sharedPreferences.getString("state", ""),
							"CurrentIndex", index, "PageSize", 15, "state",
							"投递成功");
					System.out.println(result);
					// The server answers with plain text instead of JSON when there are no records
					// or the parameters are bad; both cases leave listCom empty.
					if (!result.equals("无搜索记录") && !result.equals("参数错误")) {

						try {
							JSONObject jsonObject = new JSONObject(result);
							// Rows are read from Table1; a missing key throws JSONException, which
							// ends the loop but keeps the rows already added.
							JSONArray jsonArray = jsonObject
									.getJSONArray("Table1");
							for (int i = 0; i < jsonArray.length(); i++) {
								Company company = new Company();
								company.setCompanyId(jsonArray.getJSONObject(i)
										.getString("jobresid"));
								company.setCompanyJobName(jsonArray
										.getJSONObject(i).getString("joname"));
								company.setCompanytime(jsonArray
										.getJSONObject(i).getString("adddate"));
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary"));

								// Maps the row's state code to a display label in companyIntro;
								// code 3 or any other value leaves the label unset.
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
								}

								listCom.add(company);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				// 上拉加载更多
				case UP_DATA:
					result = getZalreLor.getdatas("UserPutintoJob", "id",
							sharedPreferences.getString("state", ""),
							"CurrentIndex", index, "PageSize", 15, "state",
							"投递成功");
					System.out.println(result);
					if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							JSONArray jsonArray = jsonObject
									.getJSONArray("Table1");
							for (int i = 0; i < jsonArray.length(); i++) {
								Company company = new Company();
								company.setCompanyId(jsonArray.getJSONObject(i)
										.getString("jobresid"));
								company.setCompanyJobName(jsonArray
										.getJSONObject(i).getString("joname"));
								company.setCompanytime(jsonArray
										.getJSONObject(i).getString("adddate"));
								company.setCompanySalary(jsonArray
										.getJSONObject(i).getString("salary"));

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
								}
								listCom.add(company);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				}
				// Posting through the handler moves the list back to the main thread, where the
				// list and views may be changed.
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = listCom;
				message.sendToTarget();
			}

		}).start();

	}

	/**
	 * 初次刷新数据
	 */

	public void initData() {
		loadData(LODA_DATA);
	}

	@Override
	public void onRefresh() {
		// Resets paging so this refresh fetches page 1 again and replaces the list.
		index = 0;
		loadData(LODA_DATA);
	}

	@Override
	public void onLoad() {
		// Fetches the following page for appending; index is not reset here.
		loadData(UP_DATA);
	}

}
