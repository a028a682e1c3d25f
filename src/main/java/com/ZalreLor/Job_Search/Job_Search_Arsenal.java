/*
 * An activity with two tabs that put either a Lastest_Job_Activity or a ReadList fragment into
 * R.id.content. Each fragment is built on its first selection and is later only hidden or shown,
 * so its state stays across tab switches. setTabSelection clears both label colours, hides every
 * fragment already created, then highlights the chosen tab and adds or shows its fragment in one
 * transaction. Tab 0 is opened on creation.
 */
package com.ZalreLor.Job_Search;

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

public class Job_Search_Arsenal extends FragmentActivity implements View.OnClickListener {

	private View newstate_father;
	private View redList_father;
	private TextView newstate_child;
	private TextView readList_child;
	private LinearLayout comeback;
	private Lastest_Job_Activity lastest_job_Fragment;
	private ReadList reList;
	private FragmentManager fragmentManager;

	/**
	 * activity 初始化
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_father);
		// findId runs before setTabSelection, because clearSelection uses the two label fields
		// that findId assigns.
		findId();
		fragmentManager = getFragmentManager();// 只有当api>=11 时候才会有效果
		setTabSelection(0);
	}

	public void findId() {
		comeback = (LinearLayout) findViewById(R.id.comeback);
		newstate_father = findViewById(R.id.newstate_father);// 最新职位
		redList_father = findViewById(R.id.redList_father);// 已读列表
		newstate_child = (TextView) findViewById(R.id.newstate_child);
		// The second label is looked up by R.id.redList_child, with the same spelling as its tab,
		// redList_father.
		readList_child = (TextView) findViewById(R.id.redList_child);
		newstate_father.setOnClickListener(this);
		redList_father.setOnClickListener(this);
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 选中事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newstate_father:
			setTabSelection(0);
			break;
		case R.id.redList_father:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 选中状态
	 * 
	 * @param index
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// An index other than 0 or 1 leaves no fragment visible: all were hidden above, and none
		// is shown.
		switch (index) {
		case 0:
			newstate_child.setTextColor(Color.parseColor("#EF9E10"));
			if (lastest_job_Fragment == null) {
				// 如果lastest_job_Fragment为空，则创建一个并添加到界面上
				lastest_job_Fragment = new Lastest_Job_Activity();
				transaction.add(R.id.content, lastest_job_Fragment);
			} else {
				// 如果lastest_job_Fragment不为空，则直接将它显示出来
				transaction.show(lastest_job_Fragment);
			}
			break;
		case 1:
			readList_child.setTextColor(Color.parseColor("#EF9E10"));
			if (reList == null) {
				// 如果reList为空，则创建一个并添加到界面上
				reList = new ReadList();
				transaction.add(R.id.content, reList);
			} else {
				// 如果reList不为空，则直接将它显示出来
				transaction.show(reList);
			}
			break;
		}
		// Hiding the old fragment and showing the new one are committed together as one
		// transaction.
		transaction.commit();
	}

	/**
	 * 清除选中状态
	 */
	private void clearSelection() {
		newstate_child.setTextColor(Color.parseColor("#A5D37B"));
		readList_child.setTextColor(Color.parseColor("#A5D37B"));
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// 隐藏所有的Fragment
		if (lastest_job_Fragment != null) {
			transaction.hide(lastest_job_Fragment);
		}
		// A null field means its tab has never been opened, so there is nothing to hide.
		if (reList != null) {
			transaction.hide(reList);
		}

	}

}
