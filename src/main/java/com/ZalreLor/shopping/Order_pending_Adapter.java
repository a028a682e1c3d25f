/*
 * Adapter that always shows three rows of the order_pending_child layout. Each row holds a nested
 * ReListView with a new Order_pending_Child_child_Adapter and two strike-through price labels.
 * Rows have no backing data, so getItem and getItemId just return the position.
 */
package com.ZalreLor.shopping;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.ExpandAbleListView.ReListView;
import com.lodk.dnie.R;

public class Order_pending_Adapter extends BaseAdapter{
	private Context context;
	private Order_pending_Child_child_Adapter order_pending_Child_child_Adapter;
	public Order_pending_Adapter(Context context){
		this.context=context;
	}
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// The ViewHodler tag stored on new rows lets recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_pending_child, null);
			hodler = new ViewHodler();
			hodler.textView=(TextView)convertView.findViewById(R.id.pricr_old_title);
			hodler.listview = (ReListView)convertView.findViewById(R.id.listview_home);
			hodler.textView1=(TextView)convertView.findViewById(R.id.price_old);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();

		}
		// This runs on every bind, recycled rows included, so the field only refers to the adapter
		// of the most recently bound row.
		order_pending_Child_child_Adapter = new Order_pending_Child_child_Adapter(context);
		hodler.listview.setAdapter(order_pending_Child_child_Adapter);
		// setFlags replaces all paint flags with the two given, so anti-aliasing is kept only
		// because it is listed next to the strike-through flag.
		hodler.textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //设置中划线
		hodler.textView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		
		return convertView;
	}
	public static class ViewHodler {
		ReListView listview;//产品列表
		TextView textView;//设置中划线
		TextView textView1;
	}
}
