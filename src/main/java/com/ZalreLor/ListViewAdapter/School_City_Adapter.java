package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.school.GetJobsSchoolActivity;
import com.lodk.dnie.R;

import java.util.List;

/**
 * Rows of the campus-recruitment lists (one per city tab): the event, its school and time, the
 * place, the organiser and the number of places. Tapping a row opens the event's detail.
 */
public class School_City_Adapter extends BaseAdapter {
	private Context context;
	private List<Company> listCompany;
	private GetZalreLorData getZalreLor;

	public School_City_Adapter(Context context, List<Company> listCompany, GetZalreLorData getZalreLor) {
		this.context = context;
		this.listCompany = listCompany;
		this.getZalreLor = getZalreLor;
	}

	@Override
	public int getCount() {
		return listCompany.size();
	}

	@Override
	public Object getItem(int position) {
		return listCompany.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.school_city_child, null);
		TextView recname = (TextView) view.findViewById(R.id.school_recname);
		TextView school = (TextView) view.findViewById(R.id.school_name);
		TextView time = (TextView) view.findViewById(R.id.school_time);
		TextView address = (TextView) view.findViewById(R.id.school_address);
		TextView mainorg = (TextView) view.findViewById(R.id.school_mainorg);
		TextView stunum = (TextView) view.findViewById(R.id.school_stunum);
		recname.setText(listCompany.get(position).getCompanyName());
		school.setText(listCompany.get(position).getCompanyState());
		time.setText(listCompany.get(position).getCompanytime());
		address.setText(listCompany.get(position).getCompanyAddress());
		mainorg.setText(listCompany.get(position).getCompanyJobName());
		stunum.setText(listCompany.get(position).getCompanySalary());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", listCompany.get(position).getCompanyId());
				Intent intent = new Intent(context, GetJobsSchoolActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
