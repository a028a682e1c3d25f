/*
 * Offers two work-nature choices and returns the tapped one to the caller. find binds the two
 * option TextViews and the back row, and initView then attaches listeners. Each option passes its
 * displayed text to intent, which stores it under "nature", sets result code 20 and finishes.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;

public class NatureWorkActivity extends Activity {
	private TextView allday;
	private TextView halfwork;
	private LinearLayout comeback;//返回

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.natureworkchild);
		sharedPreferences = getSharedPreferences("person",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		find();//调用控件
		// initView relies on find having filled the fields first; otherwise it would dereference
		// null views.
		initView();
	}

	public void find() {
		allday = (TextView) findViewById(R.id.allday);//全职
		halfwork = (TextView) findViewById(R.id.halfwork);//兼职
		comeback = (LinearLayout) findViewById(R.id.comeback);//返回
	}

	public void initView() {
		comeback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back sets no result, so the caller sees a cancel.
				finish();
			}
		});

		allday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent(allday.getText().toString());
			}
		});

		halfwork.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent(halfwork.getText().toString());
			}
		});
	}

	public void intent(String string) {
		Bundle bundle = new Bundle();
		bundle.putString("nature", string);
		// This class is not launched; setResult only hands the Intent back to the activity that
		// started this one.
		Intent intent = new Intent(NatureWorkActivity.this,
				HopeWorkActivity.class);
		intent.putExtras(bundle);
		// Result code 20 is how HopeWorkActivity tells this reply from the salary picker's code
		// 10, since both use request code 100.
		setResult(20, intent);
		finish();
	}

}
