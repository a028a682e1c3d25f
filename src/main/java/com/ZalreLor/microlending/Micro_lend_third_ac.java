/*
 * Confirmation screen: masks the phone number from the "number" extra into a string resource and
 * returns to MainActivity on button press.
 */
package com.ZalreLor.microlending;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

public class Micro_lend_third_ac extends Activity implements View.OnClickListener{
	private static TextView phonenumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_lend_third);
		String num = getIntent().getStringExtra("number");
		// The extra must be present and at least 7 characters long; e.g. 13812345678 gives "138"
		// and "5678", hiding the middle four digits.
		String num1 = num.substring(0, 3);
		String num2 =num.substring(7);
		phonenumber = (TextView) findViewById(R.id.phonenumber);
		findViewById(R.id.micro_lend_third_success_btn).setOnClickListener(this);
		//往 TextView 里面填充数据
		String phoneFormat =   
				        getResources().getString(R.string.micro_lend_third_success_phone_number);  
		phonenumber.setText(String.format(phoneFormat, num1,num2));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.micro_lend_third_success_btn:
			Intent intent =new Intent(this,MainActivity.class);
			startActivity(intent);
			break;
		}
	}

}
