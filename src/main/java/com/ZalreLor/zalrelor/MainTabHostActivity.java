/*
 * Hosts four child screens as tabs of a TabHost inside an ActivityGroup and lets a RadioGroup,
 * rather than the tab indicators, choose which one shows. onCreate registers the activity with the
 * application singleton, inflates the layout, looks up the two views and only then builds the
 * tabs, because initView uses the fields that findId fills. Each tab is named by a string tag that
 * both addTab and the radio listener use, so a tag must be spelled the same in both places for
 * switching to work.
 */
package com.ZalreLor.zalrelor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.personCenter.Person_CenterActivity;
import com.lodk.dnie.R;

public class MainTabHostActivity extends ActivityGroup{

	private TabHost tabHost;
	private RadioGroup radioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.main_tabhost);
		findId();
		initView();
	}

	public void findId(){
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		radioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
	}
	
	public void initView(){
		
		tabHost.setup();
		// The LocalActivityManager overload is what allows tab contents to be Intents; each tab's
		// activity is started and kept by this group's local activity manager.
		tabHost.setup(getLocalActivityManager());   //加载activity
		tabHost.addTab(tabHost.newTabSpec("person").setIndicator(
				"person").setContent(
				new Intent(MainTabHostActivity.this,
						Find_Job_Activity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("tele").setIndicator(
				"tele").setContent(
				new Intent(MainTabHostActivity.this,
						TelePhone_Activity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator(
				"home").setContent(
				new Intent(MainTabHostActivity.this,
						MainActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("share").setIndicator(
				"share").setContent(
				new Intent(MainTabHostActivity.this,
						Person_CenterActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		// The home tab (MainActivity) is selected at start; this call does not change which radio
		// button is checked.
		tabHost.setCurrentTabByTag("home");
		
		radioGroup.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Maps each radio id to a tab tag: radio_button to person, radio_button1
						// to tele, radio_button2 to home and radio_button4 to share; any other
						// checked id leaves the current tab unchanged.
						switch(checkedId){
						case R.id.radio_button:
							tabHost.setCurrentTabByTag("person");   //通过tag 加载的activity
							break;
						case R.id.radio_button1:
							tabHost.setCurrentTabByTag("tele");
							break;
						case R.id.radio_button2:
							tabHost.setCurrentTabByTag("home");
							break;
						case R.id.radio_button4:
							tabHost.setCurrentTabByTag("share");
							break;
						}
					}
			
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
}
