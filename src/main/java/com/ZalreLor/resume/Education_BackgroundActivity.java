/*
 * Offers eight education levels as tappable TextViews and returns the chosen one to the screen
 * that started this one. onCreate fills the view fields in findById before initView attaches
 * listeners, and initView depends on that order because it dereferences every field. Each level's
 * listener calls intentClass, which puts the label text under "education" in an Intent, sets it as
 * the result with code 10, then finishes with a right-slide animation. The back row finishes
 * without setting a result, so the caller sees a cancel.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;

public class Education_BackgroundActivity extends Activity {
	private TextView ed_back1;
	private TextView ed_back2;
	private TextView ed_back3;
	private TextView ed_back4;

	private TextView ed_back5;
	private TextView ed_back6;
	private TextView ed_back7;
	private TextView ed_back8;

	private LinearLayout comeback;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_background);
		sharedPreferences = getSharedPreferences("person",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		findById(); // 调用ID
		initView();

	}

	public void findById() {
		// 点击控件
		ed_back1 = (TextView) findViewById(R.id.edu_back1);
		ed_back2 = (TextView) findViewById(R.id.edu_back2);
		ed_back3 = (TextView) findViewById(R.id.edu_back3);
		ed_back4 = (TextView) findViewById(R.id.edu_back4);

		ed_back5 = (TextView) findViewById(R.id.edu_back5);
		ed_back6 = (TextView) findViewById(R.id.edu_back6);
		ed_back7 = (TextView) findViewById(R.id.edu_back7);
		ed_back8 = (TextView) findViewById(R.id.edu_back8);

		// 返回控件
		comeback = (LinearLayout) findViewById(R.id.comeback);
	}

	// 点击事件
	public void initView() {
		comeback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The eight listeners differ only in which TextView they pass, so each one sends back its
		// own label.
		ed_back1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back1);
			}
		});
		ed_back2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back2);
			}
		});
		ed_back3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back3);
			}
		});
		ed_back4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back4);
			}
		});
		ed_back5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back5);
			}
		});
		ed_back6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back6);
			}
		});
		ed_back7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back7);
			}
		});
		ed_back8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentClass(ed_back8);
			}
		});
	}

	// 回执回传
	public void intentClass(final TextView textview) {
		
		Bundle bundle = new Bundle();
		// The displayed text itself is the value returned, so changing a label in the layout
		// changes what the caller receives.
		bundle.putString("education", textview.getText().toString());

		/* 将Bundle对象assign给Intent */

		Intent i1 = new Intent();

		// setResult hands this Intent back to whichever activity started this one, so the class
		// set here does not launch or redirect anything.
		i1.setClass(this, Resume_InformationActivity.class);
		
		i1.putExtras(bundle);
		
		/* 设定Intent对象i1中状态码为10 */
		
		Education_BackgroundActivity.this.setResult(10, i1);
		
		// The result has to be set before finish, because that is when Android delivers it to the
		// caller.
		finish();

		finish();
		// 动画效果
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_out);

	}

}
