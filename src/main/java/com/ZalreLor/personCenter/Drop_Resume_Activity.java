/*
 * Hosts the five application-state lists as tabs in a TabHost, each running its own Activity
 * through this ActivityGroup's local activity manager. Tab switching is driven by a RadioGroup,
 * which looks up the tab tag for the checked button, so every tag string must match exactly
 * between addTab and the switch. The "comeback" view closes the screen.
 */
package com.ZalreLor.personCenter;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

public class Drop_Resume_Activity extends ActivityGroup {

	private RadioGroup radioGroup;
	private TabHost tabhost;
	private LinearLayout comeback;
	private TextView drop_noneData;
	private List<Company> listCompany = new ArrayList<>();
	private ListView listvie;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private SharedPreferences sharedPreferences;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drop_resume);

		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// findId must run before initview, which uses every view it looks up.
		findId();
		initview();
	}

	public void findId() {
		comeback = (LinearLayout) findViewById(R.id.comeback);
		drop_noneData = (TextView) findViewById(R.id.drop_noneData);
		radioGroup = (RadioGroup) findViewById(R.id.drop_style);
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
	}

	public void initview() {
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabhost.setup();
		// This overload gives the TabHost the local activity manager that tabs with Intent content
		// need; without it, adding such a tab throws IllegalStateException.
		tabhost.setup(this.getLocalActivityManager());
		Intent intent = new Intent();
		intent.setClass(this, Drop_All_Activity.class);
		Intent intent11 = new Intent(this, Drop_Face_Activity.class);
		Intent intent2 = new Intent(this, Drop_SuccessActivity.class);
		Intent intent3 = new Intent(this, Drop_LookedActivity.class);
		Intent intent4 = new Intent(this, Drop_NoneDataActivity.class);

		// Each tag also serves as the indicator text. The add order makes tabs 0–4 All, Success,
		// Looked, Face and NoneData.
		tabhost.addTab(tabhost.newTabSpec("全部").setIndicator("全部")
				.setContent(intent));
		tabhost.addTab(tabhost.newTabSpec("投递成功").setIndicator("投递成功")
				.setContent(intent2));
		tabhost.addTab(tabhost.newTabSpec("被查看").setIndicator("被查看")
				.setContent(intent3));
		tabhost.addTab(tabhost.newTabSpec("通知面试").setIndicator("通知面试")
				.setContent(intent11));
		tabhost.addTab(tabhost.newTabSpec("不合适").setIndicator("不合适")
				.setContent(intent4));

		// Shows the "全部" tab first, whatever the layout's RadioGroup starts with checked.
		tabhost.setCurrentTabByTag("全部");

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button id maps to one tag; any other id falls to default and keeps the
				// current tab.
				switch (checkedId) {
				case R.id.drop_all:
					tabhost.setCurrentTabByTag("全部");
					break;
				case R.id.drop_success:
					tabhost.setCurrentTabByTag("投递成功");
					break;
				case R.id.drop_looked:
					tabhost.setCurrentTabByTag("被查看");
					break;
				case R.id.drop_face:
					tabhost.setCurrentTabByTag("通知面试");
					break;
				case R.id.drop_nolooked:
					tabhost.setCurrentTabByTag("不合适");
					break;

				default:
					break;
				}
			}
		});

	}

}
