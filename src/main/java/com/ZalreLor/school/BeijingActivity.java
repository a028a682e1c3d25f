/*
 * Shows the same paged school-recruitment list as AllCityActivity, but the city is fixed to
 * Beijing in the request instead of read from the intent. A worker thread waits two seconds,
 * fetches one page of 10 rows, turns the "Table1" array into Company objects and sends them to the
 * UI-thread handler. The handler replaces listCompany on a refresh (type 0) or appends to it on a
 * load-more (type 1), then notifies the adapter. AutoListView drives the cycle through onRefresh
 * and onLoad.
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

/**
 * 北京的企业列表
 */
public class BeijingActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private AutoListView listview;
	private School_City_Adapter listviewAdapter;
	private Message message;
	private TextView noData;
	private List<Company> listCompany = new ArrayList<Company>();
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private int index = 0, state = 1;
	// 判断没有网络等信息
	MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beijing);

		// Loading starts only when internetState() returns true; otherwise a toast is shown and no
		// list is set up.
		if (myApplication.internetState()) {
			findId();
			// The first load starts before the adapter is set. This ordering works because handler
			// messages are handled on the UI thread only after onCreate returns, by which point
			// listviewAdapter exists.
			initData();
			listviewAdapter = new School_City_Adapter(this, listCompany,
					getZalreLor);
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);

			listview.setAdapter(listviewAdapter);
		} else {
			Toast.makeText(BeijingActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void findId() {
		listview = (AutoListView) findViewById(R.id.beijing_list);
	}

	public void initData() {
		loadData(0);
	}

	public void loadData(final int type) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The two-second pause comes before every request, whether it is the first
					// load, a refresh or a load-more.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 解析JSON文件，并把解析到的信息转换给Company对象
				List<Company> listcom = new ArrayList<Company>();

				// Page counter: incremented before the request, or set to 1 for a refresh (type 0),
				// so the first call asks for page 1 with 10 rows; onRefresh sets it back to 0.
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);

				String result = getZalreLor.getdatas("GetSchoolrecruit",
						"city", "北京", "PageSize", 10, "CurrentIndex",
						index);
				System.out.println(result);
				// These two server texts mean no rows, so listcom stays empty. A JSON error stops
				// parsing but keeps the companies read so far.
				if (!result.equals("无搜索记录")&&!result.equals("参数错误")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Company company = new Company();
							company.setCompanyId(jsonArray.getJSONObject(i)
									.getString("recid"));
							company.setCompanyName(jsonArray.getJSONObject(i)
									.getString("recname"));
							company.setCompanyAddress(jsonArray.getJSONObject(i)
									.getString("addr"));
							company.setCompanyJobName(jsonArray.getJSONObject(i)
									.getString("mainorg"));
							company.setCompanySalary(jsonArray.getJSONObject(i)
									.getString("stunum"));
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
				Message message = handler.obtainMessage();
				// what carries the request type, so the handler can choose between replacing and
				// appending.
				message.what = type;
				message.obj = listcom;
				message.sendToTarget();
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only loadData posts to this handler, and each message carries a List<Company>.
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

			default:
				break;
			}
			// Only the size of the page just loaded is passed on, so an empty page reports 0.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onRefresh() {
		index = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Load-more asks for the next page; for example, after pages 1 and 2 it requests page 3.
		// An empty page is still appended and adds nothing.
		loadData(1);
	}

}
