/*
 * Runs a job search screen where the query comes from typed text or from speech recognition, and
 * pages through matching postings in a pull-to-refresh list. A search button, the final speech
 * result, a pull-down refresh or a load-more request each start loadData. loadData fetches one
 * page of 10 on a worker thread and posts it to the handler. The handler then replaces or extends
 * listCompany, which the list adapter displays. The page counter index and the shared listCompany
 * are the state that ties these calls together.
 */
package com.ZalreLor.xunfei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ExpandAbleListView.ListViewAdapter;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.Util.MyApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作搜索-->搜索界面, 实现语音识别
 */

public class SpeechUnderStander extends Activity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	private static String TAG = "SpeechUnderStander";
	private LinearLayout comeback;			//左上角返回按钮
	private AutoListView listview;			//列表结果
	private RecognizerDialog dialog;		//语音识别后的文本框
	private TextView searchResult;
	private LinearLayout mic;				//讯飞语音识别的话筒按钮
	private Button search_Button;				//搜索按钮
	private EditText edit;				//输入框控件
	private ListViewAdapter listviewAdapter;
	private SharedPreferences preferences; // 取城市值保存
	/**
	 * The same fetch helper is handed to every ListViewAdapter built here, so the adapter and
	 * loadData share one instance.
	 */
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private ProgressDialog mydialog = null;
	/**
	 * Each adapter is built over this exact list object, so notifyDataSetChanged in the handler
	 * shows whatever the handler put into it. The list is only changed on the UI thread, inside
	 * handleMessage.
	 */
	private List<Company> listCompany = new ArrayList<Company>();
	MyApplication myApplication = new MyApplication();
	private int index = 0;
	/**
	 * Holds the trimmed text set by the search button; in the shown code it is read only by log
	 * calls.
	 */
	private String contents ="";
	/* 
	 * 搜索出结果后的handler
	 */
	private final int SEARCH = 100;
	/*
	 *  上下拉刷新
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The worker thread always posts a non-null List<Company>, possibly empty. what 0
			// replaces the list and what 1 appends, so a refresh returning 4 rows leaves 4 items,
			// while a load-more returning 4 after 10 leaves 14.
			List<Company> result = (List<Company>) msg.obj;
			switch (msg.what) {
				// 刷新
				case 0:
					listview.onRefreshComplete();
					listCompany.clear();
					listCompany.addAll(result);
					break;
				// 加载更多
				case 1:
					listview.onLoadComplete();
					listCompany.addAll(result);
					break;
			}
			// Reports only this page's row count to the list, not the running total.
			listview.setResultSize(result.size());
			listviewAdapter.notifyDataSetChanged();
		}
	};

	
	int ret = 0;// 函数调用返回值
	private Toast mToast;

	
	/**
	 * 初始化监听器。
	 */
	private InitListener speechUnderstanderListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "speechUnderstanderListener init() code = " + code);
			// A code of 0 means the speech engine initialised, so the mic stays usable only after
			// a successful init.
			if (code == 0) {
				// 初始化成功后启用话筒按钮
				findViewById(R.id.mic).setEnabled(true);
			}
		}
	};


	/** 语音识别交互界面。 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// 解析语音识别后返回的json格式的结果
			String text = JsonParser.parseIatResult(results.getResultString());
			// Recognition text arrives in several fragments, so each one is appended rather than
			// replacing the field.
			edit.append(text);
			edit.setSelection(edit.length());	//将导航点移动到文字最后
			Log.d(TAG, "initData()--------start-------"+isLast);
			// The search runs once, on the final fragment, using the full sentence accumulated in
			// the field.
			if(isLast) {
				initData();
				Log.d(TAG, "initData()--------"+contents);
				// A fresh adapter is built over the same listCompany, which replaces the old
				// adapter and re-registers the listeners on the list.
				listviewAdapter = new ListViewAdapter(SpeechUnderStander.this, listCompany,getZalreLorData);
				listview.setAdapter(listviewAdapter);
				listview.setOnRefreshListener(SpeechUnderStander.this);
				listview.setOnLoadListener(SpeechUnderStander.this);
				Log.d(TAG, "initData()--------end");
			}
		}
		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 讯飞语音		设置你申请的应用appid
		SpeechUtility.createUtility(SpeechUnderStander.this, "appid=YOUR_APP_ID");
		setContentView(R.layout.search_mainview);
		// One Toast is created up front and reused by showTip, so a new tip replaces the shown
		// text instead of queueing another toast.
		mToast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
		findById();
	//  查看网络
		if(myApplication.internetState()){
			// Listeners, the recognizer dialog and the list are set up only when online. Offline,
			// dialog and listview stay null, and onDestroy checks for that.
			bindListener();
			dialog = new RecognizerDialog(this, speechUnderstanderListener);
			listview = (AutoListView) findViewById(R.id.search);
			// 列表点击
			listviewAdapter = new ListViewAdapter(this, listCompany,getZalreLorData);
			listview.setAdapter(listviewAdapter);
			listview.setOnRefreshListener(this);
			listview.setOnLoadListener(this);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// With 12 rows counted, position 10 opens details but position 11 is ignored.
					if (listview.getCount()-position>=2) {		//更多最后一条 点击会崩溃
            			// The id and name are read back from the tapped row's TextViews, not from
            			// listCompany.
            			TextView tv_companyid = (TextView) view.findViewById(R.id.companyid);
            			TextView tv_companyName = (TextView) view.findViewById(R.id.jobName);
            			Bundle b = new Bundle();
    	    			b.putString("companyid", tv_companyid.getText().toString());		// 传值直接跳转
    	    			b.putString("companyname", tv_companyName.getText().toString());
    	    			Intent i = new Intent(SpeechUnderStander.this, Full_Job_DetaileActivity.class);
    	    			i.putExtras(b);
    	    			startActivity(i);
					}
				}
			});
		}else{
			Toast.makeText(SpeechUnderStander.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 查找控件
	 */
	public void findById() {
		searchResult = (TextView) findViewById(R.id.noSearch);		//含有搜索记录
		search_Button = (Button) findViewById(R.id.main_search);	//搜索按钮
		edit = (EditText) findViewById(R.id.mian_content);		//搜索内容
		comeback = (LinearLayout) findViewById(R.id.comeback);	//点击返回
		mic = (LinearLayout) findViewById(R.id.mic);			//点击麦克
	}

	/**
	 * @Listen 监听事件
	 */
	public void bindListener() {
		// 返回
		comeback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// 识别语音
		mic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Parameters are applied before every show, and the field is cleared because
				// onResult appends to it.
				setParam();
				edit.setText(""); // 每次点击清空
				dialog.setListener(recognizerDialogListener);
				dialog.show();
				
			}
		});
		// 搜索
		search_Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The network is re-checked on each tap, since it may have dropped after onCreate.
				if(myApplication.internetState()){
					 String cont = edit.getText().toString().trim();
					 Log.d(TAG, "search_Button"+cont);
					 contents = cont;
					 
					 listview.setVisibility(View.VISIBLE);
					initData();
					listviewAdapter = new ListViewAdapter(SpeechUnderStander.this, listCompany,getZalreLorData);
					listview.setAdapter(listviewAdapter);
					listview.setOnRefreshListener(SpeechUnderStander.this);
					listview.setOnLoadListener(SpeechUnderStander.this);
				}else{
					Toast.makeText(SpeechUnderStander.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}	
			}
		});
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 设置语言
		dialog.setParameter("language", "zh_cn");
		// 设置语言区域
		dialog.setParameter("accent", "mandarin");
		// Speech start and end silence timeouts in milliseconds: four seconds before speaking, one
		// second after. asr_ptt 0 asks for results without punctuation.
		dialog.setParameter("vad_bos", "4000");
		dialog.setParameter("vad_eos", "1000");
		dialog.setParameter("asr_ptt", "0");
	}

	/**
	 * 到时候会用toast显示出来，显示到界面上
	 */
	private void showTip(final String str) {
		// toast本身是在UI线程显示的，但是当我们在多线程中触发了toast，那么必须要使用runOnUiThread()方法
		runOnUiThread(new Runnable() {
			public void run() {
				mToast.setText(str);
				mToast.show();
			}
		});
	}

	/**
	 * @param what 刷新(0)或加载更多(1)
	 */
	public void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every request, including the first page, waits a fixed two seconds before
					// the network call.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 没有结果
				List<Company> companys = new ArrayList<Company>();
				// index is the page number sent as CurrentIndex and is raised before each request,
				// so the first request of a new search (initData) or after onRefresh, which reset
				// it, asks for page 1; onLoad keeps counting from the current page.
				index++;
				// 取城市值
				preferences = getSharedPreferences("city", Context.MODE_PRIVATE);
				// The query uses the live text of the input field, 10 rows per page, and the saved
				// city, or an empty string if none was saved.
				String result = getZalreLorData.getdatas("SearchJobCompany", "JobCompanyName", edit.getText().toString(), 
						"CurrentIndex",index,"PageSize",10,"city",preferences.getString("city", ""));
				Log.d(TAG, "content--"+contents);
				System.out.println(result);
				// The literal no-records reply skips parsing, so an empty list is still posted and
				// the list completes its refresh or load.
				if (!result.equals("无搜索记录"))
				{	//有结果 返回数据
					try {
						JSONObject jsonobject = new JSONObject(result);
						JSONArray jsonArray = jsonobject.getJSONArray("Table1"); // 获取数据
						for (int i = 0; i < jsonArray.length(); i++) {
							Company company = new Company();
							company.setCompanyId(jsonArray.getJSONObject(i).getString("jobid"));
							company.setCompanyName(jsonArray.getJSONObject(i).getString("coname"));
							company.setCompanyJobName(jsonArray.getJSONObject(i).getString("joName"));
							// 使空值变为0元
							switch (jsonArray.getJSONObject(i).getString("salary")) {
							case "":
								company.setCompanySalary("0" + "元/月");
								break;
							case "0":
								company.setCompanySalary("0" + "元/月");
								break;
							case "2000-3000":
								company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary") + "元/月");
								break;
							case "1000-2000":
								company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary") + "元/月");
								break;
							case "15000":
								company.setCompanySalary("15000" + "元以上");
								break;
							case "12000-15000":
								company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary") + "元/月");
								break;
							case "5000-8000":
								company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary") + "元/月");
								break;
							case "8000-12000":
								company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary") + "元/月");
								break;
							case "3000-5000":
								company.setCompanySalary(jsonArray.getJSONObject(i).getString("salary") + "元/月");
								break;
							}
							company.setCompanyState(jsonArray.getJSONObject(i).getString("jcName"));
							company.setCompanyIntro(jsonArray.getJSONObject(i).getString("Row"));
							companys.add(company);
						}
					} catch (JSONException e) {
						// On a parse failure, rows added before it are kept and still posted.
						e.printStackTrace();
					}
				}
				// The message is sent on every path, so the handler always ends the pending
				// refresh or load state.
				Message message =handler.obtainMessage();
				message.what = what;
				message.obj = companys;
				message.sendToTarget();
			}
		}).start();
	}

	public void initData() {
		// A new search restarts paging before the fetch, so its first request asks for page 1.
		index = 0;
		loadData(0);
		Log.d(TAG, "initData");
	}

	@Override
	public void onRefresh() {
		index = 0;
		loadData(0);
		Log.d(TAG, "onRefresh");
	}

	@Override
	public void onLoad() {
		// Load-more does not reset index, so each call asks for the next page after the last one
		// fetched.
		loadData(1);
		Log.d(TAG, "onLoad");
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放连接
		if (dialog != null) {
			dialog.cancel();
			dialog.destroy();
		}
	}

	@Override
	protected void onResume() {
		 // 讯飞语音
	       SpeechUtility.getUtility().checkServiceInstalled();
		super.onResume();
	}

	
	
}
