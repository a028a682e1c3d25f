/*
 * A fragment with two text items, each of which opens a fixed web page through an ACTION_VIEW
 * intent, so the system chooses an app to show it. The layout is inflated in onCreateView, and the
 * click listeners are attached in onActivityCreated, once getView() can return the inflated view.
 */
package com.ZalreLor.Job_Class;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lodk.dnie.R;

@SuppressLint("NewApi")
public class Confuse_Job_Resource extends Fragment {
	private TextView jobTest;
	private TextView personTest;
	/**
	 * Holds the page address of the most recent click; each listener overwrites it just before it
	 * builds its intent.
	 */
	Uri uri;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.confuse_job_resource, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		jobTest=(TextView) getView().findViewById(R.id.jobTest);
		personTest=(TextView) getView().findViewById(R.id.personTest);
		jobTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uri=Uri.parse("http://m.jobsite.example/list1.html");
				Intent intent=new Intent (Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		});
		
		personTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uri=Uri.parse("http://m.jobsite.example/list2.html");
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		});
	}

}
