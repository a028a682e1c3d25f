/*
 * Binds a list of Order objects to order_information_child rows, reusing recycled rows through a
 * ViewHolder kept in the row's tag.
 */
package com.ZalreLor.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.Dao.Order;
import com.lodk.dnie.R;

import java.util.List;

/** One row an order: its number (R.id.order_id, which opens its lines), date, points and states. */
public class Order_Child_Adapter extends BaseAdapter {
	private List<Order> list;
	private Context context;

	/**
	 * The list is kept by reference, so each row shows the order as it is when that row is drawn.
	 */
	public Order_Child_Adapter(Context context, List<Order> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder holder;
		// Only a fresh row is inflated and its four views looked up; a recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_information_child, null);
			holder = new ViewHolder();
			holder.orderNo = (TextView) convertView.findViewById(R.id.order_id);
			holder.time = (TextView) convertView.findViewById(R.id.order_addtime);
			holder.integral = (TextView) convertView.findViewById(R.id.order_integral);
			holder.state = (TextView) convertView.findViewById(R.id.order_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Order order = list.get(position);
		holder.orderNo.setText(order.getOrderNo());
		holder.time.setText(order.getAddtime());
		// Points and pay type share one line: an integral of 200 reads "200积分（", then the pay
		// type, then "）".
		holder.integral.setText(order.getIntegral() + "积分（" + order.getPayType() + "）");
		// Order state and delivery state are joined by two spaces in one view.
		holder.state.setText(order.getOrderState() + "  " + order.getDeliveryState());
		return convertView;
	}

	static class ViewHolder {
		TextView orderNo;
		TextView time;
		TextView integral;
		TextView state;
	}
}
