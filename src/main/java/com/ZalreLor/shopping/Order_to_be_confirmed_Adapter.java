/*
 * Reports zero rows and no items, so a list using it shows nothing; getView returns the recycled
 * view unchanged.
 */
package com.ZalreLor.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.content.Context;

/** The orders awaiting confirmation. */
public class Order_to_be_confirmed_Adapter extends BaseAdapter {

	/**
	 * Takes a context but stores nothing.
	 */
	public Order_to_be_confirmed_Adapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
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
