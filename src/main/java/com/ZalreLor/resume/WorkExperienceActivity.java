/*
 * Lists the user's work-experience records, fetched page by page from a remote service on a
 * background thread. Each response is parsed into Person objects and posted to a main-thread
 * Handler, which either replaces the shared list (refresh) or appends to it (load more) and then
 * refreshes the adapter. Tapping a row, its edit button or the add button opens
 * Work_Experience_ChildActivity and closes this screen. Delete asks for confirmation, calls the
 * remote delete, and on success restarts this activity so the list is reloaded. Without network,
 * only a toast is shown.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkExperienceActivity extends Activity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener {

	private LinearLayout comeback;
	private Button button;

	private SharedPreferences sharedPreferences;
	private experienceAdaper listviewAdapter;
	private AutoListView listview;
	private ListView listvie;
	private TextView drop_noneData;

	private List<Person> list = new ArrayList<Person>();
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Page number sent as CurrentIndex; loadData increments it before each request, so the first
	 * request after a reset asks for page 1.
	 */
	private int index = 0;

	private Message message;
	
	MyApplication myApplication = new MyApplication();

	/**
	 * Created on the main thread, so list and adapter changes happen there; what 0 clears and
	 * refills the list, what 1 appends, and both pass the page's item count to the list view.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			List<Person> result = (List<Person>) msg.obj;
			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				list.clear();
				list.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				list.addAll(result);
				break;

			default:
				break;
			}
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
			
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workexpreience);
		// The "state" value stored here is sent as the UserId for every page request.
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);

		findId();
		comeback = (LinearLayout) findViewById(R.id.comeback);
		button = (Button) findViewById(R.id.work_add);
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();

			}
		});

		// Data loading, the adapter and all listeners are set up only in this branch; offline, the
		// list stays without an adapter.
		if(myApplication.internetState())
		{
			initData();

			listviewAdapter = new experienceAdaper();
			listview.setOnRefreshListener(this);
			listview.setDivider(null);
			listview.setOnLoadListener(this);
			listview.setAdapter(listviewAdapter);
			// Here the record index is position - 1, while the edit button inside each row uses
			// its adapter position directly.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Bundle bundle = new Bundle();
					// "login" "0" is sent together with the record's fields, whereas the add
					// button sends "1" with no fields.
					bundle.putString("login", "0");
					bundle.putString("companyName", list.get(position - 1)
							.getCompanyName());
					bundle.putString("start_time", list.get(position - 1)
							.getStart_time());
					bundle.putString("endtime", list.get(position - 1).getEnd_time());
					bundle.putString("jobName", list.get(position - 1).getJob_name());
					// expandId carries the record's server id, which was stored through setAdd.
					bundle.putString("expandId", list.get(position - 1).getAdd());
					Intent intent = new Intent(WorkExperienceActivity.this,
							Work_Experience_ChildActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});
			button.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
					Bundle bundle = new Bundle();
					bundle.putString("login", "1");
					Intent intent = new Intent(WorkExperienceActivity.this,
							Work_Experience_ChildActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					// Adding and editing close this screen: the form opens a new list when done.
					finish();
				}
			});
		}
		else{
			Toast.makeText(WorkExperienceActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}


	}

	public void findId() {
		listview = (AutoListView) findViewById(R.id.work_expreience_listview);

	}

	public void initData() {
		loadData(0);
	}
	
	@Override
	public void onRefresh() {
		// Resets the page counter so this refresh fetches page 1 and replaces the list.
		index = 0;
		loadData(0);
	}
	
	@Override
	public void onLoad() {
		// Does not reset index, so the next page after the last one fetched is requested.
		loadData(1);
	}
	
	/**
	 * Fetches one page of up to 10 records and posts it with the given what code; a message is
	 * posted even when nothing was parsed, so the refresh or load indicator always completes.
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Person> listCom =new ArrayList<Person>();
				index+=1;
				
				String result = getZalreLor.getdatas("GetTaskAge", "UserId",
						sharedPreferences.getString("state", ""),"CurrentIndex",index,"PageSize",10);
				System.out.println(result);
				// For these two specific replies, parsing is skipped and an empty list is posted.
				if (result.equals("无搜索记录")) {

				} else if (result.equals("参数错误")) {

				} else {
					JSONArray jsonArray;
					try {
						jsonArray = new JSONObject(result)
								.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Person person = new Person();
							person.setCompanyName(jsonArray.getJSONObject(i)
									.getString("companyname"));
							person.setAdd(jsonArray.getJSONObject(i)
									.getString("expenid"));
							person.setJob_name(jsonArray.getJSONObject(i)
									.getString("jobname"));
							// Keeps only the date part before the first space and turns slashes
							// into dots, e.g. "a/b/c hh:mm" becomes "a.b.c".
							person.setStart_time(jsonArray
									.getJSONObject(i).getString("begintime")
									.split(" ")[0].replace("/", "."));
							person.setEnd_time(jsonArray.getJSONObject(i)
									.getString("endtime").split(" ")[0].replace("/", "."));

							listCom.add(person);
						}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				
				Message message = handler.obtainMessage();
				message.what = what;
				message.obj = listCom;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * 工作经验
	 * 
	 */
	class experienceAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each row gets its own delete and edit listeners, which capture this position into
			// the shared list.
			View view = LayoutInflater.from(WorkExperienceActivity.this)
					.inflate(R.layout.work_experience_listview_child, null);
			TextView time = (TextView) view.findViewById(R.id.time);
			TextView job_name = (TextView) view.findViewById(R.id.job_name);
			TextView job_company = (TextView) view
					.findViewById(R.id.job_company);
			TextView deleTextView = (TextView) view.findViewById(R.id.delete);
			TextView change = (TextView) view.findViewById(R.id.change);

			// Shown as start and end date joined by a hyphen.
			time.setText(list.get(position).getStart_time() + "-"
					+ list.get(position).getEnd_time());
			job_name.setText(list.get(position).getJob_name());
			job_company.setText(list.get(position).getCompanyName());
			

			deleTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(WorkExperienceActivity.this)
							.setTitle("信息提示")
							.setMessage("确定要删除？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {

											// The id is read on the main thread before the network
											// call starts.
											final String expenId = list.get(position).getAdd();
											new Thread(new Runnable() {

												@Override
												public void run() {
													final String result = getZalreLor
															.getdatas(
																	"DeltTaskExperience",
																	"expenId",
																	expenId);
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															// On success this screen is restarted and the old
															// one closed, which reloads the list from page 1;
															// any other reply is shown as a toast.
															if (result.equals("删除工作经验成功")) {
																Intent intent = new Intent(
																		WorkExperienceActivity.this,
																		WorkExperienceActivity.class);
																startActivity(intent);
																finish();
															} else {
																Toast.makeText(WorkExperienceActivity.this, result, Toast.LENGTH_SHORT).show();
															}
														}
													});
												}
											}).start();
										}
									}).setNegativeButton("取消",null).create().show();
				}
			});

			// Sends the same fields and "login" "0" as a row tap, so the child screen opens in the
			// same mode.
			change.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("companyName", list.get(position)
							.getCompanyName());
					bundle.putString("start_time", list.get(position)
							.getStart_time());
					bundle.putString("endtime", list.get(position).getEnd_time());
					bundle.putString("jobName", list.get(position).getJob_name());
					bundle.putString("expandId", list.get(position).getAdd());
					bundle.putString("login", "0");
					Intent intent = new Intent(WorkExperienceActivity.this,
							Work_Experience_ChildActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});

			return view;
		}
	}

}
