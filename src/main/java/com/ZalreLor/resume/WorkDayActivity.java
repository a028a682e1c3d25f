/*
 * Shows a fixed list of work-experience ranges and, when one is tapped, hands its label back to
 * the calling screen as the "workday" extra with result code 20, then closes. The back control
 * closes the screen without returning a value.
 */
package com.ZalreLor.resume;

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

import com.lodk.dnie.R;

public class WorkDayActivity extends Activity {

	private LinearLayout comeback;
	private ListView listview;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * One list row is built per entry, and the tapped row's text is exactly what the caller
	 * receives.
	 */
	String[] year = { "不限", "应届毕业生", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordyear);

		sharedPreferences = getSharedPreferences("person", MODE_PRIVATE);
		editor = sharedPreferences.edit();

		comeback = (LinearLayout) findViewById(R.id.comeback);
		listview = (ListView) findViewById(R.id.mylsitView);
		listview.setDivider(null);
		myAdapter mydapter = new myAdapter();
		listview.setAdapter(mydapter);
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back returns no "workday" value: the caller keeps its text.
				finish();
			}
		});

	}

	/**
	 * Backs the list with the year array, so the count is always year.length and getItem simply
	 * returns the position.
	 */
	class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return year.length;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call, so each row gets its own click listener bound
			// to its position.
			View view = LayoutInflater.from(WorkDayActivity.this).inflate(
					R.layout.workdaychild, null);

			final TextView textView = (TextView) view
					.findViewById(R.id.workday1);
			textView.setText(year[position]);
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle =new Bundle();
					// The returned value is the row's text, e.g. position 3 yields "1-3年".
					bundle.putString("workday",textView.getText().toString());
					Intent intent =new Intent(WorkDayActivity.this,Resume_InformationActivity.class);
					intent.putExtras(bundle);
					// The result goes to whichever activity started this one for a result, so the
					// caller must check for code 20 and read "workday".
					setResult(20, intent);
					finish();
					finish();
					overridePendingTransition(R.anim.push_right_out, R.anim.push_right_out);
				}
			});

			return view;
		}

	}
}
