package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Job.Job_Detail_Activity;
import com.lodk.dnie.R;

import java.util.List;

/**
 * Rows of the help-a-friend list: the job, its pay, company, type and place. 推荐好友 opens the
 * form that recommends a friend for the job.
 */
public class Help_Friend_ListViewApater extends BaseAdapter{
	private List<Person> list;
	private Context context;

	public Help_Friend_ListViewApater(List<Person> list, Context context) {
		this.list = list;
		this.context = context;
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
		View view = LayoutInflater.from(context).inflate(R.layout.help_friend_listview_child, null);
		// The list opens the job's detail with the job id and name read from these two views.
		((TextView)view.findViewById(R.id.companyId)).setText(list.get(position).getStatel());
		((TextView)view.findViewById(R.id.help_job_name)).setText(list.get(position).getJob_name());
		((TextView)view.findViewById(R.id.help_salary)).setText(list.get(position).getWork_salary());
		((TextView)view.findViewById(R.id.help_company_name)).setText(list.get(position).getCompanyName());
		((TextView)view.findViewById(R.id.help_work_style)).setText(list.get(position).getWorkStyle());
		((TextView)view.findViewById(R.id.help_address)).setText(list.get(position).getAdd());
		view.findViewById(R.id.help_recommend).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("jobid", list.get(position).getStatel());
				Intent intent = new Intent(context, Job_Detail_Activity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

}
