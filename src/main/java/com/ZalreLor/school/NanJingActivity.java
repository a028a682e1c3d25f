/*
 * Lists campus recruitment events for one fixed city, one page of 10 at a time, with
 * pull-to-refresh and load-more. loadData fetches and parses a page on a worker thread and posts
 * it to the main-thread handler. That handler replaces listCompany for message code 0 and appends
 * for 1, then has the adapter redraw. onRefresh resets the page counter index before fetching;
 * onLoad fetches the next page.
 */
package com.ZalreLor.school;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ListViewAdapter.School_City_Adapter;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NanJingActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nanjing);
		// When internetState() is false, nothing is set up beyond the toast.
		if (myApplication.internetState()) {
			findId();
			initData();
			// The adapter holds listCompany itself, so the handler's changes to that list show up
			// after notifyDataSetChanged.
			listviewAdapter = new School_City_Adapter(this, listCompany, getZalreLor);
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setAdapter(listviewAdapter);
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created on the main thread, so the list view and adapter are only updated here, never from
	 * the loading thread.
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

			// Reports this batch's size, which is 0 when the fetch or parsing failed.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}

	};
	private AutoListView listview;
	private List<Company> listCompany = new ArrayList<Company>();
	private School_City_Adapter listviewAdapter;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Last page requested; incremented in loadData before each fetch and set to 0 by onRefresh so
	 * the next fetch is page 1.
	 */
	private int index = 0;
	private int state = 1;
	private Message message;
	private TextView noData;
	MyApplication myApplication = new MyApplication();

	public void initData() {
		loadData(0);
	}

	public void findId() {
		listview = (AutoListView) findViewById(R.id.nanjing_list);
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
				List<Company> listcom = new ArrayList<Company>();

				index++;
				System.out.println(index);
				// The city is fixed in the request, and CurrentIndex is the page just incremented
				// above.
				String result = getZalreLor.getdatas("GetSchoolrecruit", "city",
						"南京", "PageSize", 10, "CurrentIndex", index);
				System.out.println(result);
				// Replies equal to either fixed text are not parsed. A JSONException keeps only
				// the rows read before it.
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Company company = new Company();
							// Company fields are reused for recruitment data: recid as id, mainorg
							// as job name, stunum as salary, name as state and rectime as time.
							company.setCompanyId(jsonArray.getJSONObject(i)
									.getString("recid"));
							company.setCompanyName(jsonArray.getJSONObject(i)
									.getString("recname"));
							company.setCompanyAddress(jsonArray
									.getJSONObject(i).getString("addr"));
							company.setCompanyJobName(jsonArray
									.getJSONObject(i).getString("mainorg"));
							company.setCompanySalary(jsonArray
									.getJSONObject(i).getString("stunum"));
							company.setCompanyState(jsonArray.getJSONObject(i)
									.getString("name"));
							company.setCompanytime(jsonArray.getJSONObject(i)
									.getString("rectime"));
							listcom.add(company);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Sent even when listcom is empty, so the refresh or load state always ends.
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = listcom;
				message.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// With index back at 0, loadData requests page 1 and message code 0 replaces the existing
		// rows.
		index = 0;
		loadData(0);
	}
}
