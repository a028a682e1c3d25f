package com.ZalreLor.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.app.Activity;
import android.content.Context;

import com.ZalreLor.Dao.Address;

import java.util.List;

/** One row an address. */
public class Normal_Adapter extends BaseAdapter {
	private final List<Address> list;

	public Normal_Adapter(List<Address> list, Context context, Activity activity) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
