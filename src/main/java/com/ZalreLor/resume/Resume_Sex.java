/*
 * Lets the user pick a sex label for the information screen. Tapping either option hands that
 * view's displayed text to intents, which returns it under "sex" with result code 30.
 * Resume_InformationActivity.onActivityResult maps that result to its sex field.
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

public class Resume_Sex extends Activity{
	private TextView male,female;
	private LinearLayout combback;
	private SharedPreferences sharedPreferences;
	private Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_sex);
		sharedPreferences = getSharedPreferences("person", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		male = (TextView) findViewById(R.id.male);
		female = (TextView) findViewById(R.id.female);
		
		
		combback = (LinearLayout) findViewById(R.id.comeback);
		// Back returns no result: the caller receives a cancelled result and keeps its text.
		combback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
				
			}
		});
		
		male.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				intents(male.getText().toString());
				
				
			}
		});
		
		female.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intents(female.getText().toString());
				
			}
		});
		
	}
	
	public void intents(String sex){
		Bundle bundle = new Bundle();
		bundle.putString("sex", sex);
		Intent intent = new Intent(Resume_Sex.this, Resume_InformationActivity.class);
		intent.putExtras(bundle);
		// setResult must come before finish for the caller to receive it. The caller reads only
		// the "sex" extra, not the Intent's target class.
		setResult(30, intent);
		finish();
		// Called after finish, this replaces the animation used when the screen closes.
		Resume_Sex.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	
	

	
}
