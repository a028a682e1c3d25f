/*
 * Lets the user enter or edit one work-experience entry (company, job title, start and end dates)
 * and submit it to the server. onCreate loads the layout and the "user" preferences, findById
 * binds the views, and initview fills the fields from the launching intent's extras and installs
 * every listener, so these must run in that order. The date fields open a date picker when they
 * gain focus and receive the chosen date as a zero-padded string. The submit button checks all
 * four fields, then a worker thread sends either an add or an amend request, chosen by the "login"
 * extra, and posts the outcome back to the UI thread. On success, or on the back key, the screen
 * is replaced by WorkExperienceActivity.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import java.util.Calendar;
import java.util.Locale;

public class Work_Experience_ChildActivity extends Activity {

	private TextView work_company, work_name;
	private EditText work_start_time, work_end_time;
	private Button button;
	private LinearLayout comeback;
	/**
	 * Read once, when the activity object is built, so both date pickers open on that day rather
	 * than on the date already typed in the field.
	 */
	private Calendar calendar = Calendar.getInstance(Locale.CHINA);
	/**
	 * Used for both server calls; getdatas is called with a method name followed by name/value
	 * pairs and its reply is handled as a string.
	 */
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Preferences file "user"; its "state" key supplies the user id sent with both requests, or ""
	 * when the key is absent.
	 */
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_experience_child);
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		findById();
		initview();
	}

	public void findById() {
		work_start_time = (EditText) findViewById(R.id.work_start_year);
		work_end_time = (EditText) findViewById(R.id.work_end_year);
		work_company = (TextView) findViewById(R.id.work_company);
		work_name = (TextView) findViewById(R.id.work_name);
		button = (Button) findViewById(R.id.work_submit);
		comeback = (LinearLayout) findViewById(R.id.comeback);
	}

	@SuppressWarnings("deprecation")
	public void initview() {
		// Every read here assumes the launching intent carries an extras bundle. A field is
		// prefilled only when its key is present, so a caller that omits a key leaves that field
		// as the layout defines it.
		if (getIntent().getExtras().getString("companyName") != null) {
			work_company.setText(getIntent().getExtras().getString(
					"companyName"));
		}
		if (getIntent().getExtras().getString("jobName") != null) {
			work_name.setText(getIntent().getExtras().getString("jobName"));
		}
		if (getIntent().getExtras().getString("start_time") != null) {
			work_start_time.setText(getIntent().getExtras().getString(
					"start_time"));
		}
		// 给结束时间赋值
		if (getIntent().getExtras().getString("endtime") != null) {
			work_end_time.setText(getIntent().getExtras().getString("endtime"));
		}
		// 返回
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The picker opens only when the field gains focus, so tapping a field that already has
		// focus does not reopen it.
		work_start_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(Work_Experience_ChildActivity.this,
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year,
										int month, int dayOfMonth) {

									// DatePicker months are zero-based, so month < 9 means
									// displayed months 1 to 9, which get a leading zero, as do
									// days up to 9. For example, month 2 and day 5 give "-03-05",
									// while month 10 and day 12 give "-11-12". The four branches
									// cover each padded/unpadded combination.
									if (month < 9 && dayOfMonth <= 9) {
										work_start_time.setText(year
												+ "-"
												+ "0"
												+ (month + 1)
												+ "-" + "0"
												+ dayOfMonth);
									} else if (month < 9) {
										work_start_time.setText(year
												+ "-"
												+ "0"
												+ (month + 1)
												+ "-"
												+ dayOfMonth);

									} else if (dayOfMonth <= 9) {
										work_start_time.setText(year
												+ "-"
												+ (month + 1)
												+ "-" + "0" + dayOfMonth);

									} else {

										work_start_time.setText(year + "-"
												+ (month + 1) + "-"
												+ dayOfMonth);
									}

								}
							}, calendar.get(Calendar.YEAR), calendar
									.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
							.show();
				}
			}
		});

		work_end_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 结束时间选择
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(Work_Experience_ChildActivity.this,
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
										int month, int dayOfMonth) {
									// Same padding rules as the start date: zero-based month plus
									// one, with a leading zero for months and days below 10.
									if (month < 9 && dayOfMonth <= 9) {
										work_end_time.setText(year + "-" + "0"
												+ (month + 1) + "-" + "0" + dayOfMonth);
									} else if (month < 9) {
										work_end_time.setText(year + "-" + "0"
												+ (month + 1) + "-" + dayOfMonth);
									} else if (dayOfMonth <= 9) {

										work_end_time.setText(year + "-"
												+ (month + 1) + "-" + "0"
												+ dayOfMonth);
									} else {
										work_end_time.setText(year + "-"
												+ (month + 1) + "-" + dayOfMonth);
									}

								}
							}, calendar.get(Calendar.YEAR), calendar
									.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
							.show();

				}
			}
		});
		// 提交
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are checked in the order company, job, start, end. Only the first empty
				// one is reported and nothing is sent. Both dialog buttons only dismiss it.
				if (work_company.getText().toString().equals("")) {
					new AlertDialog.Builder(Work_Experience_ChildActivity.this)
							.setTitle("消息提醒").setMessage("公司名称不为空！")
							.setNegativeButton("确定", null)
							.setPositiveButton("取消", null).create().show();
				} else {
					if (work_name.getText().toString().equals("")) {
						new AlertDialog.Builder(
								Work_Experience_ChildActivity.this)
								.setTitle("消息提醒").setMessage("职位名称不为空！")
								.setNegativeButton("确定", null)
								.setPositiveButton("取消", null).create().show();
					} else {
						if (work_start_time.getText().toString().equals("")) {
							new AlertDialog.Builder(
									Work_Experience_ChildActivity.this)
									.setTitle("消息提醒").setMessage("开始时间不为空！")
									.setNegativeButton("确定", null)
									.setPositiveButton("取消", null).create()
									.show();
						} else {
							if (work_end_time.getText().toString().equals("")) {
								new AlertDialog.Builder(
										Work_Experience_ChildActivity.this)
										.setTitle("消息提醒").setMessage("结束时间不为空！")
										.setNegativeButton("确定", null)
										.setPositiveButton("取消", null)
										.create().show();
							} else {
								// The request runs on a worker thread so the network call stays
								// off the UI thread. The field texts and the extras are read from
								// this worker.
								new Thread(new Runnable() {

									@Override
									public void run() {
										// The "login" extra must be present. "1" selects an add
										// request tied to the stored user id; any other value
										// amends the entry named by the "expandId" extra.
										if (getIntent().getExtras().getString("login").equals("1")) {
											final String result = getZalreLor.getdatas(
													"AddTaskAge", "companyname",
													work_company.getText()
															.toString(), "jobname",
													work_name.getText().toString(),
													"begintime", work_start_time
															.getText().toString(),
													"endtime", work_end_time.getText()
															.toString(), "id",
													sharedPreferences.getString("state",
															""));
											System.out.println(result);
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													// Success is recognised only by this exact server
													// text. Any other reply is shown as-is in a dialog
													// and the form stays open for another try.
													if (result.equals("添加工作经验成功")) {
														Intent intent = new Intent(
																Work_Experience_ChildActivity.this,
																WorkExperienceActivity.class);
														// This form is closed and a new list screen is
														// started, so the user lands on the experience list
														// rather than back on the form.
														finish();
														startActivity(intent);
													} else {
														new AlertDialog.Builder(
																Work_Experience_ChildActivity.this)
																.setTitle("消息提醒")
																.setMessage(result)
																.setNegativeButton("确定", null)
																.setPositiveButton("取消", null)
																.create().show();
													}
												}
											});

										} else {
											System.out.println(getIntent().getExtras()
													.getString("expandId") + ","
													+ sharedPreferences.getString("state", ""));
											final String result = getZalreLor.getdatas(
													"AmendTaskExperience", "expenId",
													getIntent()
													.getExtras()
													.getString("expandId"),
													"userId",
													sharedPreferences.getString("state", ""),
													"companyname",
													work_company.getText()
															.toString(), "jobname",
															work_name.getText().toString(),
															"begintime", work_start_time
															.getText().toString(),
															"endtime", work_end_time.getText()
															.toString());
											System.out.println(result);
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													// The amend path is matched against its own success
													// text, which differs from the add path's.
													if (result.equals("修改工作经验成功")) {
														Intent intent = new Intent(
																Work_Experience_ChildActivity.this,
																WorkExperienceActivity.class);
														finish();
														startActivity(intent);
													} else {
														new AlertDialog.Builder(
																Work_Experience_ChildActivity.this)
																.setTitle("消息提醒")
																.setMessage(result)
																.setNegativeButton("确定", null)
																.setPositiveButton("取消", null)
																.create().show();
													}
												}
											});
										}
									}
								}).start();
							}

						}
					}
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back replaces this screen with a new WorkExperienceActivity instead of only closing it.
		// The key event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Work_Experience_ChildActivity.this,
					WorkExperienceActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
