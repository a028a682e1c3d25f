/*
 * Query screen that checks a name, an ID card number and a code generated on the device, then
 * looks up the debt record for that person. BPUtil supplies the code as text, and tapping it or
 * pressing reset makes a new one. On a valid submit, a worker thread calls "GetMemberDebt" with
 * the name and card. It posts the reply to the main-thread handler, which shows it in a dialog.
 */
package com.ZalreLor.microlending;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Yanz.BPUtil;
import com.lodk.dnie.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Micro_lend_searchrate_ac extends Activity implements View.OnClickListener{
	private TextView tx_yzm;
	private String yzm;
	private EditText name;
	private EditText cardId;
	private EditText code;
	private GetZalreLorData getZalreLorData;
	private static final int TIP = 1;
	private static final String TAG = "Micro_lend_searchrate_ac";
	/**
	 * Runs on the main thread; a TIP message carries the text to show under the bundle key "tip".
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIP:
				mDialog(msg.getData().getString("tip"));
				break;
			}
		
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_lend_ratesearch);
		findById();
		Yzm();
	}
	
	public void findById(){
		tx_yzm = (TextView) findViewById(R.id.micro_search_yz);
		name = (EditText) findViewById(R.id.name);
		cardId = (EditText) findViewById(R.id.cardid);
		code = (EditText) findViewById(R.id.code);
		findViewById(R.id.comeback).setOnClickListener(this);
		findViewById(R.id.reset).setOnClickListener(this);
		findViewById(R.id.okup).setOnClickListener(this);
	}
	
	public void Yzm(){
		// The returned string is both shown to the user and kept in yzm for comparison on submit.
		yzm = BPUtil.getInstance().createBitmap();
		Log.i(TAG, "-------------验证码---"+yzm);
		tx_yzm.setText(yzm);//获取动态验证码后，更新 验证码
		tx_yzm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yzm = BPUtil.getInstance().createBitmap();
				tx_yzm.setText(yzm);//获取动态验证码后，更新 验证码
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comeback:
			finish();
			break;
		case R.id.reset:
			name.setText("");
			cardId.setText("");
			code.setText("");
			// Reset also replaces the code, so an old typed code cannot be reused.
			Yzm();
			break;
		case R.id.okup:
			
			// Declared final so the worker thread can capture it.
			final String names = name.getText().toString().trim();
			
			// The name is only required to be non-empty, unlike the application form's CJK-length
			// rule.
			if(names.length()==0){
				mDialog("名字不能为空");
			}else if(!(IsMatch(cardId.getText().toString().trim(),"^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$")
					||IsMatch(cardId.getText().toString().trim(),"^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"))){
				mDialog("务必填写正确的身份证号码！");
				Log.i(TAG,"----------------务必填写正确的身份证号码！---------");
			}else if(code.getText().toString().trim().length()==0){
				mDialog("验证码不能为空！");
			}else if(!code.getText().toString().trim().equals(yzm)){
				// The comparison with yzm is exact and case-sensitive.
				mDialog("请输入正确的验证码！");
			}else{
				//符合规则则可以做下一步了。
				final String cardid = cardId.getText().toString().trim();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// A new data object is made for each request on the worker thread.
						getZalreLorData = new GetZalreLorData();
						final String result = getZalreLorData.getdatas("GetMemberDebt", "name", names, "card", cardid);
						Log.i(TAG, "-------result-------"+result);
						//拿到数据  发送handler. 更改ui界面
						Message message  = new Message();
						message.what = TIP;
						Bundle bundle = new Bundle ();
						// The raw service reply is shown as is; no parsing is done here.
						bundle.putString("tip",result);
						message.setData(bundle);
						//发送消息
						handler.sendMessage(message);
					}
				}).start();
			}
			break;
		}
	}
	
	//正则验证 通用
	public boolean IsMatch(String text,String patternStr){
		// matches() requires the whole text to fit the pattern.
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(text);
		return m.matches();
	}
	
	/**
	 * 信息提示框
	 * 接受参数  String 内容
	 */
	public void mDialog(String text){
		// Both buttons only close the dialog, since their listeners are null.
		AlertDialog.Builder al=new AlertDialog.Builder(this);
		al.setTitle("信息提示");
		al.setMessage(text);
		al.setPositiveButton("确定",null);
		al.setNegativeButton("取消",null);
		al.create().show();
	}
	
}
