package com.ZalreLor.Job_Search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.Dao.Title;
import com.lodk.dnie.R;

import java.util.List;

/**
 * Rows of the article lists: the title, then the date, the read count and the source. The hidden
 * titles view holds the article id, which the lists hand on to the detail screen.
 */
public class Job_Search_LitsView extends BaseAdapter {
	private List<Title> list;
	private Context context;

	public Job_Search_LitsView(List<Title> list, Context context) {
		this.list = list;
		this.context = context;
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
		View view = LayoutInflater.from(context).inflate(R.layout.article_list_child, null);
		TextView titleId = (TextView) view.findViewById(R.id.titles);
		TextView title = (TextView) view.findViewById(R.id.article_title);
		TextView date = (TextView) view.findViewById(R.id.article_date);
		TextView hit = (TextView) view.findViewById(R.id.article_hit);
		TextView source = (TextView) view.findViewById(R.id.article_source);
		titleId.setText(list.get(position).getTitleId());
		title.setText(list.get(position).getTitle());
		date.setText(list.get(position).getUpDate());
		hit.setText("(" + list.get(position).getHit() + ")");
		source.setText(list.get(position).getSource());
		return view;
	}
}
