/*
 * Entry screen for the loan feature. It shows an applicant count, first from the launching
 * intent's "count" extra and then from a background fetch. download() starts the fetch thread
 * together with a 500 ms timer, and both report to the handler by message code. If the fetch
 * message arrives first it cancels the timer and updates the count; if the timer fires first it
 * shows a timeout notice, interrupts the thread and closes the screen. The card button opens the
 * application form only when a login state is stored.
 */
package com.ZalreLor.microlending;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.LogUtil;
import com.ZalreLor.Util.Myutil;
import com.lodk.dnie.R;

import java.util.Timer;
import java.util.TimerTask;

public class Micro_lend_main_ac extends Activity implements View.OnClickListener{
	private static final String TAG = "Micro_lend_main_ac";
	private TextView count;
	private Timer timer;
	private Thread Download;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private String res;
	/**
	 * Reads the "user" preferences file, whose "state" entry gates entry to the form.
	 */
	private SharedPreferences shpre;
	
	@SuppressLint("StringFormatMatches")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_lend_main);
		shpre = getSharedPreferences("user",MODE_PRIVATE);
		findById();
		
		String formate =   
		        getResources().getString(R.string.micro_lend_main_hx_appliedcount);
		Log.i(TAG,"-------开卡人数---------"+res);
		// Shows the count passed by the launching screen until the fetch result replaces it.
		count.setText(String.format(formate,getIntent().getStringExtra("count")));
		download();
	}
	
	public void findById(){
		findViewById(R.id.micro_lend_main_hx_card).setOnClickListener(this);
		count = (TextView) findViewById(R.id.count);
	}
	public void download(){
		Download = new Thread(){
			@Override
			public void run() {
				super.run();
				// A blocking call on this worker thread; res is read by the handler only after
				// message 111.
				res = getZalreLorData.getdatas("GetMemberDebtCount");
				Message msg = new Message();
				msg.what = 111;
				handler.sendMessage(msg);
			}
		};
		Download.start();
		timer = new Timer();
		// A 500 ms deadline for the fetch; code 999 marks the timeout and 111 marks success.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 999;
				handler.sendMessage(msg);
			}
		}, 500);
	}
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 111:	//线程执行成功
				// Cancelling here stops the pending timeout if it has not fired yet.
				timer.cancel();
				
				String formate =   
				        getResources().getString(R.string.micro_lend_main_hx_appliedcount);
				Log.i(TAG,"-------开卡人数---------"+res);
				count.setText(String.format(formate,res));
				break;
			case 999:
				Myutil.showMsg(Micro_lend_main_ac.this, getResources().getString(R.string.load_out));
				// The thread is interrupted and the reference dropped before the activity
				// finishes.
				Download.interrupt();
				Download = null;
				timer.cancel();
				finish();
				break;
			}
		
		}
		
	};
	
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.micro_lend_main_hx_card:
			//检测登录状态再进入
			LogUtil.i(TAG, "------------------"+shpre.getString("state", null));
			// A missing "state" entry counts as not logged in, so only a message is shown.
			if(shpre.getString("state", null)==null){
				Myutil.showMsg(getApplicationContext(), "请登录后操作！");
			}else{
				Intent intent = new Intent(Micro_lend_main_ac.this,Micro_lend_first_ac.class);
				startActivity(intent);
			}
			break;
		}
	}

}
