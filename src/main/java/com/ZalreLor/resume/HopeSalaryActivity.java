/*
 * Lists fixed expected-salary ranges from the salary array and returns the tapped one to the
 * caller. mSalaryAdapter inflates one workdaychild row per entry and gives its TextView a
 * listener. That listener puts the label under "hopesalary", sets the result with code 10 and
 * finishes. The back row finishes without setting a result.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lodk.dnie.R;

public class HopeSalaryActivity extends Activity {
	private LinearLayout comeback;
	private ListView listview;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * The order here is the list order and getCount follows this array's length, so adding an
	 * entry adds a row, and the label text is exactly what gets sent back.
	 */
	private String salary[] = { "不限", "1000-2000元/月", "2000-3000元/月",
			"3000-5000元/月", "5000-8000元/月", "8000-12000元/月",
			"12000-15000元/月", "15000元以上" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hopesalary);
		sharedPreferences = getSharedPreferences("person",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		comeback = (LinearLayout) findViewById(R.id.comeback);
		listview = (ListView) findViewById(R.id.salarylistview);
		mSalaryAdapter msAdapter = new mSalaryAdapter();
		listview.setAdapter(msAdapter);
		comeback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class mSalaryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return salary.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the label; nothing in this class calls getItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so each row has
			// its own listener bound to its own TextView and label.
			View view = LayoutInflater.from(HopeSalaryActivity.this).inflate(
					R.layout.workdaychild, null);
			final TextView textView = (TextView) view.findViewById(R.id.workday1);
			textView.setText(salary[position]);

			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("hopesalary", textView.getText()
							.toString());

					/* 将Bundle对象assign给Intent */
					
					Intent intent = new Intent(HopeSalaryActivity.this,
							HopeWorkActivity.class);
					
					intent.putExtras(bundle);
					
					// Result code 10 is what HopeWorkActivity's onActivityResult checks to treat
					// the extra as a salary.
					setResult(10, intent);

					finish();
					finish();
				}
			});
			return view;
		}

	}

}
