/*
 * Shows the home tab. onCreate inflates the layout, keeps the city label and wires each feature
 * button through open, which gives it a click listener that starts the given activity class. The
 * city label starts the province list instead, with the extra city set to "0". onResume reads the
 * value saved under key "city" in the private "city" preferences and shows it. A city picked on
 * another screen therefore appears when the user returns, and with nothing saved the label is
 * empty.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ZalreLor.Job.Full_Time_WorksActivity;
import com.ZalreLor.Job.Half_Job_TimeActivity;
import com.ZalreLor.Job.Help_friendActivity;
import com.ZalreLor.Job.Holiday_jobActivity;
import com.ZalreLor.Job_Caring.Job_Caring;
import com.ZalreLor.city.Province_List_Activity;
import com.ZalreLor.microlending.Micro_lend_main_ac;
import com.ZalreLor.microlending.Micro_lend_searchrate_ac;
import com.ZalreLor.school.School_RecruitmentActivity;
import com.ZalreLor.shopping.Shopping_First_Activity;
import com.ZalreLor.xunfei.SpeechUnderStander;
import com.lodk.dnie.R;

/** The "home" tab: the chosen city and an entry to each feature that no other screen opens. */
public class MainActivity extends Activity {
	/**
	 * Found in onCreate and written in each onResume. The lifecycle runs onCreate before onResume,
	 * so it is never null there.
	 */
	private TextView city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		city = (TextView) findViewById(R.id.main_city);
		open(R.id.main_school, School_RecruitmentActivity.class);
		open(R.id.main_microlend, Micro_lend_main_ac.class);
		open(R.id.main_microlend_search, Micro_lend_searchrate_ac.class);
		open(R.id.main_caring, Job_Caring.class);
		open(R.id.main_shop, Shopping_First_Activity.class);
		open(R.id.main_person_resume, PresonResumeActivity.class);
		// The province list lets a province open its cities only with city "0".
		city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Province_List_Activity.class).putExtra("city", "0"));
			}
		});
		open(R.id.main_speech, SpeechUnderStander.class);
		open(R.id.main_full_time, Full_Time_WorksActivity.class);
		open(R.id.main_half_time, Half_Job_TimeActivity.class);
		open(R.id.main_holiday, Holiday_jobActivity.class);
		open(R.id.main_help_friend, Help_friendActivity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		city.setText(getSharedPreferences("city", MODE_PRIVATE).getString("city", ""));
	}

	/** The button with the given id opens the given screen. */
	private void open(int id, final Class<?> screen) {
		// findViewById returns null for an id that is not in R.layout.main, and this line would
		// then throw in onCreate. Each id passed to open must be in that layout.
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// screen is final so the anonymous listener can capture it, and each button keeps
				// its own class.
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
