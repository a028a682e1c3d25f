/*
 * Runs a registration form that accepts either a mobile number, checked against a code fetched
 * from the server, or an account name, checked against a code generated on the device and shown on
 * screen. When focus leaves the name field, the form decides which check applies by toggling the
 * SMS request button and the on-screen code label. Submitting validates in a fixed order: both
 * fields non-empty, password pattern, matching repeat, then the name type and its code. Only when
 * all of these pass is the Register request sent on a worker thread, and its reply is shown in a
 * dialog. Every rejection shows a message through mDialog.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.Yanz.BPUtil;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity{

	private Button button,button1;
	private EditText register_name,register_pwd,register_repwd,register_yanz;
	private String result;
	private GetZalreLorData getZalreLorData;
	/**
	 * SMS code returned by the server for the entered phone number; it stays null until the
	 * request started by button1 completes, so a phone registration submitted before then fails
	 * the code check.
	 */
	private String resultNum;
	private Button yanz_mobile;
	private TextView yanz_my;
	private SharedPreferences sharedPreferences;
	
	/**
	 * The locally generated code currently shown; it is replaced each time yanz_my is tapped, so
	 * only the most recently shown value is accepted.
	 */
	private String  captcha;
	MyApplication myApplication = new MyApplication();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		getZalreLorData = new GetZalreLorData();
		findId();
		initView();
	}
	public void findId(){
		button=(Button) findViewById(R.id.register_submit);
		register_name=(EditText) findViewById(R.id.register_username);
		register_pwd=(EditText) findViewById(R.id.register_password);
		register_repwd=(EditText) findViewById(R.id.register_repassword);
		register_yanz = (EditText) findViewById(R.id.register_yanz);
		// yanz_mobile and button1 both resolve R.id.button, so they are the same view: the button
		// shown for phone numbers is also the one that requests the SMS code.
		yanz_mobile = (Button) findViewById(R.id.button);
		yanz_my = (TextView) findViewById(R.id.yanz_my);
		button1=(Button) findViewById(R.id.button);
	}
	public void initView(){
		// The string that createBitmap returns is the code the user must type back, and it is
		// displayed as text in yanz_my.
		captcha = BPUtil.getInstance().createBitmap();
		yanz_my.setText(captcha);
		System.out.println(captcha);
		
		yanz_my.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				captcha = BPUtil.getInstance().createBitmap();
				yanz_my.setText(captcha);
				System.out.println(captcha);
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The network call runs off the UI thread, and its reply is only stored in
				// resultNum; the user gets no feedback here.
				if(myApplication.internetState()){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							System.out.println(register_name.getText().toString().length());
							resultNum = getZalreLorData.getdatas("message",
									"phoneNum", register_name.getText().toString());
						}
					}).start();
				

				}else{
					Toast.makeText(RegisterActivity.this, "网络未连接！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		/**
		 * 手机号失去焦点时，判断一下是否是手机号，不是，弹出自己写的验证码
		 */
		register_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Acts only when focus leaves the field. Example: 13812345678 matches the mobile
				// pattern (prefix 13, 15 or 18, one more character, then eight digits), so the SMS
				// button appears; alice01 does not match, so the local code label is shown
				// instead.
				if(!hasFocus){
					if(IsMatch(register_name.getText().toString(), "^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")){
						yanz_mobile.setVisibility(View.VISIBLE);
						yanz_my.setVisibility(View.GONE);
					}else{
						yanz_mobile.setVisibility(View.GONE);
						yanz_my.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myApplication.internetState()){
					System.out.println(captcha);
					if(!register_name.getText().toString().equals("")&&!register_pwd.getText().toString().equals("")){
						// Password must be 6 to 16 printable ASCII characters with no space (0x21
						// to 0x7E); for example abc123 passes, while abc 12 fails on the space.
						if(IsMatch(register_pwd.getText().toString(),"^[\\x21-\\x7E]{6,16}$")){
							
							System.out.println("1");
							if(register_repwd.getText().toString().equals(register_pwd.getText().toString())){
								/**
								 * 判断手机号
								 */
								if(IsMatch(register_name.getText().toString(),"^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")){
									// Phone path: the typed code must equal the server-supplied
									// resultNum exactly.
									if(register_yanz.getText().toString().equals(resultNum)){
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												// The reply is shown in a dialog posted back through
												// runOnUiThread; both branches below show the same
												// plain dialog, whether or not the reply is the
												// success text.
												final String result = getZalreLorData.getdatas("Register", 
														"username", register_name.getText().toString(), 
														"password", register_pwd.getText().toString());
												System.out.println("4");
												System.out.println(result);
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														if(result.equals("注册成功")){
															new AlertDialog.Builder(RegisterActivity.this).setTitle("信息提示")
															.setMessage(result).setPositiveButton("确定", null).setNegativeButton("取消", null).create().show();  
														}else{
															System.out.println("6");
															new AlertDialog.Builder(RegisterActivity.this).setTitle("信息提示")
															.setMessage(result).setPositiveButton("确定", null).setNegativeButton("取消", null).create().show();  
														}
													}
												});
											}
										}).start();
									}else{
										System.out.println("7");
										mDialog("请检查你的验证码");
									}
								}else{
									// Account-name path: a letter or digit followed by 5 to 15
									// word characters, so 6 to 16 characters in all; for example
									// user01 passes, while _user1 fails on its first character.
									if(IsMatch(register_name.getText().toString(),"^[a-zA-Z0-9]\\w{5,15}$")){
										// Compared case-sensitively with the last code shown in
										// yanz_my.
										if(register_yanz.getText().toString().equals(captcha)){
											System.out.println("8");
																					
											new Thread(new Runnable() {
												
												@Override
												public void run() {
													System.out.println("9");
													System.out.println(register_name.getText().toString()+"用户名");
													result = getZalreLorData.getdatas("Register", 
															"username", register_name.getText().toString(), 
															"password", register_pwd.getText().toString());
													System.out.println(result);
													if(result.equals("注册成功")){
														
														// This branch builds its dialog on the worker
														// thread, so Looper.prepare gives that thread a
														// message queue and Looper.loop then keeps the
														// thread running to serve the dialog.
														Looper.prepare();
														new AlertDialog.Builder(RegisterActivity.this).setTitle("信息提示")
														.setMessage(result).setPositiveButton("确定",new DialogInterface.OnClickListener(){
															@Override
															public void onClick(DialogInterface dialog,
																	int which) {																
																//实例化SharedPreferences对象（参数1：存储文件名称，参数2：工作模式）
																sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
																//实例化SharedPreferences.Editor对象
																SharedPreferences.Editor editor = sharedPreferences.edit();
																//用putString的方法保存数据
																editor.putString("username", register_name.getText().toString());
																//提交当前数据
																editor.commit();
																// After the name is stored under username in the
																// user preferences, LoginTabhost is opened with
																// login_state set to 1, and finish closes this form
																// so that Back does not return to it.
																Bundle bundle = new Bundle();
																bundle.putString("login_state", "1");
																Intent intent = new Intent(RegisterActivity.this,LoginTabhost.class);
																intent.putExtras(bundle);
																startActivity(intent);
																finish();
															}
															
														}).show();; 
														Looper.loop();
													}else{
														Looper.prepare();
														new AlertDialog.Builder(RegisterActivity.this).setTitle("信息提示")
														.setMessage(result).setPositiveButton("确定", null).setNegativeButton("取消", null).create().show();
														Looper.loop();
														System.out.println("10");
														System.out.println(result);
													}
												}
											}).start();
											
										}else{
											System.out.println("11");
											mDialog("请检查你的验证码");
										}
										
									}else{
										mDialog("用户名错误！");
									}
									
								}
							
							}else {
								System.out.println("12");
								mDialog("两次的密码输入不一致！");
							}
						}else {
							System.out.println("13");
							mDialog("密码的长度要在6到20位之间！");
						}
					}else {
						System.out.println("14");
						mDialog("用户名或密码不正确！");
					}
				}else{
					Toast.makeText(RegisterActivity.this, "网络未连接！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Shared rejection dialog with a fixed title, the given message, and two buttons that only
	 * dismiss it.
	 */
	public void mDialog(String result){
		new AlertDialog.Builder(RegisterActivity.this).setTitle("信息提示")
		.setMessage(result).setPositiveButton("确定", null).setNegativeButton("取消", null).create().show();
	}
	
	// 判断字符串是否完全匹配给定的正则表达式
	public boolean IsMatch(String str, String patternStr) {
		// matches() requires the whole string to fit the pattern; the pattern is compiled anew on
		// every call.
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	@Override
	protected void onStop() {
		// the form stays while the user reads the SMS; it closes once the login opens
		super.onStop();
	}
}
