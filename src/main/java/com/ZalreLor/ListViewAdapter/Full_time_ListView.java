/*
 * Adapts a list of Company job postings to rows of famous_en_listview_child, inflating a new row
 * on every getView call. The company name, job name and salary each open Full_Job_DetaileActivity
 * with the posting's id and job name. Two action views need a logged-in user, read from the "user"
 * SharedPreferences: one sends a "HouseJob" request to save the posting, and the other sends an
 * "ImpressResume" request to submit a resume, both through GetZalreLorData.getdatas. A reply equal
 * to the success text shows as a Toast, and any other reply shows in an AlertDialog. An empty
 * username opens a login screen instead.
 */
package com.ZalreLor.ListViewAdapter;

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
import com.ZalreLor.zalrelor.LoginActivity;
import com.lodk.dnie.R;

import java.util.List;

public class Full_time_ListView extends BaseAdapter{
	private List<Company> list;
	private Context context;
	/**
	 * Data access object for both row actions; its getdatas method is called with an operation
	 * name followed by alternating key and value strings.
	 */
	private GetZalreLorData getZalreLor;
	public Full_time_ListView (List<Company> list, Context context, GetZalreLorData getZalreLor) {
		this.list = list;
		this.context = context;
		this.getZalreLor= getZalreLor;
	}
	

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
	   
	
		// convertView is ignored, so every call inflates a fresh row and rebuilds all of its
		// listeners; nothing is recycled between positions.
		View view=LayoutInflater.from(context).inflate(R.layout.famous_en_listview_child,null);
		
		//取得相应的控件
		
	  TextView textview=(TextView)view.findViewById(R.id.companyName);	
	  TextView textview1=(TextView)view.findViewById(R.id.jobName);
	  TextView textview2=(TextView)view.findViewById(R.id.salary);
	  TextView textView3=(TextView)view.findViewById(R.id.companyid);
	 TextView textView4=(TextView)view.findViewById(R.id.hidden_resume);
	 TextView textView5=(TextView)view.findViewById(R.id.submit_resume);
	 TextView textView6=(TextView)view.findViewById(R.id.palace);
	 textView6.setText(list.get(position).getCompanyAddr());
	
		// The id is displayed in a view of its own; the click handlers below read it from the list
		// instead.
		textView3.setText(list.get(position).getCompanyId());
		//给相应的控件赋值(设置监听事件跳到Full_job_detail activity中)
		textview.setText(list.get(position).getCompanyName());
		textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("companyid", list.get(position).getCompanyId());
				// The "companyname" extra carries the job name, the same as in the other two
				// detail listeners.
				bundle.putString("companyname", list.get(position).getCompanyJobName());
				System.out.println(list.get(position).getCompanyId());
				Intent intent =new Intent(context,Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		textview1.setText(list.get(position).getCompanyJobName());
	
		textview1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("companyid", list.get(position).getCompanyId());
				bundle.putString("companyname", list.get(position).getCompanyJobName());
				Intent intent = new Intent(context,Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		// The salary is wrapped in a fixed label and parentheses, so an empty salary still shows
		// the label.
		textview2.setText("(综合工资"+list.get(position).getCompanySalary()+")");
		textview2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("companyid", list.get(position).getCompanyId());
				bundle.putString("companyname", list.get(position).getCompanyJobName());
				Intent intent = new Intent(context,Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		//加入收藏监听事件
		textView4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty username, which is also the default when the key is absent, counts as
				// not logged in.
				SharedPreferences sharedPreferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
				String userName=sharedPreferences.getString("username", "");
				//判断用户是否登陆，如果没有登陆着跳到登陆页面
				if(userName.equals(""))
				{
					Bundle bundle=new Bundle();
					// login_state "4" is passed to the login screen; this listener opens
					// LoginTabhost while the resume listener opens LoginActivity.
					bundle.putString("login_state", "4");
					Intent intent=new Intent(context,LoginTabhost.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				else
				{
				// The user id is stored under the "state" key and falls back to an empty string.
				String userId=sharedPreferences.getString("state", "");
				
				// The request runs inside onClick and returns before the reply is shown. Its
				// arguments are the job name as title, the posting id as JobId, and the user type
				// from "userNamestate".
				String result=getZalreLor.getdatas("HouseJob", "UserId",userId, "title",list.get(position).getCompanyJobName(), "JobId", list.get(position).getCompanyId(),"UsType",sharedPreferences.getString("userNamestate", ""));
				// Only an exact match with the success text counts as success; any other reply,
				// including error text, is shown in the dialog.
				if(result.equals("收藏成功"))
				{
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}else
				{
					new AlertDialog.Builder(context).setTitle("消息提示").setMessage(result).setNegativeButton("确定", null).create().show();
				}
				
				System.out.println(result);
				}
			}
		});
		//投递简历监听事件
		textView5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
				String userName=sharedPreferences.getString("username", "");
				if(userName.equals(""))
				{
					Bundle bundle=new Bundle();
					bundle.putString("login_state", "4");
					Intent intent=new Intent(context,LoginActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				else
				{
                String userId=sharedPreferences.getString("state", "");
				
				// The resume submission sends only the user id and the posting id, and handles the
				// reply the same way as the save action.
				String result=getZalreLor.getdatas("ImpressResume", "UserId", userId, "jobid", list.get(position).getCompanyId());
				if(result.equals("投递简历成功"))
				{
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}
				else
				{
					new AlertDialog.Builder(context).setTitle("信息提示").setMessage(result).setPositiveButton("确定", null).create().show();
				}
				}
			}
		});
		
		return view;
	}

}
