/*
 * Binds a list of Company records to rows of the drop_resume_childe layout and reuses recycled
 * rows through a ViewHolder stored as the row's tag. getView fills in the job name, salary, the
 * leading part of the time, the id and the button text for each row. Tapping the job name opens
 * Full_Job_DetaileActivity with the name and id read back from the row's views. The button opens
 * Face_DetaileActivity with the record's interview fields, but only when its text equals 通知面试; on
 * every other row its listener is cleared.
 */
package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.resume.Face_DetaileActivity;
import com.lodk.dnie.R;

import java.util.List;

public class Drop_resume_ListViewAdapter extends BaseAdapter{
  /**
   * The caller's list reference is kept as given and read by position on every count, draw and
   * click, so changes to it only show after the adapter is told the data changed.
   */
  private   List<Company> listCompany;
  private Context context;
  	public Drop_resume_ListViewAdapter(List<Company> listCompany,Context context)
  	{
  		this.listCompany=listCompany;
  		this.context=context;
  	}
	public int getCount() {
		return listCompany.size();
	}

	@Override
	public Object getItem(int position) {
		return listCompany.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list order or size changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the ListView has no recycled row to offer, so one is inflated
		// and its lookups are cached in a holder. Otherwise the holder from the tag is reused,
		// which is why every view written below must be set again for each position.
		if(convertView==null)
		{
			convertView=LayoutInflater.from(context).inflate(R.layout.drop_resume_childe,null);
			holder=new ViewHolder();
			holder.textView=(TextView)convertView.findViewById(R.id.drop_job_name);
			holder.textView1=(TextView)convertView.findViewById(R.id.drop_salary);
			holder.textView2=(TextView)convertView.findViewById(R.id.drop_time);
			holder.textView3=(TextView)convertView.findViewById(R.id.drop_company);
			holder.textView4=(TextView)convertView.findViewById(R.id.drop_detail);
			holder.textView5=(TextView)convertView.findViewById(R.id.company_job_id);
			holder.button=(Button)convertView.findViewById(R.id.drop_state);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		System.out.println(listCompany.get(position).getCompanyJobName());
		holder.textView.setText(listCompany.get(position).getCompanyJobName());
		holder.textView1.setText("("+listCompany.get(position).getCompanySalary()+"元/月)");
		// Only the text before the first space is shown: a value with a space between two parts
		// shows just the first part, and a value with no space shows whole.
		String[] str=listCompany.get(position).getCompanytime().split(" ");
		holder.textView2.setText(str[0]);
		// The id is written into a view because the job-name click handler reads it back from here
		// rather than from the list.
		holder.textView5.setText(listCompany.get(position).getCompanyId());
		holder.button.setText(listCompany.get(position).getCompanyIntro());
		holder.textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				// Values are taken from the holder's views at click time, so they are whatever the
				// row currently displays.
				bundle.putString("companyname", holder.textView.getText().toString());
				bundle.putString("companyid", holder.textView5.getText().toString());
				Intent intent=new Intent(context,Full_Job_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// The comparison is against the intro text set on the button just above, so this branch
		// depends on what getCompanyIntro returns for the record.
		if(holder.button.getText().equals("通知面试"))
		{
			holder.button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				// The position is captured when the row is bound, and the record is looked up in
				// the list again at click time.
				bundle.putString("title", listCompany.get(position).getCompanytitle());
				bundle.putString("intertime", listCompany.get(position).getCompanyintertime());
				bundle.putString("contacts", listCompany.get(position).getCompanycontacts());
				bundle.putString("phone", listCompany.get(position).getCompanyphone());
				bundle.putString("note", listCompany.get(position).getCompanynote());
				bundle.putString("noticedate", listCompany.get(position).getCompanynoticedate());
				bundle.putString("Addr", listCompany.get(position).getCompanyAddr());
				Intent intent=new Intent(context,Face_DetaileActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		}
		else
		{
			// recycled rows must not keep a listener bound to another position
			holder.button.setOnClickListener(null);
		}
		return convertView;
	}
 /**
  * Caches the row's looked-up views so recycled rows skip repeated findViewById calls.
  */
 public static class ViewHolder
 {
	 TextView textView;
	 TextView textView1;
	 TextView textView2;
	 TextView textView3;
	 TextView textView4;
	 TextView textView5;
	 Button button;
 }
	
	
}
