/*
 * Shows one job's details and lets a logged-in user recommend a friend for it. onCreate fetches
 * the detail on a worker thread into the shared company object, then looks up and fills the views
 * on the main thread. findId and initView therefore run after loadData, and in that order. The
 * submit button validates name, phone and optional email, then sends them with the job id and the
 * stored user id, finishing on the success reply. Without a stored login it offers the login
 * screen, and onActivityResult repeats the same validation and submission when that screen
 * returns.
 */
package com.ZalreLor.Job;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Job_Detail_Activity extends Activity{
	private LinearLayout comeback;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private TextView job_name;
	private TextView job_salary;
	private TextView text_time;
	private TextView work_palace;
	private TextView need_age;
	private TextView need_education;
	private TextView need_tele;
	private WebView need_descri;
	private Button tujian;
	private TextView job_id;
	private EditText name;
	private EditText phone;
	private EditText email;
	private SharedPreferences sharedPreferences;
	private Handler handler = new Handler();
	/**
	 * Filled by loadData on the worker thread and read by initView on the main thread; the
	 * runOnUiThread hand-off orders the two.
	 */
	private Company company = new Company();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuijian_detail);
		// The "state" value is sent as userId when submitting, and an empty value is treated as
		// not logged in.
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// The detail is fetched on a worker thread; initView, which reads the company fields it
		// fills, runs on the main thread after it.
		new Thread() {
			public void run() {
				loadData();
				runOnUiThread(new Runnable() {
					public void run() {
						findId();
						initView();
					}
				});
			}
		}.start();
	}
	
	public void findId(){
		job_name = (TextView)this.findViewById(R.id.job_name);
		job_salary = (TextView)this.findViewById(R.id.job_salary);
		text_time = (TextView)this.findViewById(R.id.text_time);
		work_palace = (TextView)this.findViewById(R.id.work_palace);
		need_age = (TextView)this.findViewById(R.id.need_age);
		need_education = (TextView)this.findViewById(R.id.need_education);
		need_tele = (TextView)this.findViewById(R.id.need_tele);
		need_descri = (WebView)this.findViewById(R.id.need_descri);
		job_id = (TextView)this.findViewById(R.id.job_id);
		name = (EditText)this.findViewById(R.id.username);
		phone = (EditText)this.findViewById(R.id.telephone);
		tujian = (Button)this.findViewById(R.id.submit);
		email = (EditText)this.findViewById(R.id.email);
		comeback = (LinearLayout)this.findViewById(R.id.comeback);
	}
	
	/**
	 * Copies the loaded company fields into the views and wires the back and submit buttons. The
	 * job id is kept in a TextView and read back from it on submit, so submission uses whatever
	 * loadData placed there.
	 */
	public void initView(){
		job_name.setText(company.getCompanyJobName());
		job_salary.setText(company.getCompanySalary());
		text_time.setText(company.getCompanytime());
		work_palace.setText(company.getCompanyAddress());
		need_age.setText(company.getNeedAge());
		need_education.setText(company.getCompanyEducation());
		need_tele.setText("400000000");
		need_descri.getSettings();
		// The description is rendered as HTML built from server text with JavaScript off, and
		// word-break lets long unbroken text wrap inside the view.
		need_descri.getSettings().setJavaScriptEnabled(false);
		String th = "<p style='word-break:break-all;font-size:14px'>"+company.getCompanyIntro()+"</p>";
		need_descri.loadDataWithBaseURL(null, th, "text/html", "utf-8",null);
		job_id.setText(company.getCompanyId());
		System.out.println(job_id.getText().toString());
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Job_Detail_Activity.this.finish();
			}
		});
		
		tujian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: login, non-empty name, non-empty phone, phone format, then
				// email. An empty email is allowed and sent as an empty string, but a non-empty
				// one must match the pattern.
				if(!sharedPreferences.getString("state", "").equals(""))
				{
					if(!name.getText().toString().equals(""))
					{
						if(!phone.getText().toString().equals(""))
						{
							// The phone pattern accepts an optional leading 0, then eleven digits
							// starting with one of the listed three-digit prefixes. For example,
							// 13812345678 matches as 138 plus eight digits, while 12812345678
							// fails on the prefix.
							if(IsMatch(phone.getText().toString(), "^0?(13[0-9]|15[012356789]|18[0236789]|14[57])[0-9]{8}$"))
							{
								if(!email.getText().toString().equals(""))
								{
									if(IsMatch(email.getText().toString(), "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
									{
										System.out.println(job_id.getText().toString()+","+sharedPreferences.getString("state", "")+","+name.getText().toString()+","+phone.getText().toString()+","+email.getText().toString());
										String result = getZalreLorData.getdatas("GetHelpFriendToJob", "jobId",job_id.getText().toString(), "userId",sharedPreferences.getString("state", ""), "name",name.getText().toString(),"mobile",phone.getText().toString(),"email",email.getText().toString());
										System.out.println(result);
										// Only the exact success reply finishes the activity. Any
										// other reply is shown in a dialog and the form stays open
										// for another try.
										if(result.equals("推荐成功"))
										{
											Toast.makeText(Job_Detail_Activity.this, result, Toast.LENGTH_SHORT).show();
											Job_Detail_Activity.this.finish();
										}
										else
										{
											new AlertDialog.Builder(Job_Detail_Activity.this).setTitle("信息提示").setMessage(result).setPositiveButton("确定", null).create().show();
										}
									}
									else
									{
										mDialog("邮箱的格式不正确！");
									}
								}
								else
								{
									// Same request as above, with the email parameter sent empty.
									String result = getZalreLorData.getdatas("GetHelpFriendToJob", "jobId",job_id.getText().toString(), "userId",sharedPreferences.getString("state", ""), "name",name.getText().toString(),"mobile",phone.getText().toString(),"email","");
									System.out.println(result);
									if(result.equals("推荐成功"))
									{
										Toast.makeText(Job_Detail_Activity.this, result, Toast.LENGTH_SHORT).show();
										Job_Detail_Activity.this.finish();							
									}
									else
									{
										new AlertDialog.Builder(Job_Detail_Activity.this).setTitle("信息提示").setMessage(result).setPositiveButton("确定",null).create().show();
									}
								}
							}
							else
							{
								mDialog("手机号码格式不正确！");
							}
						}
						else
						{
							mDialog("手机号不为空！");
						}					
					}else
					{
						mDialog("姓名不为空！");
					}
					
				}
				else
				{
					new AlertDialog.Builder(Job_Detail_Activity.this).setTitle("信息提示").setMessage("您还没有登陆！").setPositiveButton("现在就去登陆", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Bundle bundle = new Bundle();
							// The login screen is started for result with request code 100, which
							// onActivityResult uses to resume the submission when it returns.
							bundle.putString("login_state", "8");
							Intent intent = new Intent(Job_Detail_Activity.this,LoginTabhost.class);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
							
						}
					}).setNegativeButton("稍后再去", null).create().show();
				}
			}
		});
	}

	/**
	 * Fetches the detail for the "jobid" extra, which the starting intent must carry. Every row of
	 * Table1 overwrites the same company, so the last row wins. Education codes 0 to 8 map to
	 * display labels, and any other code leaves education unchanged. A no-record reply skips
	 * parsing and sends a what 1 message to the handler; a JSON error is printed, keeping the
	 * fields set so far.
	 */
	public void loadData(){
		String result = getZalreLorData.getdatas("GetJobDetail", "jobid", this.getIntent().getExtras().getString("jobid"));
		if(!result.equals("无搜索记录"))
		{
			try {
				JSONObject object = new JSONObject(result);
				JSONArray jsonArray= object.getJSONArray("Table1");
				for(int i=0;i<jsonArray.length();i++)
				{
					company.setCompanyId(jsonArray.getJSONObject(i).getString("jobid"));
					company.setCompanyName(jsonArray.getJSONObject(i).getString("name2"));
					company.setCompanyJobName(jsonArray.getJSONObject(i).getString("name"));
					if(jsonArray.getJSONObject(i).getString("education").equals("3"))
					{
						company.setCompanyEducation("中专");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("1"))
					{
						company.setCompanyEducation("小学");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("2"))
					{
						company.setCompanyEducation("中学");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("4"))
					{
						company.setCompanyEducation("高中");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("5"))
					{
						company.setCompanyEducation("专科");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("6"))
					{
						company.setCompanyEducation("本科");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("7"))
					{
						company.setCompanyEducation("硕士研究生");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("8"))
					{
						company.setCompanyEducation("博士研究生");
					}
					else if(jsonArray.getJSONObject(i).getString("education").equals("0"))
					{
						company.setCompanyEducation("不限");
					}
					
					company.setCompanytime(jsonArray.getJSONObject(i).getString("releasetime"));
					// The salary is wrapped in parentheses with a per-month unit, so "3000"
					// becomes "(3000元/月)".
					company.setCompanySalary("("+jsonArray.getJSONObject(i).getString("salary")+"元/月)");
					company.setNeedAge(jsonArray.getJSONObject(i).getString("age"));
					company.setCompanyAddress(jsonArray.getJSONObject(i).getString("workaddr"));
					company.setCompanyExperice(jsonArray.getJSONObject(i).getString("workexperience"));
					company.setCompanyIntro(jsonArray.getJSONObject(i).getString("jobnote"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			Message message = new Message();
			message.what =1;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Shows a message with two buttons, each of which only dismisses the dialog.
	 */
	public void mDialog(String s){
		new AlertDialog.Builder(this).setTitle("信息提示").setMessage(s).setPositiveButton("确定", null).setNegativeButton("取消", null).create().show();
	}
	
	/**
	 * Uses matches(), so the pattern must cover the whole input rather than a part of it. The
	 * pattern is compiled again on each call.
	 */
	public boolean IsMatch(String s,String lin) {

		Pattern p = Pattern.compile(lin);
		Matcher m = p.matcher(s);
		return m.matches();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Runs when the login screen started with code 100 returns, whatever its result code, and
		// repeats the submit button's field checks and request, reading the stored user id afresh.
		case 100:
			if(!name.getText().toString().equals(""))
			{
				if(!phone.getText().toString().equals(""))
				{
					if(IsMatch(phone.getText().toString(), "^0?(13[0-9]|15[012356789]|18[0236789]|14[57])[0-9]{8}$"))
					{
						if(!email.getText().toString().equals(""))
						{
							if(IsMatch(email.getText().toString(), "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$"))
							{
								String result = getZalreLorData.getdatas("GetHelpFriendToJob", "jobId",job_id.getText().toString(), "userId",sharedPreferences.getString("state", ""), "name",name.getText().toString(),"mobile",phone.getText().toString(),"email",email.getText().toString());
								System.out.println("deadsedasdas");
								if(result.equals("推荐成功"))
								{
									Toast.makeText(Job_Detail_Activity.this, result, Toast.LENGTH_SHORT).show();
									Job_Detail_Activity.this.finish();
								}
								else
								{
									new AlertDialog.Builder(Job_Detail_Activity.this).setTitle("信息提示").setMessage(result).setPositiveButton("确定", null).create().show();
								}
								
							}
							else
							{
								mDialog("邮箱的格式不正确！");
							}
						}
						else
						{
							// An empty email is submitted as an empty string, as in the click
							// handler.
							String result = getZalreLorData.getdatas("GetHelpFriendToJob", "jobId",job_id.getText().toString(), "userId",sharedPreferences.getString("state", ""), "name",name.getText().toString(),"mobile",phone.getText().toString(),"email","");
							if(result.equals("推荐成功"))
							{
								Toast.makeText(Job_Detail_Activity.this, result, Toast.LENGTH_SHORT).show();
								Job_Detail_Activity.this.finish();							
							}
							else
							{
								new AlertDialog.Builder(Job_Detail_Activity.this).setTitle("信息提示").setMessage(result).setPositiveButton("确定", null).create().show();
							}
						}
					}
					else
					{
						mDialog("手机号码格式不正确！");
					}
				}
				else
				{
					mDialog("手机号不为空！");
				}					
			}else
			{
				mDialog("姓名不为空！");
			}
			break;

		default:
			break;
		}
	}
}
