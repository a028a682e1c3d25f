/*
 * Shows job categories as an expandable list whose rows are top-level categories, each opening to
 * a grid of its subcategories. A worker thread started in initView fetches the categories and
 * then, one request per category, their subcategories. These fill two lists that are read by
 * index, and the results reach the views through the Handler. Tapping a grid cell saves its name
 * to the search-history table and opens Job_Style_listViewActivity with that subcategory's classid
 * and name. The header shows the first three saved history entries, with a button that clears
 * them.
 */
package com.ZalreLor.Job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Dao.Untilty;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.ReGridview;
import com.ZalreLor.Sqlite.DataBaseService;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.zalrelor.Job_Style_listViewActivity;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Full_Time_hot_Activtiy extends Activity {
	private ExpandableListView expandableListView;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	/**
	 * Top-level categories, one per group: the "classid" goes in companyIntro and the "name" in
	 * companyName.
	 */
	private List<Company> list_compamy = new ArrayList<Company>();
	/**
	 * Subcategory lists. Entry i holds the children of list_compamy entry i, because load appends
	 * to both lists in the same loop pass.
	 */
	private List<List<Company>> list_company = new ArrayList<List<Company>>();
	private Handler handler;
	Untilty untilty = new Untilty();
	List<String> list = new ArrayList<String>();
	private int index = 1;
	private mExpandAdapter mex;
	private ProgressBar progressBar;
	

	private Button clear;// 清空按钮

	private TextView first;

	private RelativeLayout rela;

	private List<Company> GridView_list;
	// 搜索历史拼接成的文本
	private String result_search;
	String[] result1;

	private TextView textView;
	private TextView searchHistory;// 搜索记录
	
	private DataBaseService db;
	
	// 搜索历史记录
	private List<String> listHistory = new ArrayList<String>();

	private ReGridview regridView;

	private ProgressDialog m_dialog = null;

	MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.full_time_latestjob);
		handler = new Handler();
		findId();
		// The view is only set up and the load only started when internetState() is true. Otherwise
		// a toast is shown and the list is never filled.
		if (myApplication.internetState()) {
			initView();
		} else {
			Toast.makeText(Full_Time_hot_Activtiy.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Must run before initView and before any posted Runnable, since both use these view fields
	 * without null checks.
	 */
	public void findId(){
		searchHistory = (TextView)findViewById(R.id.full_time_search_hostory);
		clear = (Button)findViewById(R.id.clear);
		rela = (RelativeLayout)findViewById(R.id.rela);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		textView = (TextView)findViewById(R.id.loading);
		expandableListView = (ExpandableListView)findViewById(R.id.list);
	}

	/**
	 * Builds result_search from at most the first three history entries, each followed by a space.
	 * For example, ["java","sales","cook","driver"] gives "java sales cook ". With no history the
	 * text stays empty, and the clear button is neither made visible nor given a listener.
	 */
	public void initView(){

		// 不显示默认的分组指示图标
		expandableListView.setGroupIndicator(null);
		db = new DataBaseService(Full_Time_hot_Activtiy.this);
		db.createTable();
		listHistory = db.selectTable();// 返回查询到的结果
		if(listHistory.size() == 0){
			result_search="";
		}
		else{
			if(listHistory.size() >=3){
				for(int i = 0;i < 3;i++){
					if(i == 0){
						result_search = listHistory.get(i)+" ";
					}else {
						if(listHistory.get(i) != null){
							result_search = result_search+listHistory.get(i)+" ";
						}
					}
				}
			}
			else{
				for(int i = 0;i< listHistory.size();i++){
					if(i == 0){
						result_search = listHistory.get(i)+" ";
					}
					else{
						if(listHistory.get(i) != null){
							result_search = result_search+listHistory.get(i)+" ";
						}
					}
				}
			}
		}
		// result_search is never null here, because both branches above assign it whenever the
		// list is non-empty.
		if(!result_search.equals("")){
			searchHistory.setText(result_search);
			clear.setVisibility(View.VISIBLE);
			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing empties the table and the label, but it leaves the button visible.
					db.deleteTable("searchHistory");
					result_search="";
					searchHistory.setText(result_search);
					System.out.println("zhix");
				}
			});
		}
		// Network calls, adapter construction and a 2-second wait run on this worker thread. The
		// adapter, or on a failure the message, reaches the views through handler.post, so that
		// the view work happens on the main thread.
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					load();
					mex = new mExpandAdapter(Full_Time_hot_Activtiy.this,
							list_compamy, list_company);
					Thread.sleep(2000);
					handler.post(runnable);
				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(Full_Time_hot_Activtiy.this, "响应超时！", Toast.LENGTH_SHORT).show();
							expandableListView.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							textView.setVisibility(View.GONE);
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Posted to the handler created in onCreate, so this runs on the main thread, after the
	 * worker's 2-second wait. It attaches the adapter and hides the loading views.
	 */
	Runnable runnable = new Runnable(){
		public void run() {
			expandableListView.setAdapter(mex);
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		}
	};

	/**
	 * 加载控件的数据
	 */
	public void load() {
		// Runs on the worker thread. The two literal strings are sentinel replies meaning there is
		// no data, and any other reply is parsed as an object holding a "Table1" array. For each
		// row, load1 is called synchronously with that row's classid, so n categories cost n+1
		// requests. A JSONException stops the loop and keeps the rows parsed so far: if row 2
		// fails, rows 0 and 1 remain.
		String result = "";
		try {
			result = getZalreLorData.getdatas("PositionType");
			if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("Table1");
					for (int i = 0; i < jsonArray.length(); i++) {
						Company company = new Company();
						company.setCompanyIntro(jsonArray.getJSONObject(i).getString("classid").toString());
						List<Company> list_companys = load1(jsonArray.getJSONObject(i).getString("classid").toString());
						list_company.add(list_companys);
						System.out.println("asdasdasdasdsad+zzzz");
						company.setCompanyName(jsonArray.getJSONObject(i)
								.getString("name").toString());
						list_compamy.add(company);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e1) {
			System.out.println("执行错误");
		}
	}

	/**
	 * Fetches the subcategories for one category id, using the same sentinel checks and "Table1"
	 * format as load. The list returned is never null. It is empty on a sentinel reply and holds
	 * the rows before the failure when parsing fails.
	 */
	public List<Company> load1(String id) {
		List<Company> list_companys = new ArrayList<Company>();
		String result = getZalreLorData.getdatas("PositionTypeSon", "Id",
				id);
		if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.getJSONArray("Table1");
				for (int i = 0; i < jsonArray.length(); i++) {
					Company company = new Company();
					company.setCompanyIntro(jsonArray.getJSONObject(i)
							.getString("classid").toString());
					company.setCompanyName(jsonArray.getJSONObject(i)
							.getString("name").toString());
					System.out.println(company.getCompanyName());
					list_companys.add(company);
				}
				return list_companys;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list_companys;
	}

	public static class ViewHolder {
		ReGridview gridview;
	}

	/**
	 * Holds the group and child lists it is given. Group i always shows child.get(i) as its single
	 * grid row, so both lists must have the same length and order.
	 */
	class mExpandAdapter extends BaseExpandableListAdapter {
		private List<Company> group = new ArrayList<Company>();
		private List<List<Company>> child = new ArrayList<List<Company>>();
		private Context context;

		public mExpandAdapter(Context context, List<Company> group,
				List<List<Company>> child) {
			this.context = context;
			this.group = group;
			this.child = child;
		}

		/**
		 * Builds a plain black 16-size text row that is 32 pixels high and indented 36 pixels,
		 * with text centred vertically.
		 */
		TextView getTextView() {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 32);
			TextView textView = new TextView(Full_Time_hot_Activtiy.this);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(36, 0, 0, 0);
			textView.setTextSize(16);
			textView.setTextColor(Color.BLACK);
			return textView;
		}

		@Override
		public int getGroupCount() {
			System.out.println(group.size());
			return group.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// 每组只有一个子项，用网格显示该组的全部条目
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// A new view is inflated on every call and convertView is ignored. The arrow shows up
			// or down to match isExpanded, and the hidden companyId text carries the category's
			// classid.
			View view = LayoutInflater.from(Full_Time_hot_Activtiy.this)
					.inflate(R.layout.expandlistview_child, null);
			TextView textView = (TextView) view
					.findViewById(R.id.expandfather);
			ImageView iamgeView = (ImageView) view
					.findViewById(R.id.expanImageView);
			TextView textView2 = (TextView)view.findViewById(R.id.companyId);
			if (isExpanded) {
				iamgeView.setBackgroundResource(R.drawable.up);
			} else {
				iamgeView.setBackgroundResource(R.drawable.down);
			}
			textView.setText(group.get(groupPosition).getCompanyName());
			textView2.setText(group.get(groupPosition).getCompanyIntro());
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The single child row is a grid holding every subcategory of the group. A fresh
			// gridViewAdapter is built on each call, so the grid always reflects the current list.
			View view1 = LayoutInflater.from(Full_Time_hot_Activtiy.this)
					.inflate(R.layout.gridview_father, null);
			regridView = (ReGridview) view1.findViewById(R.id.gridview);
			regridView.setAdapter(new gridViewAdapter(child.get(groupPosition)));
			regridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long l) {
					// The cell's text is the subcategory name set by gridViewAdapter.getView. It
					// serves both as the history entry and as job_name. jobClassId is read at the
					// same position from the group's child list, which matches the grid's order.
					TextView textView = (TextView) view
							.findViewById(R.id.gridview_listviews);
					db.createTable();
					db.insertData(textView.getText().toString());//添加搜索记录
					db.close();
					Bundle bundle = new Bundle();
					bundle.putString("jobClassId", child.get(groupPosition).get(position).getCompanyIntro());
					bundle.putString("job_name",textView.getText().toString());
					Intent intent = new Intent(Full_Time_hot_Activtiy.this,Job_Style_listViewActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					if(!textView.getText().toString().equals("")){
						textView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								Bundle bundle = new Bundle();
								bundle.putString("jobClassId", child.get(groupPosition).get(position).getCompanyIntro());
								bundle.putString("job_name",textView.getText().toString());
								Intent intent = new Intent(Full_Time_hot_Activtiy.this,Job_Style_listViewActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
				}
			});
			return view1;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	public static class ViewHolders {
		TextView textView;
	}

	/**
	 * Feeds one group's subcategories to its grid, one cell per entry, showing companyName. The
	 * ViewHolders tag caches the TextView lookup so that recycled cells skip findViewById.
	 */
	class gridViewAdapter extends BaseAdapter {
		private List<Company> listcompany;

		public gridViewAdapter(List<Company> listcompany) {
			this.listcompany = listcompany;
		}

		@Override
		public int getCount() {
			return listcompany.size();
		}

		@Override
		public Object getItem(int position) {
			return listcompany.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders viewHolders;
			if (convertView == null) {
				convertView = LayoutInflater.from(Full_Time_hot_Activtiy.this)
						.inflate(R.layout.gridview_listview, null);
				viewHolders = new ViewHolders();
				viewHolders.textView = (TextView) convertView
						.findViewById(R.id.gridview_listviews);
				convertView.setTag(viewHolders);
			} else {
				viewHolders = (ViewHolders) convertView.getTag();
			}

			viewHolders.textView.setText(listcompany.get(position)
					.getCompanyName());
			return convertView;
		}
	}
}
