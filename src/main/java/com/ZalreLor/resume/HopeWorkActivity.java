/*
 * Edits the user's job preferences: the desired work nature, the work location and the expected
 * salary. loadData fetches the saved row for the UserId kept in the "user" preferences and maps
 * the stored codes to display text in person. initView then copies the non-empty values into the
 * views and wires the listeners. The salary and nature fields open their pickers with request code
 * 100, and onActivityResult tells the two replies apart by result code. Submit sends the three
 * field texts together with the user id and finishes only on the exact success reply.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HopeWorkActivity extends Activity {

	private TextView excepted_salary;
	private TextView naturework;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private LinearLayout comeback;// 返回键
	private EditText editText;// 工作地点
	private Button submit;// 个人信息提交
	SharedPreferences sharedPreferences1;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();// 自定义
	Person person = new Person();

	MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hopework);
		sharedPreferences = getSharedPreferences("person",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		sharedPreferences1 = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		excepted_salary = (TextView) findViewById(R.id.excepted_salary);
		naturework = (TextView) findViewById(R.id.naturework);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		editText = (EditText) findViewById(R.id.workplace);
		submit = (Button) findViewById(R.id.submit_id);
		// initView sits inside this check, so when offline none of the screen's listeners are
		// attached, not even the back row's.
		if (myApplication.internetState()) {
			loadData();// 调用
			initView();
		} else {
			Toast.makeText(HopeWorkActivity.this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

	public void initView() {

		comeback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		excepted_salary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HopeWorkActivity.this,
						HopeSalaryActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		naturework.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HopeWorkActivity.this,
						NatureWorkActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		// initView must run after loadData, because these copies read the values that loadData
		// stored in person.
		if (!person.getWorkplace().equals("")) {
			editText.setText(person.getWorkplace());
		}

		if (!person.getWorkexperience().equals("")) {
			naturework.setText(person.getWorkexperience());
		}
		if (!person.getHopeSalary().equals("")) {
			excepted_salary.setText(person.getHopeSalary());
		}

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myApplication.internetState()) {
					// Only the location is required. The salary and nature texts are sent as
					// currently shown, so an unpicked field sends whatever its TextView already
					// displays.
					if (!editText.getText().toString().equals("")) {

						// The displayed labels are sent here, not the numeric codes that loadData
						// decoded.
						String state = getZalreLorData.getdatas("UserHopeJob",
								"expectedwork", naturework.getText()
										.toString(), "worklocation", editText
										.getText().toString(), "expectsalary",
								excepted_salary.getText().toString(), "userId",
								sharedPreferences1.getString("state", ""));

						// Any reply other than the exact success text shows a fixed failure
						// dialog, and the helper's reply itself is not displayed.
						if (state.equals("添加成功")) {
							finish();
						} else {

							new AlertDialog.Builder(HopeWorkActivity.this)
									.setTitle("消息提醒").setMessage("添加失败！")
									.setNegativeButton("确定", null)
									.setPositiveButton("取消", null).create()
									.show();
						}

					} else {

						new AlertDialog.Builder(HopeWorkActivity.this)
								.setTitle("消息提醒").setMessage("工作地点不为空！")
								.setNegativeButton("确定", null)
								.setPositiveButton("取消", null).create().show();
					}
				} else {
					Toast.makeText(HopeWorkActivity.this, "请检查网络",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	public void loadData() {
		// 期望工作
		String result = getZalreLorData.getdatas("GetUserHopeJob", "UserId",
				sharedPreferences1.getString("state", ""));

		System.out.println(result);
		// These two replies mean there are no stored preferences and they are not JSON, so parsing
		// is skipped and person is left untouched.
		if (result.equals("无搜索记录") || result.equals("未获得数据")) {

		} else {

			try {
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("Table1");

				// Each row overwrites person's fields, so only the last row of Table1 ends up
				// shown.
				for (int i = 0; i < array.length(); i++) {
					// The switch below always overwrites this value, because its default branch
					// covers every case not listed.
					person.setHopeSalary(array.getJSONObject(i).getString(
							"expectsalary"));
					String salary = array.getJSONObject(i).getString(
							"expectsalary");
					// Decodes the stored salary. "0" and "15000" map to fixed labels, an empty
					// value stays empty, and any other value gets the per-month suffix, so "5000"
					// becomes "5000元/月".
					switch (salary) {
					case "0":
						person.setHopeSalary("面议");
						break;

					case "15000":
						person.setHopeSalary("15000以上");
						break;
					case "":
						person.setHopeSalary("");
						break;

					default:
						person.setHopeSalary(array.getJSONObject(i).getString(
								"expectsalary")
								+ "元/月");
						break;
					}

					// expectedwork "1" and "2" select the two nature labels, while "0" and every
					// other value fall back to the same default label.
					if (array.getJSONObject(i).getString("expectedwork")
							.equals("0")) {
						person.setWorkexperience("请选择");
					} else if (array.getJSONObject(i)
							.getString("expectedwork").equals("1")) {
						person.setWorkexperience("全职");
					} else if (array.getJSONObject(i)
							.getString("expectedwork").equals("2")) {
						person.setWorkexperience("兼职");
					} else {
						person.setWorkexperience("请选择");
					}
					person.setWorkplace(array.getJSONObject(i).getString(
							"worklocation"));
				}

			} catch (JSONException e) {
				// A JSON error is only logged, and any fields set from earlier rows stay in
				// person.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Both pickers use request code 100, so the result code alone separates a salary (10,
		// extra "hopesalary") from a work nature (20, extra "nature"). A cancel carries neither
		// code and is ignored.
		case 100:
			/* 取出Bundle对象 */
			if (resultCode == 10) {
				excepted_salary.setText(data.getExtras().getString("hopesalary"));
			} else if (resultCode == 20) {
				naturework.setText(data.getExtras().getString("nature"));
			}
			break;
		}
	}

}
