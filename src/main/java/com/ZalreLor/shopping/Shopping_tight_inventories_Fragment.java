/*
 * Displays rows held by Shopping_Car_DataBaseService. Once the hosting activity exists, it calls
 * createTable, loads rows with selectTable and hands them, with the count of 0.0, to a
 * Shopping_list_Adapter set on the AutoListView.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ListViewAdapter.Shopping_list_Adapter;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.lodk.dnie.R;

import java.util.List;

@SuppressLint("NewApi")
public class Shopping_tight_inventories_Fragment extends Fragment {
	/**
	 * Starting value passed to the adapter; nothing in this class changes it.
	 */
	private Double count = 0.0;
	private Shopping_Car_DataBaseService db;
	private AutoListView autolistView;
	private List<Production> list;
	private Shopping_list_Adapter shopping_list_adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shopping_tight_inventories, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		db = new Shopping_Car_DataBaseService(getActivity());
		// createTable is called before selectTable, so the read follows table setup.
		db.createTable();
		list = db.selectTable();
		// getView() is available here because onActivityCreated runs after onCreateView has
		// returned the inflated layout.
		autolistView = (AutoListView) getView().findViewById(
				R.id.tight_inventories_listview);
		shopping_list_adapter = new Shopping_list_Adapter(getView()
				.getContext(), count, list);
		autolistView.setAdapter(shopping_list_adapter);
	}

}
