package com.ZalreLor.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.content.Context;

import com.ZalreLor.Dao.Order;

import java.util.List;

/** One row an order. */
public class Order_Child_Adapter extends BaseAdapter {
	private final List<Order> list;

	public Order_Child_Adapter(Context context, List<Order> list) {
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
