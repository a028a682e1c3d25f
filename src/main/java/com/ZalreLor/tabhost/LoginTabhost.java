/*
 * Hosts login and register screens as two activity tabs, with a back control and a label showing
 * the current tab's tag. onCreate looks the views up in findById before initView uses them. The
 * launching Intent's login_state extra is forwarded to the login tab and also decides what back
 * returns: "2" yields result code 10, otherwise finish() is called with no result set. Any result
 * reaching onActivityResult is passed back up with code 1.
 */
package com.ZalreLor.tabhost;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ZalreLor.personCenter.Person_CenterActivity;
import com.ZalreLor.zalrelor.LoginActivity;
import com.ZalreLor.zalrelor.RegisterActivity;
import com.lodk.dnie.R;

/**
 * 
 * 用于装载 Tabhost 的 Activity
 * 
 */
public class LoginTabhost extends ActivityGroup {
	private TabHost tabhost;
	private LinearLayout comeback;
	private RadioGroup radioGroup;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_login_register);
		findById();
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void findById() {
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		textView = (TextView) findViewById(R.id.ids);
	}

	/**
	 * 处理数据绑定,初始化设置
	 */
	public void initView() {
		comeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Extras are read again here, so the activity must be started with them; for
				// example login_state "2" sends back code 10 with an Intent naming
				// Person_CenterActivity.
				if ("2".equals(getIntent().getExtras().getString("login_state"))) {
					System.out.println();
					Intent intent = new Intent(LoginTabhost.this,
							Person_CenterActivity.class);
					setResult(10, intent);
				}
				// the result is handed back at finish(), so it is set first
				finish();
			}
		});
		// The first setup() builds the tab widget so it can be brought to front; the second
		// setup() with the local activity manager lets tabs hold activities started from Intents.
		tabhost.setup();
		tabhost.getTabWidget().bringToFront();
		// 创建页面组管理
		tabhost.setup(getLocalActivityManager());
		// ------------------------用来接收传进来的值，判断是否要数据回传
		Intent intent = new Intent(this, LoginActivity.class);
		// Only login_state is copied into the login tab's extras.
		Bundle bundle = new Bundle();
		bundle.putString("login_state", getIntent().getExtras().getString(
				"login_state"));
		intent.putExtras(bundle);
		tabhost.addTab(tabhost.newTabSpec("登录").setIndicator(createView("登录"))
				.setContent(intent));
		tabhost.addTab(tabhost
				.newTabSpec("注册")
				.setIndicator(createView("注册"))
				.setContent(new Intent(LoginTabhost.this, RegisterActivity.class)));

		// Login is selected and its tag written to the label now, because the change listener is
		// registered afterwards and only handles later switches.
		tabhost.setCurrentTabByTag("登录");
		textView.setText(tabhost.getCurrentTabTag());
		// 当切换的时候执行
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				textView.setText(tabId);
			}
		});
	}

	/**
	 * Builds a tab indicator from the tabrename layout, with name as its text.
	 */
	private View createView(String name) {
		View view = LayoutInflater.from(this).inflate(R.layout.tabrename, null);
		TextView tx = (TextView) view.findViewById(R.id.tabchild_name);
		tx.setText(name);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relays the received data upward with result code 1, whatever the incoming request and
		// result codes, then closes.
		this.setResult(1, data);
		finish();
	}
}
