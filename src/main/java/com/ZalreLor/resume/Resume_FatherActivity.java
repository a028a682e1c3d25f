/*
 * Shows the resume menu, whose rows each open one editing screen and whose back row closes it.
 * onCreate inflates the layout, findId caches the views and initview attaches click handlers.
 * findId must run first, or initview would set listeners on null fields. The basic-information and
 * desired-work rows put a string extra "0" in a Bundle and play a custom transition. The
 * experience and description rows start their screens plainly.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lodk.dnie.R;

public class Resume_FatherActivity extends Activity{
	
	private RelativeLayout base_infromation,hopework,work_experience,description;
	private LinearLayout comeback;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_father);
		// Order matters: initview dereferences every field findId assigns, so swapping these
		// throws NullPointerException.
		findId();
		initview();
	    
	}
	public void findId(){
		base_infromation = (RelativeLayout) findViewById(R.id.base_information);
		hopework = (RelativeLayout) findViewById(R.id.hopework);
		work_experience = (RelativeLayout) findViewById(R.id.work_expreience);
		description = (RelativeLayout) findViewById(R.id.description);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		
	}
	public void initview(){
		comeback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only finishes this screen; the activity below it in the back stack shows again.
				Resume_FatherActivity.this.finish();
				
			}
		});
		
		base_infromation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("Resume_state", "0");
				Intent intent = new Intent(Resume_FatherActivity.this, Resume_InformationActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// overridePendingTransition must be called right after startActivity for the
				// custom enter/exit animations to replace the default one.
				Resume_FatherActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		hopework.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("Resume_hopejob", "0");
				Intent intent = new Intent(Resume_FatherActivity.this, HopeWorkActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				Resume_FatherActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		work_experience.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike the two rows above, no extras and no custom transition, so the system
				// default animation plays.
				Intent intent = new Intent(Resume_FatherActivity.this, WorkExperienceActivity.class);
				startActivity(intent);
				
			}
		});
		
		description.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Resume_FatherActivity.this, DescriptionActivity.class);
				startActivity(intent);
				
			}
		});
		
	}
}
