/*
 * Second screen of the loan form. It takes the applicant from the intent extra "person", checks
 * that eight fields are filled, and then sends them with the person's details to the AddMemberDebt
 * call on a background thread. The answer comes back through the handler on the main thread. On
 * the success text the handler opens the third step with the mobile number; otherwise it shows the
 * text in a dialog.
 */
package com.ZalreLor.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ZalreLor.Dao.Micro_person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.microlending.Micro_lend_third_ac;
import com.lodk.dnie.R;

/** Step 2 of the micro-loan application: where the applicant lives and works and what he borrows; then submits. */
public class Micro_lend_second_acz extends Activity implements View.OnClickListener{
	private static final String TAG = "Micro_lend_second_acz";
	/**
	 * This is the only message code the handler acts on; it ignores any other code.
	 */
	private static final int RESULT = 1;
	/**
	 * Read from the "person" extra. Its identity fields are sent along with this screen's fields,
	 * and its mobile number goes to the third step.
	 */
	private Micro_person person;
	private EditText micro_province;
	private EditText micro_city;
	private EditText micro_address;
	private EditText micro_company;
	private EditText micro_income;
	private EditText micro_amount;
	private EditText micro_months;
	private EditText micro_purpose;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RESULT:
				String result = (String) msg.obj;
				// Only this exact success text moves on; any other answer, including an error
				// message from the service, is shown as it stands.
				if("提交成功".equals(result)){
					Intent intent = new Intent(Micro_lend_second_acz.this,Micro_lend_third_ac.class);
					intent.putExtra("number", person.getMobile());
					startActivity(intent);
					// Finishing keeps Back from returning to a form that was already submitted.
					finish();
				}else{
					mDialog(result);
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_lend_second);
		person = (Micro_person) getIntent().getSerializableExtra("person");
		micro_province = (EditText) findViewById(R.id.micro_province);
		micro_city = (EditText) findViewById(R.id.micro_city);
		micro_address = (EditText) findViewById(R.id.micro_address);
		micro_company = (EditText) findViewById(R.id.micro_company);
		micro_income = (EditText) findViewById(R.id.micro_income);
		micro_amount = (EditText) findViewById(R.id.micro_amount);
		micro_months = (EditText) findViewById(R.id.micro_months);
		micro_purpose = (EditText) findViewById(R.id.micro_purpose);
		findViewById(R.id.micro_lend_second_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.micro_lend_second_submit:
			// The fields are checked in this order, so the first one that is empty after trimming
			// names itself in the dialog through its hint.
			EditText[] all = {micro_province, micro_city, micro_address, micro_company, micro_income, micro_amount, micro_months, micro_purpose};
			for (EditText edit : all) {
				if(text(edit).length()==0){
					mDialog("请填写" + edit.getHint() + "！");
					return;
				}
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The stored "state" is the user id; when nothing is stored it becomes 0.
					int userid = Integer.parseInt(getSharedPreferences("user", MODE_PRIVATE).getString("state", "0"));
					// sex, amount and months go as integers and the rest as strings; text() reads
					// the fields from this thread after the empty check has passed.
					String result = getZalreLorData.getdatas("AddMemberDebt", "userid", userid, "name", person.getName(),
							"card", person.getCard(), "cardAddress", person.getCardAddress(), "cardDate", person.getCardDate(),
							"sex", Integer.parseInt(person.getSex()), "isdimission", person.getIsdimission(), "mobile", person.getMobile(),
							"province", text(micro_province), "city", text(micro_city), "address", text(micro_address),
							"company", text(micro_company), "income", text(micro_income), "amount", Integer.parseInt(text(micro_amount)),
							"months", Integer.parseInt(text(micro_months)), "purpose", text(micro_purpose));
					Log.i(TAG, "-------result-------" + result);
					Message message = new Message();
					message.what = RESULT;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
			break;
		}
	}

	/**
	 * Trimmed so that a field holding only spaces counts as empty.
	 */
	private String text(EditText edit){
		return edit.getText().toString().trim();
	}

	/**
	 * 信息提示框
	 */
	public void mDialog(String text){
		AlertDialog.Builder al=new AlertDialog.Builder(this);
		al.setTitle("信息提示");
		al.setMessage(text);
		al.setPositiveButton("确定",null);
		al.create().show();
	}
}
