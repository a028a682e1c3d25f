/*
 * Logs a user in and then sends them on to the screen chosen by the launching intent. The name
 * field is prefilled from the "user" preferences. Input is first checked locally: both fields must
 * be filled, the name must fit one of two patterns, and the device must be online. A worker thread
 * then calls the APPLogin service: known error replies each show a dialog, and any other reply is
 * parsed as a success. On success the user's type, id, name and a salted hash of the password are
 * stored, and the login_state extra decides whether to start another activity or to set a result
 * and finish.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.personCenter.ChangePasswordActivity;
import com.ZalreLor.personCenter.Drop_Resume_Activity;
import com.ZalreLor.personCenter.Person_CenterActivity;
import com.ZalreLor.personCenter.Person_Hidden_Activity;
import com.ZalreLor.personCenter.Show_Order_Activity;
import com.ZalreLor.resume.Mine_Resume_Activity;
import com.ZalreLor.resume.Resume_FatherActivity;
import com.ZalreLor.shopping.Account_Person_Center_Activity;
import com.ZalreLor.shopping.Shopping_All_List_fragment;
import com.lodk.dnie.R;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	private LinearLayout login_use;
	/**
	 * Reused as a plain holder: companyName receives the reply's "type" field and add receives its
	 * "userid".
	 */
	private Person person = new Person();
	private SharedPreferences sharedPreferences;
	/**
	 * Values are only staged on this editor until the commit after a successful parse.
	 */
	private SharedPreferences.Editor editor;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private EditText login_name, login_password;
	private TextView login_forgetpwd;
	private Button button;
	/**
	 * Read from the launching intent; selects where to go after a successful login.
	 */
	private String login_state;
	private String username = null;
	/**
	 * Used only for the connectivity check before a request.
	 */
	MyApplication myApplication=new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// The launching intent must carry extras containing "login_state".
		login_state = getIntent().getExtras().getString("login_state");
		findById();
		initView();

	}

	public void findById() {
		login_use=(LinearLayout) findViewById(R.id.login_use);
		login_name = (EditText) findViewById(R.id.login_name);
		login_password = (EditText) findViewById(R.id.login_pwd);
		button = (Button) findViewById(R.id.login_submit);
		login_forgetpwd = (TextView) findViewById(R.id.login_forgetpassword);

		sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// Defaults to an empty string, so the field is empty when no name has been saved yet.
		username = sharedPreferences.getString("username", "");
		if (username != "" || username != null) {
			login_name.setText(username);
		}

	};

	public void initView() {
		// Both fields clear their hint while focused and, on losing focus, show their current text
		// as the hint.
		login_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					login_name.setHint("");
				} else {
					login_name.setHint(login_name.getText().toString());
				}
			}
		});
		login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					login_password.setHint("");
				} else {
					login_password.setHint(login_password.getText().toString());
				}
			}
		});
		login_forgetpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (login_name.getText().toString().equals("")
						|| login_password.getText().toString().equals("")) {
					mDialog("请检查用户名和密码是否为空！");
				} else if (IsMatch(login_name.getText().toString(),
						"^[a-zA-Z0-9@.]\\w{5,15}$")
						|| IsMatch(
								login_name.getText().toString(),
								"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
					// Offline, only a toast is shown and no thread is started.
					if(myApplication.internetState()){
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The network call blocks, so it runs off the main thread.
								String result = getZalreLor.getdatas("APPLogin", "username",login_name.getText().toString(), "password",login_password.getText().toString());
								System.out.println("sssssssssssssss" + result);
								// This reply leaves the screen as it is, with no message.
								if (result.equals("未获得数据")) {
									
								} else if (result.equals("用户名不存在")) {
									// Each known error reply is shown as the dialog message;
									// dialogs must be built on the UI thread, hence runOnUiThread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog alert = new AlertDialog.Builder(
													LoginActivity.this).setTitle("信息提示")
													.setMessage(result)
													.setNegativeButton("确定", null)
													.setPositiveButton("取消", null).create();
											alert.show();
										}
									});

								} else if (result.equals("该账号已经停用")) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog alert = new AlertDialog.Builder(
													LoginActivity.this).setTitle("信息提示")
													.setMessage(result)
													.setNegativeButton("确定", null)
													.setPositiveButton("取消", null).create();
											alert.show();
										}
									});
								} else if (result.equals("密码长度格式不正确")) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog alert = new AlertDialog.Builder(
													LoginActivity.this).setTitle("信息提示")
													.setMessage(result)
													.setNegativeButton("确定", null)
													.setPositiveButton("取消", null).create();
											alert.show();
										}
									});
								} else if (result.equals("密码不正确")) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog alert = new AlertDialog.Builder(
													LoginActivity.this).setTitle("信息提示")
													.setMessage(result)
													.setNegativeButton("确定", null)
													.setPositiveButton("取消", null).create();
											alert.show();
										}
									});
	
								} else if (result.equals("用户名或密码错误！")) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog alert = new AlertDialog.Builder(
													LoginActivity.this).setTitle("信息提示")
													.setMessage(result)
													.setNegativeButton("确定", null)
													.setPositiveButton("取消", null).create();
											alert.show();
										}
									});
	
								} else {
	
									// Any other reply counts as a success: its first five
									// characters are dropped and the rest is parsed as JSON with a
									// "Table1" array.
									String state = result.substring(5);
									System.out.println(state);
									System.out.println(result);
									try {
										JSONArray array = new JSONObject(state)
												.getJSONArray("Table1");
										// Each row overwrites both fields, so the last row's
										// values are the ones kept.
										for (int n = 0; n < array.length(); n++) {
											person.setCompanyName(array.getJSONObject(n)
													.getString("type"));
											person.setAdd(array.getJSONObject(n).getString(
													"userid"));
										}
									} catch (JSONException e) {
										// not a login reply: nothing is stored and the screen stays
										e.printStackTrace();
										return;
									}
	
									// Key userNamestate holds the type, state holds the user id,
									// and username holds the typed name, which prefills the field
									// on the next visit.
									editor.putString("userNamestate",person.getCompanyName());
									editor.putString("state", person.getAdd());
									editor.putString("username", login_name
											.getText().toString());
									try {
										// Nothing reads the password back: only a salted one-way hash of it is kept.
										byte[] salt = new byte[16];
										// The 16 random salt bytes are stored next to the PBKDF2
										// result (10000 iterations, 256 bits) as base64 salt, a
										// colon, then base64 hash. If hashing throws, the stored
										// password is left unchanged and the other values still
										// commit.
										new SecureRandom().nextBytes(salt);
										byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
												login_password.getText().toString().toCharArray(), salt, 10000, 256)).getEncoded();
										String pass= Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
										editor.putString("password", pass);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Written synchronously on the worker thread, before any
									// navigation.
									editor.commit();
									// Values "2", "8" and "9" finish with result code 10, "20"
									// with result code 1, and "4" simply finishes. The other
									// listed values start a screen, with "1" also passing a bundle
									// to the main tab screen. A value not listed leaves this
									// screen open after the data is saved.
									if (login_state.equals("1")) {
										Bundle bb = new Bundle();
										bb.putString("登录", "注销");
										finish();
										Intent intent = new Intent(LoginActivity.this,
												MainTabHostActivity.class);
										intent.putExtras(bb);
										LoginActivity.this.startActivity(intent);
									} else if (login_state.equals("2")) {
										Intent intent = new Intent(
												LoginActivity.this,
												Person_CenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										setResult(10, intent);
										finish();
									} else if (login_state.equals("3")) {
										// A type of "1" opens Resume_FatherActivity; any other
										// type opens Mine_Resume_Activity.
										if (person.getCompanyName().equals("1")) {
											finish();
											Intent intent = new Intent(
													LoginActivity.this,
													Resume_FatherActivity.class);
											LoginActivity.this.startActivity(intent);
										} else {
											finish();
											Intent intent = new Intent(
													LoginActivity.this,
													Mine_Resume_Activity.class);
											LoginActivity.this.startActivity(intent);
	
										}

														
									}
									else if (login_state.equals("4")) { 
										finish();
									} else if (login_state.equals("5")) {
										finish();
										Intent intent = new Intent(LoginActivity.this,
												Person_Hidden_Activity.class);
										LoginActivity.this.startActivity(intent);
									}

									else if (login_state.equals("6")) {
										finish();
										Intent intent = new Intent(
												LoginActivity.this,
												Drop_Resume_Activity.class);
										LoginActivity.this.startActivity(intent);
										
										
									} else if (login_state.equals("7")) {
										finish();
										Intent intent=new Intent(
												LoginActivity.this,
												Show_Order_Activity.class);
										LoginActivity.this.startActivity(intent);
									}

									else if (login_state.equals("8")) {
										Bundle bb = new Bundle();
										bb.putString("state", "job");
										Intent intent = new Intent(
												LoginActivity.this,
												Show_Order_Activity.class);
										intent.putExtras(bb);
										setResult(10, intent);
										finish();
										finish();
									} else if(login_state.equals("9")){
										Intent intent=new Intent(LoginActivity.this,ChangePasswordActivity.class);
										setResult(10, intent);
										finish();
										finish();
									}else if(login_state.equals("20")){
										System.out.println("执行了吗");
										Bundle bundle=new Bundle();
										bundle.putString("username", login_name.getText().toString());
										Intent i=new Intent();
										i.putExtras(bundle);
										// Hands the typed name back to the caller with result code
										// 1.
										setResult(1, i);
										finish();
										finish();
									}else if(login_state.equals("10")){
										finish();
										Intent intent=new Intent(LoginActivity.this,Account_Person_Center_Activity.class);
										LoginActivity.this.startActivity(intent);
									}else if(login_state.equals("11")){
										finish();
										Intent intent=new Intent(LoginActivity.this,Shopping_All_List_fragment.class);
										LoginActivity.this.startActivity(intent);
									}
								}
							}
						}).start();
					}else{
						Toast.makeText(LoginActivity.this,"网络连接错误！", Toast.LENGTH_SHORT).show();
					}

					
				} else {
					mDialog("用户名不正确!");
				}

				

			}
		});

	}

	/**
	 * Both buttons have null listeners, so either one just dismisses the dialog.
	 */
	public void mDialog(String str) {
		new AlertDialog.Builder(this).setTitle("信息提示").setMessage(str)
				.setPositiveButton("确定", null).setNegativeButton("取消", null)
				.create().show();
	}

	/**
	 * matches() requires the whole string to fit the pattern; the pattern is compiled on every
	 * call.
	 */
	public boolean IsMatch(String str, String patternStr) {
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result;
		// Back returns result code 10 with an intent naming Person_CenterActivity, then finishes
		// and consumes the key; all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent=new Intent(this,Person_CenterActivity.class);
			setResult(10, intent);
			finish();
			result=true;
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
