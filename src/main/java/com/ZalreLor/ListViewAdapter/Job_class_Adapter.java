package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.Dao.Parent;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import java.util.List;

/** Cells of the job-class grid: the name of each word-sea job class. */
public class Job_class_Adapter extends BaseAdapter {
	private List<Parent> list;
	private Context context;
	private GetZalreLorData getZalreLor;

	public Job_class_Adapter(List<Parent> list, Context context, GetZalreLorData getZalreLor) {
		this.list = list;
		this.context = context;
		this.getZalreLor = getZalreLor;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.job_class_child, null);
		TextView name = (TextView) view.findViewById(R.id.job_class_name);
		name.setText(list.get(position).getName());
		return view;
	}
}
