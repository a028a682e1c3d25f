/*
 * Two-tab screen hosting child activities in a TabHost: "latest" runs Full_Time_hot_Activtiy and
 * "fullcompany" runs ComPanyAcitvity. Indicators come from createView, and the back view finishes
 * the activity. A tab-change listener calls updateTab to restyle the labels. It is registered
 * after the first tab is selected, so the labels keep their layout styling until the first switch.
 */
package com.ZalreLor.Job;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ZalreLor.companyResume.ComPanyAcitvity;
import com.lodk.dnie.R;

public class Full_Time_WorksActivity extends ActivityGroup{

	private TabHost tabHost;
	private LinearLayout comeback;
	private RadioGroup radioGroup ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_time_work);
		findById();
		initView();
	}
	
	public void findById(){
		tabHost= (TabHost)findViewById(android.R.id.tabhost);
		comeback=(LinearLayout)findViewById(R.id.comeback);
	}
	
	public void initView(){
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Full_Time_WorksActivity.this.finish();				
			}
		});
		// Required before adding tabs whose content is an Intent.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec("latest").setIndicator(createView("最新岗位"))
				.setContent(new Intent(this, Full_Time_hot_Activtiy.class)));
		
		tabHost.addTab(tabHost.newTabSpec("fullcompany").setIndicator(createView("全部职位"))
				.setContent(new Intent(this, ComPanyAcitvity.class)));
		
		// Selects the first tab before the listener exists, so this initial selection does not
		// call updateTab.
		tabHost.setCurrentTabByTag("latest");
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				updateTab(tabHost);		
			}
		});
		
	}
	
	
	
	/**
	 * Styles every label and highlights the current one. With two tabs and tab 1 current, index 0
	 * turns gray and index 1 orange.
	 */
	private void updateTab(final TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tabchild_name);
			
			tv.setTextSize(18);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(R.color.orangle));
			} else {
				tv.setTextColor(Color.GRAY);
			}
		}
	}
	/**
	 * Builds an indicator from tabrename; updateTab later finds the label through the same
	 * tabchild_name id.
	 */
	private View createView(String title) {
		View view = LayoutInflater.from(this).inflate(R.layout.tabrename, null);
		TextView textView=(TextView)view.findViewById(R.id.tabchild_name);

		textView.setText(title);
	
		return view;
	}
	
}
