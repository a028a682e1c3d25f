/*
 * Offers a fixed list of expected-salary ranges and hands the tapped one back to the calling
 * screen. Each row's click puts the label under hope_salary, sets result code 1000 and closes the
 * screen.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.resume.HopeWorkActivity;
import com.lodk.dnie.R;

public class Order_HopeSalaryActivity extends Activity {
	private LinearLayout comeback;
	private ListView listview;
	/**
	 * Labels shown in this order; the chosen label text itself is returned, not its index.
	 */
	private String salary[] = { "不限", "1000-2000元/月", "2000-3000元/月",
			"3000-5000元/月", "5000-8000元/月", "8000-12000元/月", "12000-15000元/月",
			"15000元以上" };
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hopesalary);
		sharedPreferences = this.getSharedPreferences("Order", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		comeback = (LinearLayout) findViewById(R.id.comeback);

		listview = (ListView) findViewById(R.id.salarylistview);
		listview.setDividerHeight(0);

		mSalaryAdapter msAdapter = new mSalaryAdapter();
		listview.setAdapter(msAdapter);

		// Back returns no result to the waiting Order_JobActivity.
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Adapter over salary; getItem and getItemId both return the position rather than the label.
	 */
	class mSalaryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return salary.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and gives its TextView its own listener, which captures
			// that row's label.
			View view = LayoutInflater.from(Order_HopeSalaryActivity.this)
					.inflate(R.layout.workdaychild, null);
			final TextView textView = (TextView) view
					.findViewById(R.id.workday1);
			textView.setText(salary[position]);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("hope_salary", textView.getText()
							.toString());
					// The target class plays no part in setResult; only the extras reach the
					// caller's onActivityResult.
					Intent intent = new Intent(
							Order_HopeSalaryActivity.this,HopeWorkActivity.class);
					
					intent.putExtras(bundle);
					// Result code 1000 is what Order_JobActivity checks to tell a salary pick from
					// a send-day pick, which uses code 1.
					Order_HopeSalaryActivity.this.setResult(1000, intent);
					finish();
					finish();
				}
			});
			return view;
		}

	}

}
