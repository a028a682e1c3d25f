/*
 * Shows a two-level list of job categories. A worker thread fetches the top-level categories into
 * list_company, then a Runnable posted to the main-thread Handler installs holidayAdapter. Each
 * row of that adapter fetches its own subcategories through load1, keyed by the row's classid. It
 * shows them in a grid padded to a multiple of three, whose cells open Job_Style_listViewActivity
 * with the chosen classid and name. Fetching starts only when the connectivity check passes;
 * otherwise a toast is shown and the list stays empty.
 */
package com.ZalreLor.Job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.ReGridview;
import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.zalrelor.Job_Style_listViewActivity;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Holiday_jobActivity extends Activity{
	private LinearLayout comeback;
	private ProgressBar progressBar;
	private Handler handler;
	private TextView textView;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	/**
	 * Top-level categories, filled by loadData on the worker thread and read by holidayAdapter
	 * only after runnable has been posted, so the list is complete before the adapter sees it.
	 */
	private List<Company> list_company = new ArrayList<Company>();
	private ProgressDialog m_dialog = null;
	private ListView listView;
	/**
	 * Replaced by a new list on each load1 call, and that list is the one its GridViewAdapter
	 * keeps, so later calls do not change grids already built.
	 */
	private List<Company> GridView_list; 
	MyApplication myApplication = new MyApplication();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_time_job);
		// Created on the main thread, so runnables posted from the worker thread run where views
		// may be touched.
		handler = new Handler();
		// findId must run before initView, which attaches listeners to the views it looks up.
		findId();
		initView();
	}
	
	public void findId(){
		comeback = (LinearLayout)this.findViewById(R.id.comeback);
		listView = (ListView)this.findViewById(R.id.holiday_listView);
		progressBar=(ProgressBar)	this.findViewById(R.id.progressBar);
		textView = (TextView)this.findViewById(R.id.loading);
	}
	
	public void initView(){
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Holiday_jobActivity.this.finish();
			}
		});
		listView.setDivider(null);
		if(myApplication.internetState())
		{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadData();
					// Posted only after loadData returns, so the adapter is built from an already
					// filled list.
					handler.post(runnable);	
				} catch (Exception e) {
					// The failure is shown on the main thread, where views may be touched.
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(Holiday_jobActivity.this, "响应超时！", Toast.LENGTH_SHORT).show();
							listView.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							textView.setVisibility(View.GONE);
						}
					});
				}
				
			} 
		}).start();
		}
		else 
        {
        	Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Fetches the category list and appends one Company per row of Table1, keeping the classid in
	 * the intro field and the display name in the name field. Either sentinel reply skips parsing
	 * and leaves the list as it was. A JSON error is printed and stops parsing at that row,
	 * keeping the rows already added.
	 */
	public void loadData(){
		
		String result = getZalreLorData.getdatas("PositionType");
		System.out.println(result);
		// 判断数据是否为空
		if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {

			try {

				JSONObject jsonObject = new JSONObject(result);

				JSONArray jsonArray = jsonObject.getJSONArray("Table1");
				for (int i = 0; i < jsonArray.length(); i++) {
					Company company = new Company();
					company.setCompanyIntro(jsonArray.getJSONObject(i).getString("classid").toString());
					company.setCompanyName(jsonArray.getJSONObject(i).getString("name").toString());
					list_company.add(company);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Binds one row per top-level category, showing the category name above a grid of its
	 * subcategories.
	 */
	class holidayAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return list_company.size();
		}

		@Override
		public Object getItem(int position) {
			return list_company.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are reused, and the holder caches the title and grid lookups so a reused
			// row skips findViewById.
			if(view==null)
			{
				view = LayoutInflater.from(Holiday_jobActivity.this).inflate(R.layout.full_time_listview_child, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView)view.findViewById(R.id.title_style);
				viewHolder.gridView = (ReGridview)view.findViewById(R.id.full_time_listview_gridView);
				view.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)view.getTag();
			}
			
			// Each bind fetches the subcategories again through load1 with this row's classid, so
			// the grid matches the row even when the view is recycled from another position.
			viewHolder.gridView.setAdapter(new GridViewAdapter(load1(list_company.get(position).getCompanyIntro())));
			viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> adapterView, View itemView, final int itemPosition,
						long id) {
					// Blank padding cells get no listener. For a named cell, the listener sends
					// that cell's classid and displayed name.
					final TextView textView = (TextView)itemView.findViewById(R.id.full_time_hot_id);
					if(!textView.getText().toString().equals(""))
					{
						textView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("jobClassId", ((Company) adapterView.getItemAtPosition(itemPosition)).getCompanyIntro());
								bundle.putString("job_name", textView.getText().toString());
								Intent intent = new Intent(Holiday_jobActivity.this,Job_Style_listViewActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
				}
			});
			viewHolder.textView.setText(list_company.get(position).getCompanyName());
			return view;
		}
		
	}
	public static class ViewHolder{
		TextView textView;
		ReGridview gridView;
	}
	
	
	/**
	 * Runs on the main thread after loading. After a two-second pause it installs the row adapter
	 * and hides the progress bar and loading text; if the sleep is interrupted, the list is hidden
	 * instead.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
				listView.setAdapter(new holidayAdapter());
				progressBar.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
			} catch (InterruptedException e) {
				listView.setVisibility(View.GONE);
			}
		
		}
	};
	

	
	/**
	 * Fetches the subcategories of the given classid and pads them with blank entries so the count
	 * is a multiple of three. For example, four results give 4 % 3 == 1, so two blanks are added
	 * for six; five results get one blank; zero or six get none. Sentinel replies and JSON errors
	 * keep only the rows parsed before padding.
	 */
	public List<Company> load1(String id) {
		GridView_list = new ArrayList<Company>();

		String result = getZalreLorData.getdatas("PositionTypeSon", "Id", id);
		System.out.println(result);
		// 判断数据是否为空
		if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {

			try {

				JSONObject jsonObject = new JSONObject(result);

				JSONArray jsonArray = jsonObject.getJSONArray("Table1");
				for (int j = 0; j < jsonArray.length(); j++) {
					Company company = new Company();
					company.setCompanyIntro(jsonArray.getJSONObject(j).getString("classid").toString());
					company.setCompanyName(jsonArray.getJSONObject(j).getString("name").toString());
					GridView_list.add(company);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// pad the list with empty entries to fill the last row of three
		if (GridView_list.size() % 3 == 1) {

			Company company = new Company();
			Company company1 = new Company();

			GridView_list.add(company);
			GridView_list.add(company1);

		} else if (GridView_list.size() % 3 == 2) {

			Company company = new Company();

			GridView_list.add(company);
		}
		return GridView_list;
	}
	
	/**
	 * Adapter over one padded subcategory list, in which each cell opens the job list for its
	 * entry.
	 */
	class GridViewAdapter extends BaseAdapter{
	
		private List<Company> GridView_list1;
		
		public GridViewAdapter(List<Company> GridView_list1){
			this.GridView_list1 = GridView_list1;
		}
		@Override
		public int getCount() {
			return GridView_list1.size();
		}

		@Override
		public Object getItem(int position) {
			return GridView_list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call, ignoring convertView, so the visibility and
			// click listener set below never carry over from another position.
			convertView = LayoutInflater.from(Holiday_jobActivity.this).inflate(R.layout.full_time_hot_child, null);
				final TextView textView = (TextView)convertView.findViewById(R.id.full_time_hot_id);				
					if (GridView_list1.size() != 0) {
						textView.setText(GridView_list1.get(position).getCompanyName());
						// Padding entries are created without a name, so their text comes out
						// empty and is hidden.
						if(textView.getText().toString().equals(""))
						{
							textView.setVisibility(View.GONE);
						}
						textView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								// position is final and captured here, so the click sends this
								// cell's classid and name.
								bundle.putString("jobClassId", GridView_list1.get(position).getCompanyIntro());
								bundle.putString("job_name", GridView_list1.get(position).getCompanyName());
								Intent intent = new Intent(Holiday_jobActivity.this,Job_Style_listViewActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						
					} else {

						textView.setText("还没有该类型职位，请等待！");
					}

			return convertView;
		}
		
	}
	
}
