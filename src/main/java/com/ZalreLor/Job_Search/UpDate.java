/*
 * Fragment that only inflates the updatetime layout; it has no fields, listeners or data loading.
 */
package com.ZalreLor.Job_Search;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lodk.dnie.R;

@SuppressLint("NewApi")
public class UpDate extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.updatetime, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Only the superclass call runs here, so the layout stays as inflated.
		super.onActivityCreated(savedInstanceState);
	}

}
