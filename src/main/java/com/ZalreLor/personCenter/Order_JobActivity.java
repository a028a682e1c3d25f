/*
 * Edits a job subscription (email, work place, job name, send cycle and expected salary) and
 * submits it with the AddJobTake call. When the launching intent's show_state is "0", the fields
 * are filled from its extras. The salary and send-day fields open picker screens with request 100,
 * and onActivityResult tells their replies apart by result code. Save validates the fields in a
 * fixed order, shows the first problem in a dialog and, on either success reply, goes to
 * Show_Order_Activity.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Order_JobActivity extends Activity {
	private LinearLayout comeback;
	private SharedPreferences sharedPreferences;
	private EditText order_email, order_workpalace,order_jobNames;
	private TextView send_day, hope_salary;
	private Button save;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_job_first);
		// The user id sent with the subscription comes from this store's "state" key.
		sharedPreferences = this.getSharedPreferences("user", MODE_PRIVATE);
		findID();
		initView();
	}

	public void findID() {
		comeback = (LinearLayout) findViewById(R.id.comeback);
		order_email = (EditText) findViewById(R.id.order_email);
		order_workpalace = (EditText) findViewById(R.id.order_workpalace);
		send_day = (TextView) findViewById(R.id.send_day);
		hope_salary = (TextView) findViewById(R.id.hope_salary);
		order_jobNames=(EditText) findViewById(R.id.order_jobNames);
		save = (Button) findViewById(R.id.save);
	}

	public void initView() {
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back finishes this screen and starts a new Show_Order_Activity instead of
				// returning through the back stack.
				finish();
				Intent intent = new Intent(Order_JobActivity.this,
						Show_Order_Activity.class);
				startActivity(intent);
			}
		});

		// The launching intent must carry extras with show_state; any value other than "0" leaves
		// the fields empty.
		if (getIntent().getExtras().getString("show_state").equals("0")) {
			order_email.setText(getIntent().getExtras().getString("email"));
			order_workpalace.setText(getIntent().getExtras()
					.getString("palace"));
			send_day.setText(getIntent().getExtras().getString("day"));
			hope_salary.setText(getIntent().getExtras().getString("hopesalary"));
			
			order_jobNames.setText(getIntent().getExtras().getString("job_name"));
		}

		hope_salary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Order_JobActivity.this,
						Order_HopeSalaryActivity.class);
				// Both pickers use request code 100; the result code each picker sets decides
				// which field is updated.
				startActivityForResult(intent, 100);
			}
		});

		send_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Order_JobActivity.this,
						Send_DayActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order: email present, email format, work place, send cycle,
				// salary, job name; only the first failure is shown.
				if (order_email.getText().toString().equals("")) {
					showResult("邮箱不为空！");
				} else {
					if (IsMatch(order_email.getText().toString(),
							"^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
						if (order_workpalace.getText().toString().equals("")) {
							showResult("工作地点不能为空！");
						} else {
							if (send_day.getText().toString().equals("")) {
								showResult("发送周期不能为空！");
							} else {
								if (hope_salary.getText().toString().equals("")) {
									showResult("期望工资不能为空！");
								}else{
									if(order_jobNames.getText().toString().equals("")){
										showResult("职位名称不能为空！");
									}else{
										// The addrid, salaryid and cycle parameters carry the
										// visible texts exactly as shown, such as a salary range
										// label.
										String result = getZalreLorData.getdatas(
												"AddJobTake", "userId",
												sharedPreferences.getString("state", ""),
												"mail", order_email.getText()
														.toString(), "jobname",
												order_jobNames.getText().toString(), 
												"addrid", order_workpalace
														.getText().toString(),
												"salaryid", hope_salary.getText()
														.toString(), "cycle",
												send_day.getText().toString());
										
								        System.out.println(result);
										// Adding and updating return different success texts, and
										// both lead back to the subscription list; any other reply
										// is shown as the message.
										if (result.equals("添加订阅成功")) {
											finish();
											Intent intent = new Intent(
													Order_JobActivity.this,
													Show_Order_Activity.class);
											startActivity(intent);
										} else if (result.equals("修改订阅成功")) {
											finish();
											Intent intent = new Intent(
													Order_JobActivity.this,
													Show_Order_Activity.class);
											startActivity(intent);
										} else {
											showResult(result);
										}
									}						
								}
							}
						}
					} else {
						showResult("邮箱格式不正确！");
					}
				}
			}
		});

	}

	public void showResult(String result) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(result)
				.setNegativeButton("确定", null).create().show();
	}

	/**
	 * matches() requires the whole text to fit the pattern; the pattern is compiled again on each
	 * call.
	 */
	public boolean IsMatch(String text, String regex) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		return m.matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// 1000 is the salary picker's reply; 1 is taken as a send-day reply carrying "day". A
			// cancelled picker returns neither code, so no field changes.
			if (resultCode == 1000) {
				hope_salary.setText(data.getExtras().getString("hope_salary"));
			} else if (resultCode == 1) {
				send_day.setText(data.getExtras().getString("day"));
			}
			break;
		}
	}
}
