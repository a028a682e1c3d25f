/*
 * Lists the jobs a user has saved, inflating a new person_center_listview_child_child row for each
 * Company. Each row shows the hoped-for position, job name, time, experience, education, salary
 * and id, and offers two actions. Cancelling sends "CancelHouseJob" with the record's
 * getCompanyAddress value as fId. On success it finishes the hosting activity and starts
 * Person_Hidden_Activity again, so the list is rebuilt rather than edited. Submitting a resume
 * sends "ImpressResume" with the user id that getView reads from the "user" preferences into a
 * shared field.
 */
package com.ZalreLor.ListViewAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.personCenter.Person_Hidden_Activity;
import com.lodk.dnie.R;

import java.util.List;

public class HiddenListView extends BaseAdapter {
	private List<Company> listCompany;
	private Context contex;
	private GetZalreLorData getZalreLor;
	private Activity activity;
	/**
	 * Assigned in getView rather than in the constructor, so it is null until the first row is
	 * built; the resume click reads it later.
	 */
	private  SharedPreferences sharedPreferences;
	public HiddenListView(List<Company> listCompany, Context contex, GetZalreLorData getZalreLor,Activity activity) {
		this.listCompany = listCompany;
		this.contex = contex;
		this.getZalreLor = getZalreLor;
		this.activity=activity;
	}

	public int getCount() {
		return listCompany.size();
	}

	public Object getItem(int position) {
		return listCompany.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fetched again on every getView call and stored in the field that the resume listener
		// uses.
		sharedPreferences=contex.getSharedPreferences("user", Context.MODE_PRIVATE);
		View view = LayoutInflater.from(contex).inflate(R.layout.person_center_listview_child_child, null);
		TextView job_name = (TextView)view.findViewById(R.id.Job_Name);
		TextView addView = (TextView)view.findViewById(R.id.addView);
		TextView work_experience = (TextView)view.findViewById(R.id.work_exprience);
		TextView  education= (TextView)view.findViewById(R.id.education);
		TextView work_salary = (TextView)view.findViewById(R.id.work_salary);
		TextView textView= (TextView) view.findViewById(R.id.jobId);
		TextView hidden = (TextView) view.findViewById(R.id.clear_hidden);
		TextView add_resume=(TextView) view.findViewById(R.id.add_resume);
		TextView hope_postion=(TextView) view.findViewById(R.id.hope_positon);
		TextView view1=(TextView) view.findViewById(R.id.companyId);
		hope_postion.setText(listCompany.get(position).getCompanyIntro());
		job_name.setText(listCompany.get(position).getCompanyJobName());
		addView.setText(listCompany.get(position).getCompanytime());
		work_experience.setText(listCompany.get(position).getCompanyExperice());
		education.setText(listCompany.get(position).getCompanyEducation());
		work_salary.setText("(综合工资"+listCompany.get(position).getCompanySalary()+")");
		textView.setText(listCompany.get(position).getCompanyId());
		hidden.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println(listCompany.get(position).getCompanyAddress());
				// The record's getCompanyAddress value is sent as fId; this is the only field used
				// to identify the saved entry being cancelled.
				String json = getZalreLor.getdatas("CancelHouseJob", "fId",listCompany.get(position).getCompanyAddress());
				System.out.println(json);
				if(json.equals("删除成功"))
				{
					// On success, the activity is closed and restarted instead of the item being
					// removed from the list, so neither the list nor this adapter is changed here.
					activity.finish();
					Intent intent = new Intent(contex,Person_Hidden_Activity.class);
					contex.startActivity(intent);
				}
				else{
					Toast.makeText(contex, json, Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		add_resume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the job list, this path has no login check and sends the "state" value,
				// or an empty string if it is missing.
				String result=getZalreLor.getdatas("ImpressResume", "UserId", sharedPreferences.getString("state", ""), "jobid", listCompany.get(position).getCompanyId());
				if(result.equals("投递简历成功"))
				{
					Toast.makeText(contex, result, Toast.LENGTH_SHORT).show();
				}
				else
				{
					new AlertDialog.Builder(contex).setTitle("信息提示").setMessage(result).setPositiveButton("确定", null).create().show();
				}
			}
		});
		
		
		return view;
	}

}
