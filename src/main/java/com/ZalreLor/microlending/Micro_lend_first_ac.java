/*
 * Collects a microloan applicant's details (name, ID card number, issuing authority, card date,
 * mobile, sex, employment flag, agreement tick and SMS code) and forwards them to
 * Micro_lend_second_acz. Tapping the code link checks the mobile number, starts a 60-second
 * countdown and fetches a code on a worker thread into resultNum. The next button runs the
 * validations in a fixed order, showing only the first failure. When all pass, it copies the form
 * into the shared person object and sends it in the intent. The card-date field starts at today
 * and is changed through a date picker that a Handler message opens.
 */
package com.ZalreLor.microlending;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZalreLor.Dao.Micro_person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.model.Micro_lend_second_acz;
import com.lodk.dnie.R;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Micro_lend_first_ac extends Activity implements View.OnClickListener{
	
	private EditText micro_mobile_code;
	private TextView micro_mobile_code_get;
	private EditText micro_name;
	private EditText micro_card;
	private EditText micro_cardDate;
	private EditText micro_mobile;
	private EditText micro_cardAddress;
	private RadioButton micro_sex_girl;
	private RadioButton micro_dimission_yes;
	/**
	 * One instance serves every press of next; getSexAndDis overwrites its fields each time before
	 * it is sent.
	 */
	private Micro_person person = new Micro_person();
	private CheckBox micro_isagress;
	private TimeCount time;
	/**
	 * Written by the worker thread. It stays null until the fetch returns, and equals(null) is
	 * false, so the code check cannot pass before a code arrives.
	 */
	private String resultNum;
	private GetZalreLorData getZalreLorData;
	private TextView micro_cardDate_get;
	private Map<String, PListObject> provinceCities;
	
	
	private Calendar c;

	/**
	 * mMonth is zero-based, as Calendar returns it; updateDateDisplay adds 1 only for display.
	 */
	private int mYear,mMonth,mDay;
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Id passed to showDialog; onCreateDialog builds the dialog for it and onPrepareDialog
	 * refreshes it.
	 */
	private static final int DATE_DIALOG_ID = 3;
	private static final String TAG = "Micro_lend_first_ac";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_lend_first);
		getZalreLorData = new GetZalreLorData();
		// Must run before initDate, which attaches a listener to micro_cardDate_get and writes
		// into micro_cardDate.
		findById();
		initDate();
		// 60000 ms total with a tick every 1000 ms, so the link counts down about 60 seconds
		// before it can be tapped again.
		time = new TimeCount(60000, 1000);//构造CountDownTimer对象
	}
	
	public void findById(){
		findViewById(R.id.micro_lend_first_next_btn).setOnClickListener(this);
		micro_cardDate_get = (TextView) findViewById(R.id.micro_cardDate_get);
		micro_mobile_code_get = (TextView) findViewById(R.id.micro_mobile_code_get);
		micro_mobile_code_get.setOnClickListener(this);
		findViewById(R.id.micro_agree).setOnClickListener(this);
		micro_mobile_code = (EditText) findViewById(R.id.micro_mobile_code);
		micro_name = (EditText) findViewById(R.id.micro_name);
		micro_card = (EditText) findViewById(R.id.micro_card);
		micro_cardAddress = (EditText) findViewById(R.id.micro_cardAddress);
		micro_cardDate = (EditText) findViewById(R.id.micro_cardDate);
		micro_mobile = (EditText) findViewById(R.id.micro_mobile);
		micro_sex_girl = (RadioButton) findViewById(R.id.micro_radio_sex_girl);
		micro_dimission_yes = (RadioButton) findViewById(R.id.micro_radio_isdimission_yes);
		micro_isagress = (CheckBox) findViewById(R.id.micro_isagress);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.micro_mobile_code_get:
			//点击后，应该判断电话号码是否为空。不能为空且符合规则
			Log.i(TAG,"----------------验证码获取被点击！---------");
			// Accepts 13 or 18 followed by any digit, or 15 followed by a digit other than 4, then
			// eight digits; e.g. 15912345678 passes and 15412345678 fails.
			if(!IsMatch(micro_mobile.getText().toString().trim(),"^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")){
				mDialog("务必填写正确的手机号！");
				Log.i(TAG,"----------------务必填写正确的手机号！---------");
			}else{
			// Started before the request so onTick makes the link unclickable while the code is
			// awaited.
			time.start();//点击后，开始获取验证码
			// The network call runs off the main thread; it only stores its result in resultNum
			// and updates no view.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					resultNum = getZalreLorData.getdatas("microlendingNote", "phoneNum", micro_mobile.getText().toString().trim());
					Log.i(TAG,"----------------验证码获取成功！---------");
				}
			}).start();
			}
			break;
			
		case R.id.micro_agree:
			showPopupWindow(view);
			break;
		// Validation order: a name of 2 to 5 characters in the CJK range U+4E00 to U+9FA5; then
		// the ID number; then the issuing authority; then the mobile; then the agreement tick;
		// then the code, present and equal to resultNum.
		case R.id.micro_lend_first_next_btn:
			/**
			 * 1：判断所有不能为空的项   name,card，验证码等。
			 * 2：身份证号正确验证  15位或18位号码
			 * 3：手机号以及验证码验证
			 */
			
			if(!IsMatch(micro_name.getText().toString().trim(),"^[\\u4E00-\\u9FA5]{2,5}$")){
				mDialog("请正确填写名字！");
			}else if(!(IsMatch(micro_card.getText().toString().trim(),"^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$")
					||IsMatch(micro_card.getText().toString().trim(),"^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"))){
				// Shown when the ID matches neither form: 18 characters (six-digit area, year
				// starting non-zero, two-digit month, day 00 to 31, three digits, last a digit or
				// X), or 15 digits with a two-digit year.
				mDialog("务必填写正确的身份证号码！");
				Log.i(TAG,"----------------务必填写正确的身份证号码！---------");
			}else if(micro_cardAddress.getText().toString().trim().length()==0){
				// The issuing authority only has to be non-empty after trimming; its content is
				// not checked.
				mDialog("签发机关不能为空！");
			}else if(!IsMatch(micro_mobile.getText().toString().trim(),"^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")){
				mDialog("务必填写正确的手机号！");
				Log.i(TAG,"----------------务必填写正确的手机号！---------");
			}else if(!micro_isagress.isChecked()){
				mDialog("请确认协议！");
				Log.i(TAG,"---------------请确认协议---------");
			}else if(micro_mobile_code.getText().toString().trim().length()==0){
				mDialog("请填写验证码！");
			}else if(!micro_mobile_code.getText().toString().trim().equals(resultNum)){
				// Also reached when the fetch has not returned yet, because resultNum is then
				// null.
				mDialog("请正确填写验证码！");
			}else{
				Log.i(TAG,"----------------验证通过---------");
				
				// Must run before the bundle is built so person carries the current form values,
				// not those from an earlier press.
				getSexAndDis();
				Intent intent = new Intent(Micro_lend_first_ac.this,Micro_lend_second_acz.class);
				
				// 携带参数时采用Bundle

				Bundle bundle = new Bundle();
				// putSerializable requires Micro_person to be Serializable; the receiving screen
				// gets it under the key "person".
				bundle.putSerializable("person", person);
				intent.putExtras(bundle);

				startActivity(intent);
			}
			break;
		}
		
	}
	
	//获取性别已经是否有工作
	public void getSexAndDis(){
		// Values are trimmed as they are copied, so stored fields match what the validations
		// checked.
		person.setName(micro_name.getText().toString().trim());
		person.setCard(micro_card.getText().toString().trim());
		person.setCardAddress(micro_cardAddress.getText().toString().trim());
		person.setMobile(micro_mobile.getText().toString().trim());
		person.setCardDate(micro_cardDate.getText().toString().trim());
		// Sex is stored as a string code: "1" when the girl radio is checked, otherwise "2".
		if(micro_sex_girl.isChecked())
			person.setSex("1");
		else
			person.setSex("2");
		// Employment status is stored as the string "true" or "false", not as a boolean.
		if(micro_dimission_yes.isChecked())
			person.setIsdimission("true");
		else
			person.setIsdimission("false");
		person.setProvinceCities(provinceCities);
		System.out.println(person.getSex()+"       "+person.getIsdimission());
	}
	
	//验证码更新时间   倒计时
	class TimeCount extends CountDownTimer{
		
		/**
		 * An inner class, so its callbacks can reach micro_mobile_code_get. One instance is made
		 * in onCreate and restarted by each valid tap.
		 */
		public TimeCount(long millisInFuture,long countDownInterval)
		{
			//millisInFuture总计时长
			//countDownInterval 时间间隔，　在onTick时触发
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {//计时完毕时触发
			// Re-enables the link and changes its label so the user can request a new code.
			micro_mobile_code_get.setClickable(true);
			micro_mobile_code_get.setText("重新获取");
		}
		@Override
		public void onTick(long millisUntilFinished)
		{//计时过程显示
			micro_mobile_code_get.setClickable(false);
			// Integer division truncates; e.g. 59400 ms left shows "59秒".
			micro_mobile_code_get.setText(millisUntilFinished/1000+"秒");
		}
	}
	
	//----------------日期选择部分---
	//-------------------------------控件初始化
	public void initDate(){
		// setDateTime reads today's date again and writes it into the card-date field, so the
		// field starts filled in.
		initializeViews();
		c = Calendar.getInstance();  
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH); 
		setDateTime();
	}
	private void initializeViews() {
		// The tap is routed through dateandtimeHandler as a Message instead of calling showDialog
		// directly.
		micro_cardDate_get.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Message.what defaults to 0, which equals SHOW_DATAPICK, so the message opens the
				// picker even if this branch is skipped.
				if(micro_cardDate_get.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread where showDialog is allowed.
	 */
	Handler dateandtimeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SHOW_DATAPICK:
				// The first call builds the dialog through onCreateDialog; later calls reuse it
				// and pass through onPrepareDialog.
				showDialog(DATE_DIALOG_ID); 
				break;
			}
		}
	};
	
	public void getDate(){
		
	}
	
	private void setDateTime(){
		final Calendar c = Calendar.getInstance();  
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);   
		updateDateDisplay();
	}
	private void updateDateDisplay(){
		// Month and day are zero-padded below 10; e.g. mMonth 2 and mDay 5 give "-03-05" after the
		// year.
		micro_cardDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0"+ (mMonth + 1) : (mMonth + 1))
			.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}
	/**
	 * Stores the picked date in the fields so that reopening the picker starts from it.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	/**
	 * Only DATE_DIALOG_ID yields a dialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {   
		Dialog dialog = null;   
		switch (id) {   
		case DATE_DIALOG_ID:   
			dialog = new DatePickerDialog(this,
				mDateSetListener, 
				mYear, mMonth, mDay);   
			break;   
		}   
		return dialog;   
	}
	@Override  
	protected void onPrepareDialog(int id, Dialog dialog) {  
		switch (id) {  
		case DATE_DIALOG_ID:  
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);  
			break;  
		default:  
			break;  
		} 
	} 
	//-----------------------------选择日期部分 完毕---
	
	/**
	 * 信息提示框
	 * 接受参数  String 内容
	 */
	public void mDialog(String text){
		// Both buttons have null listeners, so each one only closes the dialog.
		AlertDialog.Builder al=new AlertDialog.Builder(this);
		al.setTitle("信息提示");
		al.setMessage(text);
		al.setPositiveButton("确定",null);
		al.setNegativeButton("取消",null);
		al.create().show();
	}
	
	//正则验证 通用
	public boolean IsMatch(String text,String patternStr){
		// The pattern is compiled on each call; matches() requires the whole text to fit, not just
		// a substring.
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(text);
		return m.matches();
	}
	
	//---------协议弹出
	public void showPopupWindow(View v) {
		Log.i(TAG,"-----showPopupWindow（）");
        View contentView = LayoutInflater.from(this).inflate(R.layout.micro_lend_hxintroduc, null);
        // The final true makes the popup focusable, so it takes input focus while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setTouchable(true);

        // Outside taps dismiss the window; the background drawable set below is what lets older
        // platform versions deliver that dismissal.
        popupWindow.setOutsideTouchable(true);

        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//设置背景
        Log.i(TAG,"-----showPopupWindow（）----end");
        
        // The agreement layout's OK button is the in-window way to close the popup.
        Button btn = (Button) popupWindow.getContentView().findViewById(R.id.micro_btn_ok);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Log.i(TAG,"-----showPopupWindow（）----点击了---ok");
			}
		});
        // Centred over the window that holds the tapped view.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }
	

}
