/*
 * Shows the personal-center menu and gates each entry on whether a username is stored in the
 * "user" preferences. Without one, the login button opens LoginTabhost for a result and each menu
 * entry shows a please-log-in dialog. With one, the login button is hidden and a greeting is
 * shown. The resume entry chooses between two resume screens by the userNamestate flag. Back must
 * be pressed twice within two seconds to exit the app through MyApplication.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.resume.Mine_Resume_Activity;
import com.ZalreLor.resume.Resume_FatherActivity;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

public class Person_CenterActivity extends Activity {
	private LinearLayout my_resume, hidden, drop_resume, dingyue,changepassword;
	private TextView username;
	private Button login, login_submit;
	private SharedPreferences sharedPreferences;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	/**
	 * Time of the last hint-showing back press, in milliseconds; starting at 0 makes the first
	 * press always show the hint.
	 */
	private long temptime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center);
		findById();
		initview();
	}

	public void findById() {
		// login and login_submit are looked up from the same id, so both fields refer to one
		// button.
		login = (Button) findViewById(R.id.login_submit);
		username = (TextView) findViewById(R.id.userstate);
		hidden = (LinearLayout) findViewById(R.id.job_hidden_list);
		drop_resume = (LinearLayout) findViewById(R.id.drop_resume);
		dingyue = (LinearLayout) findViewById(R.id.dingyue);
		my_resume = (LinearLayout) findViewById(R.id.my_Resume);
		changepassword=(LinearLayout) findViewById(R.id.change_password);
		login_submit = (Button) findViewById(R.id.login_submit);
	}

	public void initview() {
		sharedPreferences = this.getSharedPreferences("user", MODE_PRIVATE);
		// Login state is read once here; a later login only updates the views through
		// onActivityResult.
		if (sharedPreferences.getString("username", "").equals("")) {
			login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Request code 100 is what onActivityResult checks before refreshing the
					// views.
					bundle.putString("login_state", "20");
					Intent intent = new Intent(Person_CenterActivity.this,
							LoginTabhost.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 100);
				}
			});
		} else {
			login.setVisibility(View.GONE);
			login_submit.setText("注销");
			username.setText("你好，" + sharedPreferences.getString("username", ""));
		}

		my_resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, so a login that happened after the screen opened is seen
				// here.
				if (!sharedPreferences.getString("username", "").equals("")) {
					Intent intent = new Intent(Person_CenterActivity.this,
							sharedPreferences.getString("userNamestate", "").equals("1") ? Resume_FatherActivity.class : Mine_Resume_Activity.class);
					startActivity(intent);
				} else {
					new AlertDialog.Builder(Person_CenterActivity.this)
							.setTitle("信息提示").setMessage("您还没有登录！请先登录。")
							.setPositiveButton("确定", null).create().show();
				}

			}
		});

		hidden.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This entry and the ones after it reopen the "user" store and check username the
				// same way before opening their screens.
				SharedPreferences sharedPreferences = Person_CenterActivity.this
						.getSharedPreferences("user", MODE_PRIVATE);
				if (sharedPreferences.getString("username", "").equals("")) {
					new AlertDialog.Builder(Person_CenterActivity.this)
							.setTitle("信息提示").setMessage("您还没有登录！请先登录。")
							.setPositiveButton("确定", null).create().show();
				} else {
					Intent intent = new Intent(Person_CenterActivity.this,
							Person_Hidden_Activity.class);
					startActivity(intent);
				}
			}
		});

		changepassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = Person_CenterActivity.this
						.getSharedPreferences("user", MODE_PRIVATE);
				if (sharedPreferences.getString("username", "").equals("")) {
					new AlertDialog.Builder(Person_CenterActivity.this)
							.setTitle("信息提示").setMessage("您还没有登录！请先登录。")
							.setPositiveButton("确定", null).create().show();
				} else {
					Intent intent = new Intent(Person_CenterActivity.this,
							ChangePasswordActivity.class);
					startActivity(intent);
				}
			}
		});
	
		drop_resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = Person_CenterActivity.this
						.getSharedPreferences("user", MODE_PRIVATE);
				if (sharedPreferences.getString("username", "").equals("")) {
					new AlertDialog.Builder(Person_CenterActivity.this)
							.setTitle("信息提示").setMessage("您还没有登录！请先登录。")
							.setPositiveButton("确定", null).create().show();
				} else {
					Intent intent = new Intent(Person_CenterActivity.this,
							Drop_Resume_Activity.class);
					startActivity(intent);
				}
			}
		});

		dingyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = Person_CenterActivity.this
						.getSharedPreferences("user", MODE_PRIVATE);
				if (sharedPreferences.getString("username", "").equals("")) {
					new AlertDialog.Builder(Person_CenterActivity.this)
							.setTitle("信息提示").setMessage("您还没有登录！请先登录。")
							.setPositiveButton("确定", null).create().show();
				} else {
					Intent intent = new Intent(Person_CenterActivity.this,
							Show_Order_Activity.class);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(requestCode);
		// Ignores resultCode and relies on the login screen having stored username; this greeting
		// omits the prefix that initview adds.
		if (requestCode == 100) {
			if (!sharedPreferences.getString("username", "").equals("")) {
				System.out.println("执行了吗?");
				login.setVisibility(View.GONE);
				username.setText(sharedPreferences.getString("username", ""));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK // 如果是返回事件
				&& event.getAction() == KeyEvent.ACTION_DOWN) {// 同时是按下事件
			// Example: a press at t=0 shows the hint and sets temptime; a second press 1500 ms
			// later exits, while one 2500 ms later only shows the hint again.
			if (System.currentTimeMillis() - temptime > 2000) {
				System.out.println(1);
				Toast.makeText(this, "请在按一次返回退出", Toast.LENGTH_LONG).show();
				temptime = System.currentTimeMillis();
				result = true;
			} else {
				MyApplication.getInstance().exit();
				result = true;
			}
		} else {
			// Other keys, and back events that are not key-down, get the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
