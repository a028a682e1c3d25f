/*
 * A list screen that looks up job titles for the "name" extra and opens
 * Job_WordSeaDetails_Activity for the tapped entry. getList fetches the first page on a worker
 * thread and appends each Table1 row to list as a Parent. The main thread then wraps that same
 * list in ThisViewAdapter, and onListItemClick reads ids from it by position.
 */
package com.ZalreLor.Job_Search;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Dao.Parent;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Job_Search_Result extends ListActivity {
	private LinearLayout comeback;
	private GetZalreLorData getZalreLor=new GetZalreLorData();
	private List<Parent> list=new ArrayList<Parent>();
	ThisViewAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_result);
		findById();
		bindListener();
		//获取传值
		final String name= getIntent().getExtras().getString("name");
		// The titles are fetched on a worker thread, then shown on the main thread.
		new Thread() {
			public void run() {
				getList(name);
				runOnUiThread(new Runnable() {
					public void run() {
						ThisViewAdapter adapter = new ThisViewAdapter(Job_Search_Result.this, R.layout.job_tree_list_item, list);
						setListAdapter(adapter);
					}
				});
			}
		}.start();
		
	}
	public void findById(){
		comeback=(LinearLayout) findViewById(R.id.comeback);
	}
	public void bindListener(){
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void getList(String name){
		try {
			// Requests page 1 with a PageSize of 10 for the given wordName. A reply that is not a
			// JSON object containing Table1 throws JSONException, which is logged, and list keeps
			// the rows added before the failure.
			String result=getZalreLor.getdatas("GetWordseaList", "wordName", name,"PageSize", 10, "CurrentIndex", 1);
			JSONArray jsonArray= new JSONObject(result).getJSONArray("Table1");
			for(int i=0;i<jsonArray.length();i++){
				Parent parent =new Parent();
				parent.setId(jsonArray.getJSONObject(i).getString("wordid"));
				parent.setName(jsonArray.getJSONObject(i).getString("wordname"));
				list.add(parent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// position indexes list, the same object that the adapter displays, so the row tapped and
		// the id sent match.
		final String wid = list.get(position).getId();
		Bundle bundle=new Bundle();
		bundle.putString("id", wid);
		Intent intent=new Intent(Job_Search_Result.this,Job_WordSeaDetails_Activity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * An adapter over Parent entries that shows each entry's name in a job_tree_list_item row.
	 */
	private class ThisViewAdapter extends ArrayAdapter{
		//定义Inflater，通过inflater实例化item布局
				private LayoutInflater mInflater;
				private List<Parent> list=new ArrayList<Parent>();

				class ViewHolder {
					ImageView icon;
					TextView text;
				}

				public ThisViewAdapter(Context context,int textViewResourceId,List object) {
					super(context, textViewResourceId, object);
					mInflater = LayoutInflater.from(context);
					this.list=object;
					
				}

				@Override
				public int getCount() {
					return list.size();
				}

				@Override
				public Object getItem(int position) {
					// Returns the position rather than the Parent, so code that needs the entry
					// reads list directly, as onListItemClick does.
					return position;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position,View convertView, ViewGroup parent) {
					//通过inflater实例化一个 job_tree_list_item 布局的实体
					convertView = mInflater.inflate(R.layout.job_tree_list_item, null);
					ViewHolder holder = new ViewHolder();
					holder.text = (TextView) convertView.findViewById(R.id.text);
					//设置数据显示到不同 widget.
					
					holder.text.setText(list.get(position).getName());
					//设置 view 的 tag
					convertView.setTag(holder);
					return convertView;
				}
			}

}
