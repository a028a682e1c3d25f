/*
 * Lists Suzhou campus-recruitment entries, paging through GetSchoolrecruit ten rows at a time. A
 * refresh or the first load passes type 0 and a load-more passes type 1. A worker thread sleeps
 * two seconds, requests the page numbered by index, maps each Table1 object to a Company, and
 * sends the list to the handler with the type as what. On the main thread the handler clears or
 * keeps listCompany accordingly, adds the new rows and notifies the adapter built over that same
 * list.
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
 * Lists the campus events (GetSchoolrecruit) for 苏州, ten per page, with pull-to-refresh and
 * load-more.
 */
public class SuzhouActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener
{

	private AutoListView listview;
	private TextView noData;
	/**
	 * The adapter reads this same list instance, so it is cleared and refilled in place rather
	 * than replaced.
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
		setContentView(R.layout.suzhou);
		// If the connection check fails, nothing but a toast happens: the list view stays unbound
		// and no request is sent.
		if (myApplication.internetState())
		{
			findId();
			// Starting the load before the adapter is built still works, because the result is
			// handled on the main thread only after onCreate has returned.
			initData();
			listviewAdapter = new School_City_Adapter(SuzhouActivity.this,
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
			// loadData is the only sender, so obj is always a possibly empty List<Company>.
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

			// This count is between 0 and 10 rows and is reported to the list view for every
			// response, including empty ones.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	public void findId()
	{

		listview = (AutoListView) findViewById(R.id.suzhou_list);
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
				// Index begins at 0, so the first request is page 1. Each onLoad moves to the next
				// page (2, 3, ...), and onRefresh resets it to 0 so the refresh asks for page 1
				// again.
				index++;
				System.out.println(index);
				String result = getZalreLor.getdatas("GetSchoolrecruit", "city",
						"苏州", "PageSize", 10, "CurrentIndex", index);
				System.out.println(result);
				
				
				// No parsing is done for the two plain-text replies. If parsing fails midway, the
				// Company rows already added are still delivered.
				if(!result.equals("无搜索记录")&&!result.equals("参数错误"))
				{
					
					try
					{
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject
								.getJSONArray("Table1");
						
						for (int i = 0; i < jsonArray.length(); i++)
						{
							Company company = new Company();
							
							company
									.setCompanyId(jsonArray.getJSONObject(i)
											.getString("recid"));
							company.setCompanyName(jsonArray.getJSONObject(i)
									.getString("recname"));
							company
									.setCompanyAddress(jsonArray.getJSONObject(i)
											.getString("addr"));
							company
									.setCompanyJobName(jsonArray.getJSONObject(i)
											.getString("mainorg"));
							company
									.setCompanySalary(jsonArray.getJSONObject(i)
											.getString("stunum"));
							company
									.setCompanyState(jsonArray.getJSONObject(i)
											.getString("name"));
							company
									.setCompanytime(jsonArray.getJSONObject(i)
											.getString("rectime"));
							listcom.add(company);
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// The message goes out even with no rows, so the pending refresh or load on the
				// list view is always ended.
				Message message = handler.obtainMessage();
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

		// Zeroing first matters because the thread increments before requesting. For example,
		// after pages 1 to 3 have loaded, a refresh asks for page 1 and replaces the list.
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
