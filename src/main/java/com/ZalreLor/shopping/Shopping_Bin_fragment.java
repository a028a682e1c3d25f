/*
 * Shows the cart rows stored by Shopping_Car_DataBaseService in an AutoListView, through the same
 * Shopping_list_Adapter as the full cart screen, with no listeners of its own.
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
public class Shopping_Bin_fragment extends Fragment {

	private AutoListView autoListView;
	private Shopping_list_Adapter shopping_list_Adapter;
	private Double count = 0.0;
	private List<Production> list;
	Shopping_Car_DataBaseService db;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the view itself.
		return inflater.inflate(R.layout.shopping_bin, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The database service is made once per fragment, but the rows are read again each time
		// the fragment's activity is created, so the list matches the table at that moment.
		if (db == null) {
			db = new Shopping_Car_DataBaseService(getActivity());
		}
		db.createTable();
		list = db.selectTable();
		autoListView = (AutoListView) getView().findViewById(R.id.shopping_bin_listview);
		shopping_list_Adapter = new Shopping_list_Adapter(getView().getContext(), count,list);
		autoListView.setAdapter(shopping_list_Adapter);
	}

}
