/*
 * Hosts an order screen with three tabs, where tapping a tab row calls setSelection with 0, 1 or
 * 2. Tabs 1 and 2 are fragments created on first selection and added to the order_information
 * container. On later switches they are hidden and shown, one transaction per switch. Tab 0
 * instead starts the orders list as its own Activity. onCreate must bind views through findID and
 * fetch fragmentManager before the first setSelection, because setSelection uses both.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lodk.dnie.R;

public class Order_Information_Father_Activity extends FragmentActivity implements
		OnClickListener {

	private View orders_relation, order_to_be_confirm_relation,
			order_pending_relation;
	private TextView orders, order_to_be_confirms, order_pending;
	private Order_orders_Fragment order_orders_Fragment;
	private Order_to_be_comfired_fragment order_to_be_comfired_fragment;
	private Order_pending_Fragment order_pending_Fragment;
	private FragmentManager fragmentManager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_information_father);
		findID();
		// The platform FragmentManager is used because both tab fragments are added through
		// android.app.FragmentTransaction.
		fragmentManager = getFragmentManager();
		setSelection(0);
	}

	@SuppressLint("NewApi")
	public void findID() {
		orders_relation = findViewById(R.id.orders_relationlayout);
		order_to_be_confirm_relation = findViewById(R.id.to_be_confirmed_relationlayout);
		order_pending_relation = findViewById(R.id.pending_relationlayout);
		orders = (TextView) findViewById(R.id.orders);
		order_to_be_confirms = (TextView) findViewById(R.id.order_to_be_confrimed);
		order_pending = (TextView) findViewById(R.id.order_pending_receipt);
		orders_relation.setOnClickListener(this);
		order_to_be_confirm_relation.setOnClickListener(this);
		order_pending_relation.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public void setSelection(int type) {
		clearSelection();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Every existing fragment is hidden first, so only the one shown or added below stays
		// visible. For tab 0 the committed transaction just hides both fragments.
		hideFragment(fragmentTransaction);
		switch (type) {
		case 0:
			if (order_orders_Fragment == null) {
				// order_orders_Fragment is never assigned, so this branch runs on every selection
				// of tab 0 and starts a new orders Activity each time.
				startActivity(new Intent(this, Order_orders_Fragment.class));
			} 
			break;
		case 1:
			if (order_to_be_comfired_fragment == null) {
				// The fragment is created once and kept in the field. Later selections take the
				// show branch and reuse the same instance along with its state.
				order_to_be_comfired_fragment=new Order_to_be_comfired_fragment();
				fragmentTransaction.add(R.id.order_information, order_to_be_comfired_fragment);
			} else {
				fragmentTransaction.show(order_to_be_comfired_fragment);
			}
			break;
		case 2:
			if (order_pending_Fragment == null) {
				order_pending_Fragment=new Order_pending_Fragment();
				fragmentTransaction.add(R.id.order_information, order_pending_Fragment);
			} else {
				fragmentTransaction.show(order_pending_Fragment);
			}
			break;
		}
		fragmentTransaction.commit();
	}

	public void clearSelection() {
		orders.setTextColor(Color.parseColor("#000000"));
		order_to_be_confirms.setTextColor(Color.parseColor("#000000"));
		order_pending.setTextColor(Color.parseColor("#000000"));

	}

	@SuppressLint("NewApi")
	public void hideFragment(FragmentTransaction fragmentTransaction) {
		if (order_to_be_comfired_fragment != null) {
			fragmentTransaction.hide(order_to_be_comfired_fragment);
		}
		if (order_pending_Fragment != null) {
			fragmentTransaction.hide(order_pending_Fragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orders_relationlayout:
			setSelection(0);
			break;
		case R.id.to_be_confirmed_relationlayout:
			setSelection(1);
			break;
		case R.id.pending_relationlayout:
			setSelection(2);
			break;
		}

	}

}
