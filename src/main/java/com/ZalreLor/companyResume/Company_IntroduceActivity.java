/*
 * Shows one company's details for the companyid passed in the intent extras. If the network check
 * passes, loadData fetches the record on the calling thread and fills the Company field. init then
 * copies each value into its text view, or hides the row whose value is empty. When the service
 * reports no record, every field is blanked so init hides all rows. A message to the handler then
 * shows the not-found text in the error view.
 */
package com.ZalreLor.companyResume;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Company_IntroduceActivity extends Activity {

	private String id;
	private TextView companyName, company_short_name, companyAddress,
			companySize, companyEmail, companyMobile, error;
	private LinearLayout linear1, linear2, linear3, linear4, linear5;
	private GetZalreLorData getData = new GetZalreLorData();
	private Company company = new Company();
	MyApplication myApplication = new MyApplication();
	/**
	 * Only what 1 is handled: it hides all five detail rows and shows the error view with the
	 * not-found text.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.GONE);
				linear3.setVisibility(View.GONE);
				linear4.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
				error.setText("没有该公司");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_introduce);
		// Assumes the intent carries extras; the id is null if companyid is absent.
		id = getIntent().getExtras().getString("companyid");
		// Views are bound first because both init and the handler use them.
		findId();
		if (myApplication.internetState()) {
			loadData(id);
			// Must follow loadData, since it reads the Company fields that loadData sets.
			init();
		}else{
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	public void findId() {
		error = (TextView) findViewById(R.id.error);
		companyName = (TextView) findViewById(R.id.company_Name);
		company_short_name = (TextView) findViewById(R.id.company_short_introduce);
		companyAddress = (TextView) findViewById(R.id.companyAddress);
		companyMobile = (TextView) findViewById(R.id.companyMobile);
		companyEmail = (TextView) findViewById(R.id.companyEmail);
		companySize = (TextView) findViewById(R.id.companySize);
		linear1 = (LinearLayout) findViewById(R.id.linear_introduce);
		linear2 = (LinearLayout) findViewById(R.id.linear_address);
		linear3 = (LinearLayout) findViewById(R.id.linear_mobile);
		linear4 = (LinearLayout) findViewById(R.id.linear_email);
		linear5 = (LinearLayout) findViewById(R.id.linear_state);
	}

	public void init() {
		companyName.setText(company.getCompanyName());
		// Each block hides its row when the value is the empty string, and otherwise writes the
		// value into the row's text view.
		if (company.getCompanyState().equals("")) {
			linear5.setVisibility(View.GONE);
		} else {
			companySize.setText(company.getCompanyState());
		}
		if (company.getCompanyIntro().equals("")) {
			linear1.setVisibility(View.GONE);
		} else {
			company_short_name.setText(company.getCompanyIntro());
		}
		if (company.getCompanyEmail().equals("")) {
			linear4.setVisibility(View.GONE);
		} else {
			companyEmail.setText(company.getCompanyEmail());
		}
		if (company.getCompanyMobile().equals("")) {
			linear3.setVisibility(View.GONE);
		} else {
			companyMobile.setText(company.getCompanyMobile());
		}
		if (company.getCompanyAddress().equals("")) {
			linear2.setVisibility(View.GONE);
		} else {
			companyAddress.setText(company.getCompanyAddress());
		}
	}

	public void loadData(String id) {
		// Looks up the record by passing id as jobid.
		String result = getData.getdatas("GetJobDetail", "jobid", id);
		if (!result.equals("无搜索记录")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.getJSONArray("Table1");
				// Every row overwrites the same Company, so if several rows come back, only the
				// last row's values remain.
				for (int i = 0; i < jsonArray.length(); i++) {
					company.setCompanyName(jsonArray.getJSONObject(i)
							.getString("name2"));
					// Maps the size code to a headcount label, e.g. "3" gives "100-999人" and empty
					// gives "保密"; any other code leaves the state as it was.
					switch (jsonArray.getJSONObject(i).getString("companysize")) {
					case "":
						company.setCompanyState("保密");
						break;
					case "1":
						company.setCompanyState("20人以下");
						break;
					case "2":
						company.setCompanyState("20-99人");
						break;
					case "3":
						company.setCompanyState("100-999人");
						break;
					case "4":
						company.setCompanyState("1000-4999人");
						break;
					case "5":
						company.setCompanyState("5000-9999人");
						break;
					case "6":
						company.setCompanyState("10000人以上");
						break;
					}
					company.setCompanyIntro(jsonArray.getJSONObject(i)
							.getString("Intro"));
					company.setCompanyMobile(jsonArray.getJSONObject(i)
							.getString("mobile"));
					company.setCompanyEmail(jsonArray.getJSONObject(i)
							.getString("mail"));
					company.setCompanyAddress(jsonArray.getJSONObject(i)
							.getString("addr"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Empty strings make init hide every row.
			company.setCompanyIntro("");
			company.setCompanyAddress("");
			company.setCompanyMobile("");
			company.setCompanyState("");
			company.setCompanyName("");
			company.setCompanyEmail("");
			// Asks the handler to show the not-found state; the message runs after onCreate, so
			// after init.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

	}
}
