/*
 * Hosts a three-tab cart screen: each tab area's click picks an index, and setTabSelection resets
 * the tab colours, hides the fragments already made and shows the chosen one in
 * R.id.fragment_list. Tab 0 instead starts Shopping_All_List_fragment as its own Activity. findId
 * runs after setContentView so the views exist, and it opens tab 0 straight away.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lodk.dnie.R;

@SuppressLint("NewApi")
public class Shopping_Car_My_Activity extends Activity implements View.OnClickListener {

	private View all_list;
	private View bin;
	private View tight;
	private TextView all_list_child, bin_child, shop_tight;
	private FragmentManager fragmentManager;

	private Shopping_All_List_fragment shopping_all_list_fragment;
	private Shopping_Bin_fragment shopping_bin_fragment;
	private Shopping_tight_inventories_Fragment shopping_tight_inventories_Fragment;
	
	private Button toAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoping_car_my);
		findId();
	}

	public void findId() {
		all_list = findViewById(R.id.Realation_all_list);
		bin = findViewById(R.id.Realation_bargains);
		tight = findViewById(R.id.Realation_tight_inventories);
		all_list_child = (TextView) findViewById(R.id.shop_all_list_child);
		bin_child = (TextView) findViewById(R.id.shop_bargains);
		shop_tight = (TextView) findViewById(R.id.shop_tight_inventories);
		all_list.setOnClickListener(this);
		bin.setOnClickListener(this);
		tight.setOnClickListener(this);

		// The manager must be set before setTabSelection, which begins a transaction on it.
		fragmentManager = getFragmentManager();

		// Starting on tab 0 launches the full cart screen as soon as this Activity is created.
		setTabSelection(0);

	}

	@Override
	public void onClick(View v) {
		// The three tab areas map to indices 0, 1 and 2; any other id is ignored.
		switch (v.getId()) {
		case R.id.Realation_all_list:
			setTabSelection(0);
			break;
		case R.id.Realation_bargains:
			setTabSelection(1);
			break;
		case R.id.Realation_tight_inventories:
			setTabSelection(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Tab text colours are reset and every fragment already created is hidden. The chosen one is
	 * then added on first use or shown again, so it keeps its state across switches. Index 0, the
	 * whole cart, is an Activity, so it is opened over this screen.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			// This field is never assigned in this class, so every press on tab 0 starts the cart
			// Activity again.
			if (shopping_all_list_fragment == null) {
				startActivity(new Intent(this, Shopping_All_List_fragment.class));
				
			} 
			break;
		case 1:
			if (shopping_bin_fragment == null) {
				shopping_bin_fragment = new Shopping_Bin_fragment();
				fragmentTransaction.add(R.id.fragment_list, shopping_bin_fragment);
			} else {
				fragmentTransaction.show(shopping_bin_fragment);
			}
			break;
		case 2:
			if (shopping_tight_inventories_Fragment == null) {
				shopping_tight_inventories_Fragment = new Shopping_tight_inventories_Fragment();
				fragmentTransaction.add(R.id.fragment_list, shopping_tight_inventories_Fragment);
			} else {
				fragmentTransaction.show(shopping_tight_inventories_Fragment);
			}
			break;
		default:
			break;
		}
		// The transaction is committed for every index, so choosing tab 0 also leaves both
		// fragments hidden behind the new screen.
		fragmentTransaction.commit();
	}

	public void clearSelection() {
		all_list_child.setTextColor(Color.parseColor("#000000"));
		bin_child.setTextColor(Color.parseColor("#000000"));
		shop_tight.setTextColor(Color.parseColor("#000000"));
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks are needed because each fragment is made only on its tab's first
		// selection.
		if (shopping_bin_fragment != null) {
			transaction.hide(shopping_bin_fragment);
		}
		if (shopping_tight_inventories_Fragment != null) {
			transaction.hide(shopping_tight_inventories_Fragment);
		}
	}
}
