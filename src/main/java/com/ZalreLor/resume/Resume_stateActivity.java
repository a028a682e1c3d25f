/*
 * Lets the user pick a job-search status for the information screen. Each of the four option views
 * passes its displayed text to intentstate, which returns it under "resume" with result code 40.
 * Resume_InformationActivity.onActivityResult writes that text into its status field. The back row
 * finishes without a result, so the caller receives a cancelled result and keeps its current text.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;

public class Resume_stateActivity extends Activity{
	
	private TextView leaveJob, stayJob, personJob, NotWantJob;
	private LinearLayout comeback;
	private SharedPreferences sharedPreferences;
	private Editor editor; 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_state);
		sharedPreferences = getSharedPreferences("person", this.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		leaveJob = (TextView) findViewById(R.id.leaveJob);
		stayJob = (TextView) findViewById(R.id.stayJob);
		// The field personJob is bound to the view with id presentJob.
		personJob = (TextView) findViewById(R.id.presentJob);
		NotWantJob = (TextView) findViewById(R.id.NotWant);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		
		comeback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Resume_stateActivity.this.finish();
				
			}
		});
		
		leaveJob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intentstate(leaveJob.getText().toString());
				
			}
		});
		
		stayJob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intentstate(stayJob.getText().toString());
				
			}
		});
		
		personJob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intentstate(personJob.getText().toString());
				
			}
		});
		
		NotWantJob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intentstate(NotWantJob.getText().toString());
				
			}
		});
		
	}
	
	public void intentstate(String state){
		Bundle bundle = new Bundle();
		bundle.putString("resume", state);
		Intent intent = new Intent(Resume_stateActivity.this, Resume_InformationActivity.class);
		intent.putExtras(bundle);
		// Code 40 is the value the caller's onActivityResult checks for the status field. It must
		// be set before finish for the result to be delivered.
		setResult(40, intent);
		// No overridePendingTransition here, so the default closing animation plays.
		finish();
	}

}
