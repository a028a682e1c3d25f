/*
 * Lists nothing: it reports no rows and gives back the view it is handed, so a list bound to it
 * stays empty.
 */
package com.ZalreLor.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.content.Context;

/** The items of an order awaiting receipt. */
public class Order_pending_Child_child_Adapter extends BaseAdapter {

	/**
	 * The context is not kept.
	 */
	public Order_pending_Child_child_Adapter(Context context) {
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
