/*
 * Inflates the to-be-confirmed order layout and binds its auto list view to an
 * Order_to_be_confirmed_Adapter built from the view's context.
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
public class Order_to_be_comfired_fragment extends Fragment {
    private AutoListView autoListView;
    private Order_to_be_confirmed_Adapter order_to_be_confirmed_Adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_to_be_confirmed, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        autoListView = (AutoListView) getView().findViewById(R.id.order_to_be_listview);
        order_to_be_confirmed_Adapter = new Order_to_be_confirmed_Adapter(getView().getContext());
        autoListView.setAdapter(order_to_be_confirmed_Adapter);

    }
}
