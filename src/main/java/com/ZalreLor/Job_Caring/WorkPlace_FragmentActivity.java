/*
 * Hosts three tab fragments in R.id.content and switches between them. A click on a tab's outer
 * view calls setTabSelection, which resets every label color and hides each fragment created so
 * far. It then shows the chosen fragment, adding it under its tag on first use. Index 0 is the hot
 * tab, 1 the newest and 2 the jingdian tab, and tab 0 is selected on creation. The tags used when
 * adding match those onCreate looks up, so fragments kept across a recreation are reused instead
 * of added twice.
 */
package com.ZalreLor.Job_Caring;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;

public class WorkPlace_FragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * The outer views receive the clicks; the child labels only show by color which tab is
	 * selected.
	 */
	private View workPlace_JingDian_father,work_Newest_father,workPlace_hot_father;
	private TextView workPlace_hot_child,workPlace_JingDian_child,workPlace_Newest_child;
	private WorkPlace_JingDian workPlace_JingDian;
	private WorkPlace_Newest workPlace_Newest;
	private WorkPlace_Hot workPlace_hot;
	/**
	 * The platform FragmentManager from getFragmentManager(), used even though the activity
	 * extends the support FragmentActivity.
	 */
	private FragmentManager fragmentManager;
	private LinearLayout comeback;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.working_place_father);
		// Must run before setTabSelection, which colors the labels found here.
		findId();
		fragmentManager = getFragmentManager();
		// After a recreation the manager has put back the tabs added before; found by their tags,
		// they are hidden or shown below rather than added again.
		workPlace_hot = (WorkPlace_Hot) fragmentManager.findFragmentByTag("hot");
		workPlace_Newest = (WorkPlace_Newest) fragmentManager.findFragmentByTag("newest");
		workPlace_JingDian = (WorkPlace_JingDian) fragmentManager.findFragmentByTag("jingdian");
		setTabSelection(0);
		
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WorkPlace_FragmentActivity.this.finish();
			}
		});
	}
	public void findId(){
		workPlace_hot_father = findViewById(R.id.workplace_hot_father);
		work_Newest_father = findViewById(R.id.workplace_newest_father);
		workPlace_JingDian_father = findViewById(R.id.workplace_jiandian_father);
		workPlace_hot_child = (TextView) findViewById(R.id.workplace_hot_child);
		workPlace_JingDian_child = (TextView) findViewById(R.id.workplace_jindian_child);
		workPlace_Newest_child = (TextView) findViewById(R.id.workplace_newest_child);
		workPlace_hot_father.setOnClickListener(this);
		work_Newest_father.setOnClickListener(this);
		workPlace_JingDian_father.setOnClickListener(this);
		comeback = (LinearLayout) findViewById(R.id.comeback);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.workplace_hot_father:
			setTabSelection(0);
			break;
		case R.id.workplace_newest_father:
			setTabSelection(1);
			break;
		case R.id.workplace_jiandian_father:
			setTabSelection(2);
			break;
		default:
			break;
		}
	}
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// All three labels return to the unselected color before the chosen one is highlighted.
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding happens before any fragment is created, so a tab added in this transaction is not
		// hidden by it; an index outside 0 to 2 leaves every tab hidden.
		hideFragments(transaction);
		switch (index) {
		case 0:

			workPlace_hot_child.setTextColor(Color.parseColor("#EF9E10"));
			if (workPlace_hot == null) {
				workPlace_hot = new WorkPlace_Hot();
				transaction.add(R.id.content, workPlace_hot, "hot");
			} else {
				transaction.show(workPlace_hot);
			}
			break;
		case 1:

			workPlace_Newest_child.setTextColor(Color.parseColor("#EF9E10"));
			if (workPlace_Newest == null) {
				workPlace_Newest = new WorkPlace_Newest();
				transaction.add(R.id.content, workPlace_Newest, "newest");
			} else {
				transaction.show(workPlace_Newest);
			}
			break;
		case 2:

			workPlace_JingDian_child.setTextColor(Color.parseColor("#EF9E10"));
			if (workPlace_JingDian == null) {
				workPlace_JingDian = new WorkPlace_JingDian();
				transaction.add(R.id.content, workPlace_JingDian, "jingdian");
			} else {
				transaction.show(workPlace_JingDian);
			}
			break;
		}
		transaction.commit();
	}
	/**
	 * Unselected color for all three labels; setTabSelection then gives the chosen one #EF9E10.
	 */
	private void clearSelection() {
		workPlace_hot_child.setTextColor(Color.parseColor("#A5D37B"));
		workPlace_JingDian_child.setTextColor(Color.parseColor("#A5D37B"));
		workPlace_Newest_child.setTextColor(Color.parseColor("#A5D37B"));
	}
	/**
	 * A null field means that tab was never opened and not yet added, so only existing fragments
	 * are hidden.
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (workPlace_hot != null) {
			transaction.hide(workPlace_hot);
		}
		if (workPlace_Newest != null) {
			transaction.hide(workPlace_Newest);
		}
		if (workPlace_JingDian != null) {
			transaction.hide(workPlace_JingDian);
		}
	}
}
