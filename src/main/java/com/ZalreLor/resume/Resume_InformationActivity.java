/*
 * Edits a user's basic profile against a remote service. onCreate checks connectivity first. Only
 * when online does loadData fetch the record and decode its numeric codes into display labels held
 * in the shared Person field, and then initView fills the views from Person. When offline neither
 * runs, so no click listeners are attached. Four picker screens share request code 100 and report
 * back through distinct result codes that onActivityResult routes to the matching view. Submit
 * validates name, mobile and email in that order, then sends every field in one update call and
 * closes only on the exact success reply.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Resume_InformationActivity extends Activity{
	
	private LinearLayout comeback;
	private TextView education_background,work_year,information_sex,persent_state;
	private Button button;
	private SharedPreferences sharedPreferences1,sharedPerPreferences;
	private Editor editor; 
	private EditText mobile,email,realName;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Filled by loadData and read by initView, so loadData must finish before initView runs.
	 */
	private Person person = new Person();
	 MyApplication myApplication = new MyApplication();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.resume_infromation);
		// The "state" entry of this "user" file is sent as the user id when submitting.
		sharedPerPreferences = getSharedPreferences("user", MODE_PRIVATE);
		findById();
	     if(  myApplication.internetState()){
	    	 loadData();
	    	 initView();
	     }else {
	    	 Toast.makeText(Resume_InformationActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
	     }
		
		
	}
	public void findById(){
		education_background = (TextView)findViewById(R.id.education_background);
		work_year = (TextView) findViewById(R.id.work_year);
		information_sex= (TextView) findViewById(R.id.information_sex);
		persent_state = (TextView) findViewById(R.id.persent_state);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		button = (Button) findViewById(R.id.submit);
		realName = (EditText) findViewById(R.id.realName);
		mobile = (EditText) findViewById(R.id.mobile);
		email = (EditText) findViewById(R.id.email);
	}
	public void initView(){
		comeback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Resume_InformationActivity.this.finish();
				
			}
		});
		education_background.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Resume_InformationActivity.this, Education_BackgroundActivity.class);
				// All four pickers use request code 100, so onActivityResult tells them apart only
				// by result code.
				startActivityForResult(intent,100);
				
				Resume_InformationActivity.this.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
			}
		});
		work_year.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Resume_InformationActivity.this, WorkDayActivity.class);
				startActivityForResult(intent,100);
				
				Resume_InformationActivity.this.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
			}
		});
		information_sex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Resume_InformationActivity.this, Resume_Sex.class);
				startActivityForResult(intent,100);
				Resume_InformationActivity.this.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
				
			}
		});
		persent_state.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Resume_InformationActivity.this, Resume_stateActivity.class);
				startActivityForResult(intent,100);
				Resume_InformationActivity.this.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
				
			}
		});
		// Each field is copied only when non-empty, so blank values leave the layout's default
		// text in place.
		if(person.getRealname().equals("")){
		}else {
			realName.setText(person.getRealname());
		}
		if(person.getSex().equals(""))
		{
		}
		else
		{
			information_sex.setText(person.getSex());
		}
		if (person.getHighcontract().equals("")) {
		}
		else {
			education_background.setText(person.getHighcontract());
		}
		if (person.getWorkexperience().equals("")) {
		}
		else {
			work_year.setText(person.getWorkexperience());
		}
		if (person.getStatel().equals("")) {
		}
		else
		{
			persent_state.setText(person.getStatel());
		}
		if (person.getMobile().equals("")) {
			
		}
		else
		{
			mobile.setText(person.getMobile());
		}
		if (person.getEmail().equals("")) {
			
		}
		else {
			email.setText(person.getEmail());
		}
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!realName.getText().toString().equals("")) {
					// length() counts the characters in the field, so names of 2 to 5 characters
					// pass. For example, 3 characters is accepted and 6 is rejected.
					if (realName.length()>1&&realName.length()<6) {
						if (!mobile.getText().toString().equals("")) {
							// An 11-digit number: 13 plus any digit, 15 plus any digit except 4,
							// or 18 plus a digit, followed by 8 more digits. For example,
							// 13812345678 passes and 15412345678 fails.
							if (IsMatch(mobile.getText().toString(), "^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")) {
								if (!email.getText().toString().equals("")) {
									if (IsMatch(email.getText().toString(), "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
										// The arguments after the operation name alternate key and
										// value. Sex, education, work age and status are sent as
										// the label text shown in the TextViews, not as the
										// numeric codes loadData decoded.
										String result = getZalreLor.getdatas("AmendUserData", "id", sharedPerPreferences.getString("state", ""),"name", realName.getText().toString(),"sex", information_sex.getText().toString(),"MostEB", education_background.getText().toString(),"workAge", work_year.getText().toString(),"phone", mobile.getText().toString(),"mailbox", email.getText().toString(),"SoStatus", persent_state.getText().toString());
										System.out.println(result);
										// Any reply other than this exact text, including an empty
										// one, keeps the screen open with the failure dialog.
										if (result.equals("修改成功")) {
											Resume_InformationActivity.this.finish();
										} else {
											new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
											.setMessage("修改失败").setPositiveButton("确定", null)
											.setNegativeButton("取消", null).create().show();
										}
									}else {
										new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
										.setMessage("请检查邮箱是否正确").setPositiveButton("确定", null)
										.setNegativeButton("取消", null).create().show();
									}
								}else {
									new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
									.setMessage("邮箱不能为空！").setPositiveButton("确定", null)
									.setNegativeButton("取消", null).create().show();
								}
							}else {
								new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
								.setMessage("请检查输入的手机号是否正确").setPositiveButton("确定", null)
								.setNegativeButton("取消", null).create().show();
							}
						}else {
							new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
							.setMessage("手机号不能为空！").setPositiveButton("确定", null)
							.setNegativeButton("取消", null).create().show();
						}
					}else {
						new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
						.setMessage("请输入正确的姓名").setPositiveButton("确定", null)
						.setNegativeButton("取消", null).create().show();
					}
				}else {
					// Every validation dialog passes null listeners, so both buttons only dismiss
					// it and the user stays on the form.
					new AlertDialog.Builder(Resume_InformationActivity.this).setTitle("信息提示")
					.setMessage("请输入真实的姓名").setPositiveButton("确定", null)
					.setNegativeButton("取消", null).create().show();
				}
				
				
			}
		});
		
	}
	
	
	public void loadData(){
		SharedPreferences sp = this.getSharedPreferences("user", this.MODE_PRIVATE);
		String result = getZalreLor.getdatas("GetUserMeans", "id", sp.getString("state", ""));
		System.out.println(result);
		// Both sentinel replies leave Person untouched, so initView then shows whatever Person
		// started with.
		if (result.equals("无搜索记录")) {
			
		}else if(result.equals("未获得数据")){
			
		}else {
			try {
				// The reply is a JSON object whose "Table1" array holds the rows. Each row
				// overwrites the same Person, so with several rows the last one wins.
				JSONArray array = new JSONObject(result).getJSONArray("Table1");
				for (int i = 0; i < array.length(); i++) {
						person.setRealname(array.getJSONObject(i).getString("realname"));
					// Code "1" maps to one label, empty maps to the placeholder used for
					// unselected fields, and any other value maps to the other label.
					if (array.getJSONObject(i).getString("sex").equals("1")) {
						person.setSex("男");
					}else if (array.getJSONObject(i).getString("sex").equals("")) {
						person.setSex("请选择");
					}else {
						person.setSex("女");
					}
					person.setMobile(array.getJSONObject(i).getString("mobile"));
					person.setEmail(array.getJSONObject(i).getString("mail"));
					System.out.println(array.getJSONObject(i).getString("workexperience"));
					// No default branch: a code outside this list leaves the work-experience value
					// Person already held. Both "" and "2" map to the same label.
					switch (array.getJSONObject(i).getString("workexperience")) {
					case "":
						person.setWorkexperience("1年以下");
						break;
					case "2":
						person.setWorkexperience("1年以下");
						break;
					case "3":
						person.setWorkexperience("1-3年");
						break;
					case "4":
						person.setWorkexperience("3-5年");
						break;
					case "5":
						person.setWorkexperience("5-10年");
						break;
					case "6":
						person.setWorkexperience("10年以上");
						break;
					case "1":
						person.setWorkexperience("应届毕业生");
						break;
					case "0":
						person.setWorkexperience("请选择");
						break;
					}
					// Codes "" and "0" both give the placeholder. Case order is irrelevant because
					// a String switch matches by value.
					switch (array.getJSONObject(i).getString("highcontract")) {
					case "":
						person.setHighcontract("请选择");
						break;
					case "0":
						person.setHighcontract("请选择");
						break;
					case "1":
						person.setHighcontract("小学");
						break;
					case "2":
						person.setHighcontract("中学");
						break;
					case "3":
						person.setHighcontract("中专");
						break;
					case "7":
						person.setHighcontract("硕士研究生");
						break;
					case "4":
						person.setHighcontract("高中");
						break;
					case "5":
						person.setHighcontract("专科");
						break;
					case "6":
						person.setHighcontract("本科");
						break;
					case "8":
						person.setHighcontract("博士研究生");
						break;
					}
					// Status codes "0" to "3"; any other code leaves the previous value in place.
					switch (array.getJSONObject(i).getString("state")) {
					case "":
						person.setStatel("请选择");
						break;
						
					case "1":
						person.setStatel("我已离职可以快速到岗");
						break;
					case "2":
						person.setStatel("我目前在职,正考虑换个工作");
						break;
					case "0":
						person.setStatel("应届毕业生");
						break;
					case "3":
						person.setStatel("我暂时不想找工作");
						break;

					}
				}
				
			} catch (JSONException e) {
				// getString throws when the body is not JSON or a row lacks a key. The loop then
				// stops, but fields already set on Person stay set.
				e.printStackTrace();
			}
			
			
		}

		
		
		
	}
public boolean IsMatch(String input, String match) {
		
		// The pattern is compiled anew on every call. matches() requires the whole input to match,
		// not just a part of it.
		Pattern p = Pattern.compile(match);
		Matcher m = p.matcher(input); 
		return  m.matches();
	}

	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// Result codes 10, 20, 30 and 40 come from the education, work-year, sex and status
			// pickers. When a picker closes via back, the result code is cancelled and data is
			// null, so none of these branches runs and data is never read.
			if (resultCode == 10) {
				education_background.setText(data.getExtras().getString("education"));
			}
			else if (resultCode == 20) {
				work_year.setText(data.getExtras().getString("workday"));
			}
			else if (resultCode == 30) {
				information_sex.setText(data.getExtras().getString("sex"));
			}
			else if (resultCode == 40) {
				persent_state.setText(data.getExtras().getString("resume"));
			}
			break;

		default:
			break;
		}
	}
}
