/*
 * Menu screen for school recruitment, where each of four text entries opens another screen and the
 * back bar closes this one. onCreate calls findId before initView, because initView attaches click
 * listeners to the views that findId looks up.
 */
package com.ZalreLor.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Job_Class.Job_class_Activity;
import com.ZalreLor.Job_Search.Job_Search_Arsenal;
import com.lodk.dnie.R;

public class School_RecruitmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_recruitment);
		findId();
		initView();
	}

	/**
	 * Assigned in findId; they are null until then, so initView must not run before it.
	 */
	private TextView famous_entic, school_campus, confuse_help, job_search;
	private LinearLayout comeback;

	public void findId() {
		famous_entic = (TextView) findViewById(R.id.famous_entic);
		school_campus = (TextView) findViewById(R.id.school_campus);
		confuse_help = (TextView) findViewById(R.id.confuse_help);
		job_search = (TextView) findViewById(R.id.job_search);
		comeback = (LinearLayout) findViewById(R.id.comeback);
	}

	public void initView() {
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Opens the job list with no extras; that screen starts its own first page load.
		famous_entic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(School_RecruitmentActivity.this,
						Famous_Entr_Activity.class);
				startActivity(intent);
			}
		});
		school_campus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// The target screen gets the fixed value under the key "city".
				bundle.putString("city", "全国");
				Intent intent = new Intent(School_RecruitmentActivity.this,
						School_recActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		// Opens the job search screen with no extras.
		job_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(School_RecruitmentActivity.this,
						Job_Search_Arsenal.class);
				startActivity(intent);
			}
		});
		// Opens the job category screen, also without extras.
		confuse_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(School_RecruitmentActivity.this,
						Job_class_Activity.class);
				startActivity(intent);

			}
		});

	}
}
