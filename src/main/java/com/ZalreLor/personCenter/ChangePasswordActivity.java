/*
 * Checks the new password twice on the main thread, then sends the change from a background thread
 * and shows the reply through the handler; only the success text closes the screen, once its
 * dialog is confirmed. The stored "state" preference serves as the user id, both for the login
 * check in onCreate and in the request. onActivityResult closes the screen if the login returned
 * without an id.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import java.util.regex.Pattern;

/**
 * Changes the logged-in user's password: the old one, the new one twice (the register rule, 6 to
 * 16 printable characters), sent as ChangePassword. A user with no id yet (only registered) logs
 * in first, through LoginTabhost with login_state "9".
 */
public class ChangePasswordActivity extends Activity {
	private LinearLayout comeback;
	private EditText old_pwd, new_pwd, re_pwd;
	private Button button;
	private SharedPreferences sharedPreferences;
	private GetZalreLorData getZalreLor = new GetZalreLorData();

	/**
	 * Every message is treated as the reply to the change; msg.what is not read.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			final String result = (String) msg.obj;
			new AlertDialog.Builder(ChangePasswordActivity.this).setTitle("信息提示")
					.setMessage(result)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (result.equals("修改密码成功")) {
								finish();
							}
						}
					}).create().show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		old_pwd = (EditText) findViewById(R.id.change_oldpwd);
		new_pwd = (EditText) findViewById(R.id.change_newpwd);
		re_pwd = (EditText) findViewById(R.id.change_repwd);
		button = (Button) findViewById(R.id.change_submit);
		// Request code 100 ties the login's return to onActivityResult, and the form below is
		// still set up in the meantime.
		if (sharedPreferences.getString("state", "").equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString("login_state", "9");
			Intent intent = new Intent(this, LoginTabhost.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
		}
		comeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passwords are read untrimmed; a space in the new one fails the pattern, because
				// the range 0x21 to 0x7E leaves the space out.
				final String oldPassword = old_pwd.getText().toString();
				final String newPassword = new_pwd.getText().toString();
				if (oldPassword.equals("") || newPassword.equals("")) {
					mDialog("请输入原密码和新密码！");
				} else if (!Pattern.matches("^[\\x21-\\x7E]{6,16}$", newPassword)) {
					mDialog("密码的长度要在6到16位之间！");
				} else if (!newPassword.equals(re_pwd.getText().toString())) {
					mDialog("两次的密码输入不一致！");
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The id is read again here, so an id set by the login flow is used.
							String result = getZalreLor.getdatas("ChangePassword", "userId",
									sharedPreferences.getString("state", ""), "oldPassword", oldPassword,
									"newPassword", newPassword);
							Message message = handler.obtainMessage();
							message.obj = result;
							message.sendToTarget();
						}
					}).start();
				}
			}
		});
	}

	public void mDialog(String str) {
		new AlertDialog.Builder(this).setTitle("信息提示").setMessage(str)
				.setPositiveButton("确定", null).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LoginTabhost hands back no result of its own: the stored id tells whether the user logged in.
		if (requestCode == 100 && sharedPreferences.getString("state", "").equals("")) {
			finish();
		}
	}
}
