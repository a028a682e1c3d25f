/*
 * Shows four text entries, each of which opens a separate screen with the same slide-left
 * transition. onCreate inflates the layout, binds the views in findviewById and then attaches the
 * click handlers in initView. That order matters because initView calls methods on the fields that
 * findviewById sets. No data is passed to the opened screens: each click builds a bare Intent that
 * names only the target class.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalreLor.personCenter.Drop_Resume_Activity;
import com.ZalreLor.personCenter.Person_Hidden_Activity;
import com.ZalreLor.personCenter.Show_Order_Activity;
import com.ZalreLor.resume.Resume_FatherActivity;
import com.lodk.dnie.R;

public class PresonResumeActivity extends Activity {

	private TextView resume_information;
	private TextView job_hidden;
	private TextView delivery_jobs;
	private TextView subscribue_post;
	private RelativeLayout relativeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_resume);
		findviewById();
		initView();
	}

	/**
	 * If an id is missing from the layout, findViewById returns null and the matching
	 * setOnClickListener call in initView throws.
	 */
	public void findviewById(){
		resume_information = (TextView) findViewById(R.id.resume_information);
		job_hidden = (TextView) findViewById(R.id.job_hidden);
		delivery_jobs = (TextView) findViewById(R.id.delivery_jobs);
		subscribue_post = (TextView) findViewById(R.id.subscribue_post);
		relativeLayout = (RelativeLayout) findViewById(R.id.gerlly);
	}
	public void initView(){
		resume_information.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts Resume_FatherActivity from this activity's context.
				Intent intent = new Intent(PresonResumeActivity.this,Resume_FatherActivity.class);
				PresonResumeActivity.this.startActivity(intent);
				// overridePendingTransition must come right after startActivity to apply the
				// push-left enter and exit animations to that transition; every entry below uses
				// the same pair.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		// Same pattern as above, targeting Person_Hidden_Activity.
		job_hidden.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PresonResumeActivity.this,Person_Hidden_Activity.class);
				PresonResumeActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		// Same pattern, targeting Drop_Resume_Activity.
		delivery_jobs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PresonResumeActivity.this,Drop_Resume_Activity.class);
				PresonResumeActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		// Same pattern, targeting Show_Order_Activity.
		subscribue_post.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PresonResumeActivity.this,Show_Order_Activity.class);
				PresonResumeActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
	}
}
