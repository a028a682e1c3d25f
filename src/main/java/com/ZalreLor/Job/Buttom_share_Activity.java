/*
 * Hosts a single fragment, Full_Job_Detaile, in the R.id.content container and switches it in by
 * index. setTabSelection opens one transaction: it hides the fragment if it exists, then adds it
 * on first selection or shows it again. onCreate looks the fragment up in the FragmentManager, so
 * one restored after recreation is reused and not added twice. onClick maps the delivery view's id
 * to index 0.
 */
package com.ZalreLor.Job;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lodk.dnie.R;

public class Buttom_share_Activity extends Activity implements View.OnClickListener {

	private View devliery_content;
	private View share_Content;
	private View hidden_content;

	private Button devliy_button;
	private Button share_button;
	private Button hidden_button;

	/**
	 * This FragmentManager is used for both the lookup in onCreate and every transaction.
	 */
	private FragmentManager fragement;
	/**
	 * Null until the first selection adds the fragment, unless the manager restored it.
	 */
	private Full_Job_Detaile full_job_layout;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.button_share_application);
		// Runs after setContentView, since findViewById can only find views in the inflated
		// layout.
		findId();
		fragement = getFragmentManager();
		// After a recreation the manager has restored the delivery fragment; it is not added again.
		full_job_layout = (Full_Job_Detaile) fragement.findFragmentById(R.id.content);
	}

	public void findId() {
		devliery_content = findViewById(R.id.delivery_jobContent);
		share_Content = findViewById(R.id.share_Content);
		hidden_content = findViewById(R.id.hidden_content);
		devliy_button = (Button) findViewById(R.id.delivery_button);
		hidden_button = (Button) findViewById(R.id.hidden_button);
		share_button = (Button) findViewById(R.id.share_button);
	}

	@Override
	public void onClick(View v) {
		// Only the delivery content id selects anything; every other id falls through with no
		// effect.
		switch (v.getId()) {
		case R.id.delivery_jobContent:
			setTabSelection(0);
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// Hide and add/show happen in one transaction. On a repeat selection the fragment is
		// hidden and shown in the same commit, so it ends up visible.
		FragmentTransaction transaction = fragement.beginTransaction();
		hidenFragemnets(transaction);
		switch (index) {
		case 0:
			// The delivery fragment is created and added on its first selection, then shown again.
			if (full_job_layout == null) {
				full_job_layout = new Full_Job_Detaile();
				transaction.add(R.id.content, full_job_layout);
			} else {
				transaction.show(full_job_layout);
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}
	
	@SuppressLint("NewApi")
	private void hidenFragemnets(FragmentTransaction transaction){
		if (full_job_layout != null) {
			transaction.hide(full_job_layout);
		} 
	} 
}
