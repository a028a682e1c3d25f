/*
 * Binds a list of Company records to list rows and wires each row's actions. Row views are
 * recycled: a ViewHolder caches the child views and is kept as the row's tag. Tapping the company
 * name, job name or salary opens Full_Job_DetaileActivity with the record's id and job name as
 * extras. The two other actions first read the "user" SharedPreferences and send a logged-out user
 * to LoginTabhost. Otherwise they call getZalreLor.getdatas and use the returned string directly:
 * a toast on the exact success text, a dialog for anything else.
 */
package com.ZalreLor.ExpandAbleListView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor; every count, item and click handler reads this same
	 * list.
	 */
	private List<Company> list;
	private Context context;
	private GetZalreLorData getZalreLor;
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated, not on every
	 * rebind.
	 */
	public static class ViewHolder {
		TextView companyName;
		TextView jobName;
		TextView salary;

		TextView companyId;
		TextView hiddenResume;
		/**
		 * hiddenResume and submitResume only receive click listeners, never text, so their labels
		 * come from the layout.
		 */
		TextView submitResume;
		TextView companyAddr;
	}

	public ListViewAdapter(Context context, List<Company> list,GetZalreLorData getZalreLor) {
		this.list = list;
		this.context = context;
		this.getZalreLor = getZalreLor;
	}

	@Override
	public int getCount() {
		System.out.println(list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the Company record, when
		// the list changes.
		return position;
	}

	/** 这个方法要继承一下baseAdapter **/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder attached; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(

					R.layout.famous_en_listview_child, null);
			holder = new ViewHolder();
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.jobName = (TextView) convertView.findViewById(R.id.jobName);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.companyId = (TextView) convertView.findViewById(R.id.companyid);
			holder.hiddenResume = (TextView) convertView.findViewById(R.id.hidden_resume);
			holder.submitResume = (TextView) convertView.findViewById(R.id.submit_resume);
			holder.companyAddr=(TextView)convertView.findViewById(R.id.palace);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every text is reset on each bind because a recycled row still shows the previous
		// record's values.
		holder.companyAddr.setText(list.get(position).getCompanyAddr());
		holder.companyId.setText(list.get(position).getCompanyId());
		
		// 跳转到职位详细界面
		holder.companyName.setText(list.get(position).getCompanyName());
		// Listeners are replaced on every bind and capture the final position, so a click reads
		// whatever record sits at that position when it happens.
		holder.companyName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("companyid", list.get(position).getCompanyId());
				// The "companyname" extra carries the job name, not the company name.
				bundle.putString("companyname", list.get(position).getCompanyJobName());
				System.out.println(list.get(position).getCompanyId());
				Intent intent = new Intent(context, Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// 跳转到职位详细界面
		holder.jobName.setText(list.get(position).getCompanyJobName());
		holder.jobName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("companyid", list.get(position).getCompanyId());
				bundle.putString("companyname", list.get(position).getCompanyJobName());
				Intent intent = new Intent(context, Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// Only the salary value comes from the record; the prefix and parentheses are fixed.
		holder.salary.setText("(综合工资" + list.get(position).getCompanySalary()+ ")");
		holder.salary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("companyid", list.get(position).getCompanyId());
				bundle.putString("companyname", list.get(position).getCompanyJobName());
				Intent intent = new Intent(context, Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		// 添加收藏
		holder.hiddenResume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户的登录状态
				SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
				// A missing key falls back to "", so an absent "username" is treated the same as
				// logged out.
				String userName = sp.getString("username", "");
				if (userName.equals("")) {
					Bundle bundle=new Bundle();
					// login_state "4" is passed to LoginTabhost as a string extra.
					bundle.putString("login_state", "4");
					Intent intent = new Intent(context, LoginTabhost.class);
					intent.putExtras(bundle);
					context.startActivity(intent);		
				} else {
					// The user id sent to the server is read from the "state" key, not from
					// "username".
					String UserId = sp.getString("state", "");
					// Passes the action name, then name/value pairs in order: UserId, title (the
					// job name), JobId and UsType.
					String thisResqonse = getZalreLor.getdatas("HouseJob","UserId", UserId, "title",list.get(position).getCompanyJobName(),"JobId",list.get(position).getCompanyId(),"UsType",sp.getString("userNamestate", ""));
					// Exact string equality, so any other text, including an error message, goes
					// to the dialog.
					if (thisResqonse.equals("收藏成功")) {
						Toast.makeText(context, thisResqonse,Toast.LENGTH_SHORT).show();
					}else{
						// A button with a null listener only dismisses the dialog.
						AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("消息提示").setMessage(thisResqonse).setNegativeButton("确定", null);	
						builder.create().show();
					}
					System.out.println(thisResqonse);
				}
			}
		});
		
		// 投递简历
		holder.submitResume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
				String userName = sp.getString("username", "");
				if (userName.equals("")) {
					Bundle bundle=new Bundle();
					bundle.putString("login_state", "4");
					Intent intent = new Intent(context, LoginTabhost.class);
					intent.putExtras(bundle);
					context.startActivity(intent);	
					
				} else {
					String userState = sp.getString("state", "");
					// This action sends just the user id and the record's id, under the lowercase
					// key "jobid".
					String thisResqonse = getZalreLor.getdatas("ImpressResume", "UserId", userState,"jobid", list.get(position).getCompanyId());
					if (thisResqonse.equals("投递简历成功")) {
						Toast.makeText(context, thisResqonse,Toast.LENGTH_SHORT).show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("信息提示").setMessage(thisResqonse)
								.setPositiveButton("确定", null);
						
						builder.create().show();
					}

				}
			}
		});

		// The same row view, now rebound, goes back to the list for display.
		return convertView;
	}
}
