/*
 * Shows a fixed list of city names and hands the chosen one to School_recActivity. Tapping a row
 * starts that activity with the row's text under the "city" extra and closes this screen. The back
 * bar also starts School_recActivity, but re-sends the "city" extra this screen was started with,
 * so both paths put a "city" string in the bundle.
 */
package com.ZalreLor.zalrelor;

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

import com.ZalreLor.school.School_recActivity;
import com.lodk.dnie.R;

public class CityListView extends Activity {

	private LinearLayout comeback;
	private TextView titleId;
	private ListView listview;
	/**
	 * Row texts in display order; the first entry, 不限, is sent on as text like the other names.
	 */
	private String[] cities={"不限","北京","苏州","上海","南京","广州"};
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hopesalary);
		
		comeback=(LinearLayout)findViewById(R.id.comeback);
		titleId=(TextView)findViewById(R.id.titlename);
		titleId.setText("城市列表");
		listview=(ListView)findViewById(R.id.salarylistview);
		cityAdapter adapter=new cityAdapter();
		listview.setDivider(null);
		listview.setAdapter(adapter);
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() only schedules the close, so getIntent() below still returns the intent
				// that started this screen, and its "city" extra is forwarded unchanged.
				CityListView.this.finish();
				Bundle bundle=new Bundle();
				bundle.putString("city", getIntent().getExtras().getString("city"));
				Intent intent =new Intent(CityListView.this,School_recActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
	}
	
	 /**
	  * Each row is inflated fresh from workdaychild and convertView is never reused; getItem
	  * returns the position rather than the city string.
	  */
	 class cityAdapter extends BaseAdapter
	 {

		@Override
		public int getCount() {
			return cities.length;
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
			View view=LayoutInflater.from(CityListView.this).inflate(R.layout.workdaychild, null);
			final TextView textView=(TextView)view.findViewById(R.id.workday1);
			textView.setText(cities[position]);
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					// The label's own text is sent, so the extra equals cities[position]; for
					// example, position 1 sends 北京.
					bundle.putString("city", textView.getText().toString());
					Intent intent=new Intent(CityListView.this,School_recActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					CityListView.this.finish();
				}
			});
			return view;
		}
		 
	 }
}
