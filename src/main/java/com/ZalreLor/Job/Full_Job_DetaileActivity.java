/*
 * Detail screen for one job, started with the extras "companyid" and "companyname". It hosts two
 * child activities as tabs in a TabHost, job details and company introduction, and passes each the
 * company id. The favourite button checks login in the "user" preferences, then the network, then
 * calls getZalreLor.getdatas with the job name and id from the starting intent. The share button
 * opens OnekeyShare when the network is available. The header title is the current tab tag, read
 * once at the end of initView.
 */
package com.ZalreLor.Job;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.companyResume.Company_IntroduceActivity;
import com.ZalreLor.onekeyshare.OnekeyShare;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

public class Full_Job_DetaileActivity extends ActivityGroup{

	private TabHost tabhost;
	private TextView titleTextView;
	private TabWidget tabWidget;
	private Button button;
	private LinearLayout comeback;
	private Button hidden;
	private PopupWindow popupWindow ;

	
	/**
	 * Used only by the favourite button; its result is shown as soon as the call returns.
	 */
	private GetZalreLorData getZalreLor  = new GetZalreLorData();
	/**
	 * A separately constructed instance, used here only for its internetState() check.
	 */
	private  MyApplication myApplication= new MyApplication();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_job_detail);
		ShareSDK.initSDK(this);
		// Must run before initView, which dereferences every view field assigned here.
		findId();
		initView();
	}

	public  void findId() {
		tabhost = (TabHost) findViewById(android.R.id.tabhost);
		titleTextView = (TextView) findViewById(R.id.job_name);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		button = (Button) findViewById(R.id.job_share);
		comeback=(LinearLayout)findViewById(R.id.comeback);
		hidden=(Button)findViewById(R.id.hidden);
	}

	
	public  void initView(){		
		// 返回List_Listview	
		comeback.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Finishing this activity returns to whatever screen started it.
				Full_Job_DetaileActivity.this.finish();
			}
		});
		
		// 添加收藏操作
		hidden.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户的登录状态
				SharedPreferences sp=getSharedPreferences("user", MODE_PRIVATE);
				String userName=sp.getString("username", "");
				if (userName.equals("")) {
					Bundle bundle=new Bundle();
					bundle.putString("login_state", "4");
					Intent intent=new Intent(Full_Job_DetaileActivity.this, LoginTabhost.class);
					intent.putExtras(bundle);
					startActivity(intent);		
				} else {
					// Login is checked first, then the network. The title comes from
					// "companyname", the job name every list puts into the intent.
					if (myApplication.internetState()) {
					String UserId=sp.getString("state", "");
					// Needs both extras on the starting intent; getExtras() returns null for an
					// intent without extras, which would fail here.
					String thisResqonse = getZalreLor.getdatas("HouseJob","UserId", UserId, "title", Full_Job_DetaileActivity.this.getIntent().getExtras().getString("companyname"),"JobId",Full_Job_DetaileActivity.this.getIntent().getExtras().getString("companyid"),"UsType",sp.getString("userNamestate", ""));
					// Only the exact success string gives a toast; any other reply text appears in
					// a dialog.
					if (thisResqonse.equals("收藏成功")) {
						Toast.makeText(Full_Job_DetaileActivity.this, thisResqonse, Toast.LENGTH_SHORT).show();
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(Full_Job_DetaileActivity.this).setTitle("消息提示").setMessage(thisResqonse).setNegativeButton("确定", null);	
						builder.create().show();
					}
					}else{
						Toast.makeText(Full_Job_DetaileActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		
		
		
		// 以下是TabHost的实现
		tabhost.setup();
		// Intent-based tab content requires setup with a LocalActivityManager before addTab, or
		// TabHost throws.
		tabhost.setup(this.getLocalActivityManager());			
		Intent intent1 = getIntent();
		intent1.getExtras().getString("companyid");
		// One bundle is shared by both tab intents and carries only the company id, not the job
		// name.
		Bundle bundle = new Bundle();
		bundle.putString("companyid",intent1.getExtras().getString("companyid"));
				
			Intent intent2 = new Intent(this, Job_DetaileActivity.class);
			intent2.putExtras(bundle);
			Intent intent5 = new Intent(this, Company_IntroduceActivity.class);
			intent5.putExtras(bundle);
			// Each tab's tag and its indicator label are the same text, so the tag shown in the
			// title reads like the tab label.
			tabhost.addTab(tabhost.newTabSpec("职位详情").setIndicator(createView("职位详情")).setContent(intent2));
			tabhost.addTab(tabhost.newTabSpec("公司简介").setIndicator(createView("公司简介")).setContent(intent5));
					
		tabhost.setCurrentTabByTag("职位详情");
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing is offered only when internetState() reports a network; otherwise a toast
				// is shown.
				if (myApplication.internetState()) {
					showShare();
				}else{
					Toast.makeText(Full_Job_DetaileActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		titleTextView.setText(tabhost.getCurrentTabTag());
	}
	
	// 分享
	public void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.login, getString(R.string.app_name));
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.jobsite.example");
		// text是分享文本
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径
		oks.setImagePath("");
		// url是分享的链接
		oks.setUrl("http://www.jobsite.example");
		// comment是我对这条分享的评论
		oks.setComment("Hello 小伙伴，快来优蓝网，职位多，待遇好");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.jobsite.example");

		// 启动分享GUI
		oks.show(this); 
	}

	/**
	 * Gives each tab label 18sp text, colours the current tab with R.color.orangle and greys the
	 * others. Each indicator must contain tabchild_name, as createView builds it.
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
	 * Inflates the tabrename layout with no parent and puts the given title in its tabchild_name
	 * text view.
	 */
	private View createView(String title) {
		View view = LayoutInflater.from(this).inflate(R.layout.tabrename, null);
		TextView textView=(TextView)view.findViewById(R.id.tabchild_name);
		textView.setText(title);
		return view;
	}

}
