/*
 * Shows the details of one job posting whose id arrives in the launching intent's "companyid"
 * extra. onCreate binds the views. When internetState() is true, loadData parses the result string
 * into the shared company field, and initView copies that object's fields into the text views and
 * the WebView. loadData must run before initView, because initView reads only what loadData has
 * stored. With no network a toast is shown and the views keep their layout contents.
 */
package com.ZalreLor.Job;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Job_DetaileActivity extends Activity {

	private TextView jobName, time, salary, companyName, jobpalace,
			companyEducation, jobyears, needYear;
	private WebView jobDetail;
	private Company company = new Company();
	private String companyId;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private MyApplication myApplication=new MyApplication();
	private Handler handler;
	private Message msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.job_detaile);
		// getExtras() returns null when the intent carries no extras, so every caller must put
		// "companyid" in the intent.
		companyId = getIntent().getExtras().getString("companyid");
		findId();
		if(myApplication.internetState()){
			loadData(companyId);
			initView();
			}else{
				Toast.makeText(Job_DetaileActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
	}

	public void findId() {
		jobName = (TextView) findViewById(R.id.jobName);
		time = (TextView) findViewById(R.id.time);
		salary = (TextView) findViewById(R.id.salary);
		companyName = (TextView) findViewById(R.id.companyName);
		jobpalace = (TextView) findViewById(R.id.jobpalace);
		companyEducation = (TextView) findViewById(R.id.companyEducation);
		jobyears = (TextView) findViewById(R.id.jobyears);
		needYear = (TextView) findViewById(R.id.needyear);
		jobDetail = (WebView) findViewById(R.id.jobdetaile);
	}

	public void initView() {
		jobName.setText(company.getCompanyJobName());
		time.setText(company.getCompanytime());
		salary.setText(company.getCompanySalary());
		companyName.setText(company.getCompanyName());
		jobpalace.setText(company.getCompanyAddress());
		companyEducation.setText(company.getCompanyEducation());
		jobyears.setText(company.getCompanyExperice());
		needYear.setText(company.getNeedAge());
		jobDetail.getSettings();
		jobDetail.getSettings().setJavaScriptEnabled(true);
		// The intro is wrapped in a paragraph with break-all word breaking, so long unbroken runs
		// of text wrap inside the WebView instead of widening it.
		String s = "<p style='word-break:break-all;font-size:14px'>"
				+ company.getCompanyIntro() + "</p>";
		// A null base URL loads the string as inline HTML in UTF-8.
		jobDetail.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);

		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:

					break;

				}
			}
		};

	}

	public void loadData(String id) {

		// Asks GetJobDetail for the row whose "jobid" equals the id received in the intent.
		String result = getZalreLorData.getdatas("GetJobDetail","jobid", companyId);
		// 判断是否有数据
		System.out.println(result);
		// These two fixed replies mean no data came back, and company is left unchanged. Any other
		// string is parsed as a JSON object holding a "Table1" array.
		if (!result.equals("无搜索记录")) {
			if (!result.equals("未获得数据")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("Table1");
					// Every row writes into the same company object, so with several rows the last
					// row's values remain, and with zero rows nothing is set.
					for (int i = 0; i < jsonArray.length(); i++) {
						company.setCompanyId(jsonArray.getJSONObject(i)
								.getString("companyid"));
						company.setCompanyName(jsonArray.getJSONObject(i)
								.getString("name2"));
						company.setCompanyJobName(jsonArray.getJSONObject(i)
								.getString("name"));
						//学历判断
						if (jsonArray.getJSONObject(i).getString("education")
								.equals("3")) {
							// Education codes "0" to "8" map to a level label, for example "6"
							// gives 本科. A code outside that range leaves the education field as it
							// was.
							company.setCompanyEducation("中专");
						} else if (jsonArray.getJSONObject(i).getString("education").equals("1")) {
							company.setCompanyEducation("小学");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("2")) {
							company.setCompanyEducation("中学");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("4")) {
							company.setCompanyEducation("高中");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("5")) {
							company.setCompanyEducation("专科");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("6")) {
							company.setCompanyEducation("本科");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("7")) {
							company.setCompanyEducation("硕士研究生");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("8")) {
							company.setCompanyEducation("博士研究生");
						}else if (jsonArray.getJSONObject(i).getString("education").equals("0")) {
							company.setCompanyEducation("不限");
						}

						// 时间处理
						if (!jsonArray.getJSONObject(i).getString("releasetime")
								.equals("")) {
							// Keeps only the text before the first space of releasetime, which is
							// the date part of a date-and-time value. An empty releasetime leaves
							// the time unset.
							String[] time = jsonArray.getJSONObject(i)
									.getString("releasetime").split(" ");
							company.setCompanytime(time[0]);
						}

						// The raw salary number gets a per-month yuan suffix, so "3000" is shown
						// as "3000元/月".
						company.setCompanySalary(jsonArray.getJSONObject(i)
								.getString("salary") + "元/月");
						company.setNeedAge(jsonArray.getJSONObject(i).getString(
								"age"));
						company.setCompanyAddress(jsonArray.getJSONObject(i)
								.getString("city"));
						company.setCompanyExperice(jsonArray.getJSONObject(i)
								.getString("workexperience"));
						company.setCompanyIntro(jsonArray.getJSONObject(i)
								.getString("jobnote"));
					}

				} catch (JSONException e) {
					// A missing key or malformed JSON stops the loop here. Fields set before the
					// failure stay in company and are still shown.
					e.printStackTrace();
				}
			} else {
				new Company();
			}
		} else {
			new Company();
		}
	}

}
