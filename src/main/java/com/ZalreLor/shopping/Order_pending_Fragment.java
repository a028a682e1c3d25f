/*
 * Fragment for the pending tab. It inflates order_pending in onCreateView and, once its activity
 * is created, attaches an Order_pending_Adapter to the AutoListView in that layout.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.lodk.dnie.R;

@SuppressLint("NewApi")
public class Order_pending_Fragment extends Fragment{
	private AutoListView autoListView;
	private Order_pending_Adapter order_pending_Adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.order_pending, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() here returns the view built in onCreateView, so the list lookup waits for
		// onActivityCreated.
		autoListView=(AutoListView)getView().findViewById(R.id.order_pending_listview);
		order_pending_Adapter=new Order_pending_Adapter(getView().getContext());
	   	autoListView.setAdapter(order_pending_Adapter);
	}
    
}
