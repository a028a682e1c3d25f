/*
 * Binds a list of Address objects to list rows. It inflates normal_address_item only when there is
 * no view to reuse and caches the four text views in a ViewHolder tag, so later calls only rebind
 * the text.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZalreLor.Dao.Address;
import com.lodk.dnie.R;

import java.util.List;

/** One row an address: the consignee and phone, the area and street, and whether it is the default. */
public class Normal_Adapter extends BaseAdapter {
	private List<Address> list;
	private Context context;

	/**
	 * The list is kept by reference, not copied.
	 */
	public Normal_Adapter(List<Address> list, Context context, Activity activity) {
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
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and given a
		// ViewHolder; otherwise the holder is taken back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.normal_address_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.address_name);
			holder.phone = (TextView) convertView.findViewById(R.id.address_phone);
			holder.address = (TextView) convertView.findViewById(R.id.address_detail);
			holder.isDefault = (TextView) convertView.findViewById(R.id.address_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Address address = list.get(position);
		holder.name.setText(address.getName());
		// The mobile phone, or the fixed line when there is none.
		holder.phone.setText(address.getPhone().equals("") ? address.getTel() : address.getPhone());
		// Area and street are joined with no space, followed by two spaces and the postcode, which
		// the edit screen fills from getYoubina.
		holder.address.setText(address.getAreaName() + address.getAddress() + "  " + address.getYoubina());
		// Only a checked value of exactly "1" shows the default mark; any other value hides it
		// with GONE, so the mark takes no space.
		holder.isDefault.setVisibility(address.getChecked().equals("1") ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		TextView isDefault;
	}
}
