/*
 * Lists Shanghai campus-recruitment entries in a pull-to-refresh, load-more list. Each load runs
 * on a new thread that waits two seconds, fetches one page of ten from GetSchoolrecruit, parses
 * the Table1 array into Company rows and posts them to the handler. The handler runs on the main
 * thread and either replaces the rows (type 0, first load or refresh) or appends them (type 1,
 * load-more), then tells the adapter, which reads the same listCompany. The page counter index is
 * written by the worker thread and by onRefresh.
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

public class ShanghaiActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener
{
	private AutoListView listview;
	private TextView noData;
	/**
	 * This backing list is shared with the adapter and is changed only in handleMessage, on the
	 * main thread.
	 */
	private List<Company> listCompany = new ArrayList<Company>();
	private School_City_Adapter listviewAdapter;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private int index = 0;
	private Message message;
	private int state = 1;

	MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shanghai);
		// Without a connection only the toast appears: the list view is never looked up and no
		// load starts.
		if (myApplication.internetState())
		{
			findId();
			// The load starts before the adapter exists. Its result comes back through the handler
			// on the main thread, which cannot run until onCreate returns and the adapter is set.
			initData();
			listviewAdapter = new School_City_Adapter(ShanghaiActivity.this,
					listCompany, getZalreLor);
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);

			listview.setAdapter(listviewAdapter);
		} else
		{
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	private Handler handler = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			// The only messages sent here come from loadData, each holding a List<Company> that
			// may be empty.
			List<Company> result = (List<Company>) msg.obj;
			switch (msg.what)
			{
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

			// The list view is given how many rows this page returned, from 0 to 10.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	public void findId()
	{

		listview = (AutoListView) findViewById(R.id.shanghai_list);
	}

	public void initData()
	{
		loadData(0);
	}

	public void loadData(final int type)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(2000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				List<Company> listcom = new ArrayList<Company>();
				// Pages start at 1. The first load and every refresh (type 0) set it to 1, and each
				// later onLoad asks for page 2, 3 and so on.
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);

				String result = getZalreLor.getdatas("GetSchoolrecruit", "city",
						"上海", "PageSize", 10, "CurrentIndex", index);
				System.out.println(result);
				// The two plain-text replies yield no rows. If a JSON error occurs partway
				// through, the rows parsed before it are kept. In every case a message is still
				// posted, so the refresh or load indicator is completed.
				if (!result.equals("无搜索记录")&&!result.equals("参数错误"))
				{
					JSONObject jsonObject;
					try
					{
						jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject
								.getJSONArray("Table1");

						for (int i = 0; i < jsonArray.length(); i++)
						{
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
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				Message message = handler.obtainMessage();
				// what carries the load type so the handler can choose between replacing and
				// appending. For example, a refresh that returns nothing empties the list.
				message.what = type;
				message.obj = listcom;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * listview的刷新
	 */
	@Override
	public void onRefresh()
	{

		// The page is not chosen here: loadData(0) itself sets index to 1 on the worker thread.
		index = 0;
		loadData(0);
	}

	/**
	 * listview的加载刷新
	 */
	@Override
	public void onLoad()
	{
		loadData(1);
	}
}
