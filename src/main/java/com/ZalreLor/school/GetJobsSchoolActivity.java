/*
 * Shows the details of one campus recruitment event chosen by the "id" extra and offers to phone
 * its contact. onCreate runs loadData on a worker thread, which fills person from the server
 * reply. Afterwards it switches to the UI thread, where findId binds the views and initView copies
 * person into them and sets the back and call buttons. initView needs both steps before it: findId
 * for the view fields and loadData for the data.
 */
package com.ZalreLor.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJobsSchoolActivity extends Activity {
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	/**
	 * Starts empty and is replaced by loadData; initView only reads whatever it holds at that
	 * point.
	 */
	private Person person = new Person();
	private TextView res_name;
	private TextView res_address;
	private TextView res_danwei;
	private TextView help_danwei;
	private TextView start_time;
	private TextView end_time;
	private TextView contanct;
	private TextView mobile;
	private LinearLayout comeback;
	private Button link_company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getjobschooldetail);
		// The launching intent must carry extras with an "id" string. If it has no extras,
		// getExtras returns null and this line throws.
		final String id = getIntent().getExtras().getString("id");
		// The record is fetched on a worker thread; initView, which reads the person filled in
		// here, runs on the main thread after it.
		new Thread() {
			public void run() {
				loadData(id);
				runOnUiThread(new Runnable() {
					public void run() {
						findId();
						initView();
					}
				});
			}
		}.start();
	}

	/**
	 * Must run before initView, which dereferences every field set here.
	 */
	public void findId() {
		res_name = (TextView) findViewById(R.id.res_name);
		res_address = (TextView) findViewById(R.id.res_address);
		res_danwei = (TextView) findViewById(R.id.res_danwei);
		help_danwei = (TextView) findViewById(R.id.help_danwei);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		contanct = (TextView) findViewById(R.id.linkperson);
		mobile = (TextView) findViewById(R.id.link);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		link_company = (Button) findViewById(R.id.link_company);
	}

	public void initView() {
		// res_danwei shows the mainorg value and help_danwei the assistunit value, stored through
		// setHighcontract and setWorkexperience respectively in loadData.
		res_name.setText(person.getCompanyName());
		res_address.setText(person.getWorkplace());
		res_danwei.setText(person.getHighcontract());
		help_danwei.setText(person.getWorkexperience());
		start_time.setText(person.getWorkbegintime());
		end_time.setText(person.getWorkendtime());
		contanct.setText(person.getRealname());
		mobile.setText(person.getMobile());
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		link_company.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(GetJobsSchoolActivity.this)
						.setTitle("信息提示").setMessage("是否拨打该企业的号码")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_CALL dials straight away and needs the CALL_PHONE
								// permission. It calls the mobile shown on screen.
								Intent phoneIntent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:" + mobile.getText()));
								startActivity(phoneIntent);
							}
						}).setNegativeButton("取消", null).create().show();
			}
		});
	}

	@SuppressLint("NewApi")
	public void loadData(String id) {
		// Blocking network call with the id sent as recid, which is why onCreate calls this method
		// only from its worker thread.
		String result = getZalreLorData.getdatas("GetSchoolrecruitDetail",
				"recid", id);
		System.out.println(result);
		// The two reply texts rejected here differ from the pair the list screens check; any other
		// reply is parsed as JSON.
		if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.getJSONArray("Table1");
				// Each row replaces person, so only the last row is shown. With no row, no record
				// or an unreadable reply, person stays empty and so does the screen.
				for (int i = 0; i < jsonArray.length(); i++) {
					person = new Person();
					person.setCompanyName(jsonArray.getJSONObject(i)
							.getString("recname"));
					person.setWorkbegintime(jsonArray.getJSONObject(i)
							.getString("rectime"));
					person.setWorkendtime(jsonArray.getJSONObject(i).getString(
							"endtime"));
					person.setRealname(jsonArray.getJSONObject(i).getString(
							"contact"));
					person.setMobile(jsonArray.getJSONObject(i).getString(
							"mobile"));
					person.setWorkplace(jsonArray.getJSONObject(i).getString(
							"addr"));
					person.setHighcontract(jsonArray.getJSONObject(i)
							.getString("mainorg"));
					person.setWorkexperience(jsonArray.getJSONObject(i)
							.getString("assistunit"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
