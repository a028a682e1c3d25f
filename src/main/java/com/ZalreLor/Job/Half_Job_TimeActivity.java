/*
 * Shows a paged list of part-time job postings fetched from a remote service, and lets the user
 * narrow it by city, job type and salary through three drop-down popups tied to a radio group.
 * onCreate wires the views, popups and listeners. The list's refresh and load-more callbacks call
 * loadData (unfiltered, state 1) or loadData1 (filtered, state 2), depending on whether a filter
 * entry has ever been picked. Each loader runs on a new thread, builds Company objects from the
 * JSON reply and posts them to handler, which replaces or extends listCompany, the list the
 * adapter shows. Tapping a job opens Full_Job_DetaileActivity with its id and name.
 */
package com.ZalreLor.Job;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ExpandAbleListView.ListViewAdapter;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the refresh and the load-more listener of its AutoListView, so pulling down and
 * reaching the end of the list both land in this class.
 */
public class Half_Job_TimeActivity extends Activity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView listview;
	private LinearLayout linear;
	private RadioGroup radioGroup;
	private LinearLayout comeback;
	private RadioButton style_for_spinner;
	private RadioButton pay_for_spinner;
	private RadioButton place_spinner;
	private TextView noData;
	private ImageView imageView;
	private ImageView imaView1;
	private ImageView imageView2;
	/**
	 * Backing list handed to every ListViewAdapter built here; handler and the pick handlers clear
	 * and refill this same instance on the main thread.
	 */
	private List<Company> listCompany = new ArrayList<Company>();
	private Message message;
	private ListViewAdapter listviewAdapter;
	/**
	 * Choices for the three popups. Entry 0 of each array is the placeholder label that loadData1
	 * turns into an empty filter, so it must match the text loadData1 compares against.
	 */
	private String[] place = { "城市", "苏州", "上海", "深圳" };
	private String[] style = { "工种", "操作工", "普工", "保安" };
	/**
	 * Every entry after the first must equal one of the labels loadData1 maps back to a range
	 * code; any other text would be sent to the service as it stands.
	 */
	private String[] pay = { "工资", "1000-2000元/月", "2000-3000元/月", "3000-5000元/月",
			"5000-8000元/月", "8000-12000元/月", "12000-15000元/月", "15000月以上" };
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Page number most recently requested; the loaders set it to 1 for a refresh and add one for
	 * each load-more.
	 */
	private int index = 0;
	MyApplication myApplication = new MyApplication();
	/**
	 * Starts at 1 and becomes 2 once any filter entry is picked; nothing sets it back. initData,
	 * onRefresh and onLoad use it to choose between loadData and loadData1.
	 */
	private int state = 1;
	/**
	 * popupWindow holds the city list, popupWindow1 the salary list and popupWindow2 the job-type
	 * list; each drops down under its own radio button.
	 */
	PopupWindow popupWindow;
	PopupWindow popupWindow1;
	PopupWindow popupWindow2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.half_time_work);
		// Resolves the view fields; it must run before any of them are used below.
		findId();
		View view = LayoutInflater.from(Half_Job_TimeActivity.this).inflate(
				R.layout.popubwindow_listview, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A non-null background drawable, here an empty BitmapDrawable, is what lets a touch
		// outside the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		final ListView listView = (ListView) view
				.findViewById(R.id.popubwindow);
		comeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View view1 = LayoutInflater.from(Half_Job_TimeActivity.this).inflate(
				R.layout.popupwindow_listview1, null);
		popupWindow1 = new PopupWindow(view1, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow1.setTouchable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setFocusable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		final ListView listView1 = (ListView) view1
				.findViewById(R.id.popubwindow1);
		View view2 = LayoutInflater.from(Half_Job_TimeActivity.this).inflate(
				R.layout.popupwindow_2, null);
		popupWindow2 = new PopupWindow(view2, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow2.setTouchable(true);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		final ListView listView2 = (ListView) view2
				.findViewById(R.id.popubwindow_list);
		// Without a connection only a toast is shown. No adapter or listeners are set, so the list
		// and the filter buttons do nothing.
		if (myApplication.internetState()) {
			try {
				// initData only starts a background thread, so the catch covers failures in
				// starting the load; the rows arrive later through handler.
				initData();
			} catch (Exception e) {
				listview.setVisibility(View.GONE);
			}
			// Created before any rows arrive; handler later fills listCompany and calls
			// notifyDataSetChanged on this adapter.
			listviewAdapter = new ListViewAdapter(this, listCompany, getZalreLor);
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(Half_Job_TimeActivity.this);
			listview.setOnLoadListener(Half_Job_TimeActivity.this);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// the last row is the load-more footer, not a job entry
					int i = listview.getCount() - position;
					// Example: with 11 rows (10 jobs plus the footer), position 10 gives i = 1 and
					// is ignored, while position 9 gives i = 2 and opens the detail screen.
					if (i >= 2) {
						// The id and title are read back from the tapped row's own text views, not
						// looked up in listCompany.
						TextView textView = (TextView) view
								.findViewById(R.id.companyid);
						TextView textView2 = (TextView) view
								.findViewById(R.id.jobName);
						Bundle bundle = new Bundle();
						bundle.putString("companyid", textView.getText()
								.toString());
						bundle.putString("companyname", textView2.getText()
								.toString());
						Intent intent = new Intent(
								Half_Job_TimeActivity.this,
								Full_Job_DetaileActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			// A radio button's click dispatch runs after its check change, so the click listener
			// installed below also runs on this same first tap. It fills the popup, turns the
			// arrow up and unchecks the button, so the next tap checks it again.
			radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.palace_spinner:
						// Only one popup may hold focus: the other two are dismissed and made
						// unfocusable around showing this one.
						popupWindow1.dismiss();
						popupWindow2.dismiss();
						popupWindow.setFocusable(true);
						popupWindow.showAsDropDown(place_spinner);
						popupWindow2.setFocusable(false);
						popupWindow1.setFocusable(false);
						place_spinner.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// A new cityAdapter over place is attached on every tap.
								listView.setAdapter(new cityAdapter(place));
								popupWindow1.dismiss();
								popupWindow2.dismiss();
								popupWindow.setFocusable(true);
								popupWindow.showAsDropDown(place_spinner);
								popupWindow2.setFocusable(false);
								popupWindow1.setFocusable(false);
								// The arrow turns up while the popup shows. The dismiss listener
								// below turns it back down, whether the popup closes through a
								// pick or an outside touch.
								if (popupWindow.isShowing()) {
									setDrawableRightUp(place_spinner);
								}
								popupWindow
										.setOnDismissListener(new OnDismissListener() {
											@Override
											public void onDismiss() {
												setDrawableRightDown(place_spinner);
											}
										});
								// Picking an entry writes its text onto the button. loadData1
								// later reads that label as the city filter, and picking the
								// placeholder sends an empty city.
								listView.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										TextView textView = (TextView) view
												.findViewById(R.id.textView1);
										popupWindow.dismiss();
										place_spinner.setText(textView.getText()
												.toString());
										Toast.makeText(
												Half_Job_TimeActivity.this,
												"点击了"
														+ place_spinner
																.getText()
																.toString(),
												Toast.LENGTH_SHORT).show();
										// From the first pick on, the activity stays in filtered
										// mode: the list is emptied, state becomes 2 and paging
										// restarts.
										listCompany.clear();
										state = 2;
										index = 0;
										listview.setVisibility(View.VISIBLE);
										noData.setVisibility(View.GONE);
										// Returns at once. The rows come back about two seconds
										// later through handler, which notifies whichever adapter
										// is current by then.
										initData();
										listviewAdapter.notifyDataSetChanged();
										// A fresh adapter over the same listCompany is attached,
										// so the list view redraws from the now-empty list.
										listviewAdapter = new ListViewAdapter(
												Half_Job_TimeActivity.this,
												listCompany, getZalreLor);
										listview
												.setAdapter(listviewAdapter);
									}

								});
							}

						});
						break;
					case R.id.style_spinner:
						// Same flow as the city case, using popupWindow2, listView2 and the style
						// array.
						System.out.println(checkedId);
						popupWindow.dismiss();
						popupWindow1.dismiss();
						popupWindow2.setFocusable(true);
						popupWindow2.showAsDropDown(style_for_spinner);
						popupWindow.setFocusable(false);
						popupWindow1.setFocusable(false);
						style_for_spinner
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										listView2.setAdapter(new cityAdapter(
												style));
										popupWindow.dismiss();
										popupWindow1.dismiss();
										popupWindow2.setFocusable(true);
										popupWindow2
												.showAsDropDown(style_for_spinner);
										popupWindow.setFocusable(false);
										popupWindow1.setFocusable(false);
										if (popupWindow2.isShowing()) {
											setDrawableRightUp(style_for_spinner);
										}
										popupWindow2
												.setOnDismissListener(new OnDismissListener() {
													@Override
													public void onDismiss() {
														setDrawableRightDown(style_for_spinner);
													}
												});
										listView2
												.setOnItemClickListener(new OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> parent,
															View view,
															int position,
															long id) {
														popupWindow2.dismiss();
														TextView textView = (TextView) view
																.findViewById(R.id.textView1);
														Toast.makeText(
																Half_Job_TimeActivity.this,
																"点击了"
																		+ textView
																				.getText()
																				.toString(),
																Toast.LENGTH_SHORT)
																.show();
														style_for_spinner
																.setText(textView
																		.getText()
																		.toString());
														listCompany.clear();
														state = 2;
														index = 0;
														listview.setVisibility(View.VISIBLE);
														noData.setVisibility(View.GONE);
														initData();
														listviewAdapter
																.notifyDataSetChanged();
														listviewAdapter = new ListViewAdapter(
																Half_Job_TimeActivity.this,
																listCompany,
																getZalreLor);
														listview
																.setAdapter(listviewAdapter);
													}

												});
									}
								});
						break;
					// Same flow again with popupWindow1, listView1 and the pay array; loadData1
					// turns the chosen label back into a range code.
					case R.id.pay_for_spinner:
						popupWindow.dismiss();
						popupWindow2.dismiss();
						popupWindow1.setFocusable(true);
						popupWindow1.showAsDropDown(pay_for_spinner);
						popupWindow.setFocusable(false);
						popupWindow2.setFocusable(false);

						pay_for_spinner
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										listView1
												.setAdapter(new cityAdapter(pay));
										popupWindow.dismiss();
										popupWindow2.dismiss();
										popupWindow1.setFocusable(true);
										popupWindow1
												.showAsDropDown(pay_for_spinner);
										popupWindow.setFocusable(false);
										popupWindow2.setFocusable(false);
										if (popupWindow1.isShowing()) {
											setDrawableRightUp(pay_for_spinner);
										}
										popupWindow1
												.setOnDismissListener(new OnDismissListener() {
													@Override
													public void onDismiss() {
														setDrawableRightDown(pay_for_spinner);
													}
												});
										listView1
												.setOnItemClickListener(new OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> parent,
															View view,
															int position,
															long id) {
														popupWindow1.dismiss();
														TextView textView = (TextView) view
																.findViewById(R.id.textView1);
														pay_for_spinner
																.setText(textView
																		.getText()
																		.toString());
														listCompany.clear();
														listCompany.clear();
														state = 2;
														index = 0;
														listview.setVisibility(View.VISIBLE);
														noData.setVisibility(View.GONE);
														initData();
														listviewAdapter
																.notifyDataSetChanged();
														listviewAdapter = new ListViewAdapter(
																Half_Job_TimeActivity.this,
																listCompany,
																getZalreLor);
														listview
																.setAdapter(listviewAdapter);
													}
												});
									}
								});
						break;
					}
				}
			});
		} else {
			Toast.makeText(Half_Job_TimeActivity.this, "请检查网络！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks up the list, the radio group and its three buttons, the empty-state text and the back
	 * row.
	 */
	public void findId() {
		listview = (AutoListView) findViewById(R.id.half_listView);
		radioGroup = (RadioGroup) findViewById(R.id.spinner_id);
		style_for_spinner = (RadioButton) findViewById(R.id.style_spinner);
		pay_for_spinner = (RadioButton) findViewById(R.id.pay_for_spinner);
		place_spinner = (RadioButton) findViewById(R.id.palace_spinner);
		noData = (TextView) findViewById(R.id.none_half_data);
		comeback = (LinearLayout) findViewById(R.id.comeback);
	}

	/**
	 * Starts the first-page load for the current mode, unfiltered when state is 1 and filtered
	 * otherwise. Both paths pass type 0, so handler replaces listCompany instead of appending.
	 */
	public void initData() {
		System.out.println("dadsadasdw");
		System.out.println(state);
		if (state == 1) {
			loadData(0);
		} else {
			loadData1(0);
		}
	}

	/**
	 * Fetches one page of ten unfiltered postings on a new thread, after a two-second sleep, and
	 * posts the parsed list to handler with what set to type. If the reply equals either of two
	 * fixed strings, or its JSON fails to parse, an empty or partial list is still posted, so the
	 * pending refresh or load state is completed.
	 */
	public void loadData(final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				String result = null;
				List<Company> listcom = new ArrayList<Company>();
				// The page number goes up before the request; a refresh (type 0) sets it to 1 here,
				// where it is read, so a load-more still waiting cannot move a refresh off page 1.
				// Both this method and loadData1 change the shared field from worker threads.
				index = type == 0 ? 1 : index + 1;
				System.out.println(index);
				// Query arguments are passed as name/value pairs: page size 10, the page number,
				// Nature 2 and an empty city.
				result = getZalreLor.getdatas("PositionJob", "PageSize", 10,
						"CurrentIndex", index, "Nature", 2, "city", "");
				System.out.println(result);
				if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Company com = new Company();
							com.setCompanyId(jsonArray.getJSONObject(i)
									.getString("jobid"));
							com.setCompanyName(jsonArray.getJSONObject(i)
									.getString("coname"));
							com.setCompanyJobName(jsonArray.getJSONObject(i)
									.getString("joName"));
							// Salary codes become display text. A known range gets the per-month
							// suffix appended, so "2000-3000" becomes "2000-3000元/月". "15000" gets
							// its own open-ended label, and an empty code or "0" shows as zero.
							// Any other code leaves the salary unset here.
							switch (jsonArray.getJSONObject(i).getString(
									"salary")) {
							case "":
								com.setCompanySalary("0元/月");
								break;
							case "1000-2000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "2000-3000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "3000-5000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "5000-8000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "8000-12000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "12000-15000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "15000":
								com.setCompanySalary("15000元以上");
								break;
							case "0":
								com.setCompanySalary("0元/月");
								break;
							}
							// A missing key throws JSONException, which ends the loop and keeps
							// the rows parsed so far.
							com.setCompanyState(jsonArray.getJSONObject(i)
									.getString("jcName"));
							com.setCompanyIntro(jsonArray.getJSONObject(i)
									.getString("Row"));
							com.setCompanyAddr(jsonArray.getJSONObject(i)
									.getString("workaddr"));
							listcom.add(com);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// obtainMessage binds the message to handler, so sendToTarget runs handleMessage
				// on the thread that created handler, which is the main thread here.
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = listcom;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * Filtered version of loadData. It reads the three button labels, maps placeholders to empty
	 * strings and salary labels to range codes, then requests a page of ten from the filtered
	 * endpoint. Parsing matches loadData, except that no address is read and the reply is skipped
	 * only when it equals the first of the two fixed strings.
	 */
	public void loadData1(final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				String result;
				List<Company> listcom = new ArrayList<Company>();
				index = type == 0 ? 1 : index + 1;
				// The labels are read from the radio buttons on this worker thread; a placeholder
				// label means no filter and becomes an empty string.
				String city = place_spinner.getText().toString();
				String style = style_for_spinner.getText().toString();
				String salary = pay_for_spinner.getText().toString();
				if (place_spinner.getText().toString().equals("城市")) {
					city = "";
				}
				if (style_for_spinner.getText().toString().equals("工种")) {
					style = "";
				}
				// Either of two placeholder labels gives an empty code. Otherwise the salary label
				// maps back to the service's code; for example, "3000-5000元/月" becomes "3000-5000"
				// and the open-ended label becomes "15000".
				if (pay_for_spinner.getText().toString().equals("薪资")
						|| pay_for_spinner.getText().toString().equals("工资")) {
					salary = "";
				} else if (pay_for_spinner.getText().toString()
						.equals("1000-2000元/月")) {
					salary = "1000-2000";
				} else if (pay_for_spinner.getText().toString()
						.equals("2000-3000元/月")) {
					salary = "2000-3000";
				} else if (pay_for_spinner.getText().toString()
						.equals("3000-5000元/月")) {
					salary = "3000-5000";
				} else if (pay_for_spinner.getText().toString()
						.equals("5000-8000元/月")) {
					salary = "5000-8000";
				} else if (pay_for_spinner.getText().toString()
						.equals("8000-12000元/月")) {
					salary = "8000-12000";
				} else if (pay_for_spinner.getText().toString()
						.equals("12000-15000元/月")) {
					salary = "12000-15000";
				} else if (pay_for_spinner.getText().toString()
						.equals("15000月以上")) {
					salary = "15000";
				}
				// Parameter order differs from loadData: the three filters come first, then page
				// size 10 and the page number.
				result = getZalreLor.getdatas("GetPluralizeJob", "city", city,
						"JobName", style, "salary", salary, "PageSize", 10,
						"CurrentIndex", index);
				System.out.println(result);
				if (!result.equals("无搜索记录")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("Table1");
						for (int i = 0; i < jsonArray.length(); i++) {
							Company com = new Company();
							com.setCompanyId(jsonArray.getJSONObject(i)
									.getString("jobid"));
							com.setCompanyName(jsonArray.getJSONObject(i)
									.getString("coname"));
							com.setCompanyJobName(jsonArray.getJSONObject(i)
									.getString("joName"));
							switch (jsonArray.getJSONObject(i).getString(
									"salary")) {
							case "":
								com.setCompanySalary("0元/月");
								break;
							case "1000-2000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "2000-3000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "3000-5000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "5000-8000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "8000-12000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "12000-15000":
								com.setCompanySalary(jsonArray.getJSONObject(i)
										.getString("salary")
										+ "元/月");
								break;
							case "15000":
								com.setCompanySalary("15000元以上");
								break;
							case "0":
								com.setCompanySalary("0元/月");
								break;
							}
							com.setCompanyState(jsonArray.getJSONObject(i)
									.getString("jcName"));
							com.setCompanyIntro(jsonArray.getJSONObject(i)
									.getString("Row"));
							listcom.add(com);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				Message message = handler.obtainMessage();
				message.what = type;
				message.obj = listcom;
				message.sendToTarget();

			}
		}).start();
	}

	// what == 0: refreshed first page, what == 1: next page appended
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, the same thread on which the adapter reads listCompany.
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
			// Passes this page's row count to the list view; the count is zero when the reply was
			// empty or could not be parsed.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Pull-to-refresh reloads the first page in the current mode; with type 0 the loaders set
	 * index to 1 themselves.
	 */
	@Override
	public void onRefresh() {
		index = 0;
		if (state == 1) {
			loadData(0);
		} else {
			loadData1(0);
		}
	}

	/**
	 * Reaching the end of the list requests the next page in the current mode, with type 1 so that
	 * handler appends the rows.
	 */
	@Override
	public void onLoad() {
		System.out.println("dasd");
		if (state == 1) {
			loadData(1);
		} else {
			loadData1(1);
		}
	}

	/**
	 * Puts the up arrow at the button's right and unchecks the button, so tapping it again fires
	 * onCheckedChanged once more. setBounds is needed because setCompoundDrawables draws using the
	 * drawable's own bounds.
	 */
	public void setDrawableRightUp(RadioButton radioButton) {
		Drawable nav_up = getResources().getDrawable(R.drawable.half_up);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		radioButton.setCompoundDrawables(null, null, nav_up, null);
		radioButton.setChecked(false);
	}

	/**
	 * Counterpart used when a popup is dismissed: shows the down arrow and leaves the button
	 * unchecked.
	 */
	public void setDrawableRightDown(RadioButton radioButton) {
		Drawable nav_up = getResources().getDrawable(R.drawable.half_down);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		radioButton.setCompoundDrawables(null, null, nav_up, null);
		radioButton.setChecked(false);
	}

	/**
	 * Adapter over a String array, used for all three popups. Each row inflates devilry_en_child
	 * and shows one entry in textView1, the view the pick handlers read back.
	 */
	class cityAdapter extends BaseAdapter {
		String[] list;

		public cityAdapter(String[] list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(Half_Job_TimeActivity.this).inflate(
					R.layout.devilry_en_child, null);
			TextView textview = (TextView) view.findViewById(R.id.textView1);
			textview.setText(list[position]);
			return view;
		}
	}
}
