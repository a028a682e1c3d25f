/*
 * An activity with two tabs that switch R.id.content between the category grid fragment and the
 * fragment of fixed links. Each fragment is created and added the first time its tab is chosen,
 * and after that it is only hidden or shown, so its view and loaded data stay across switches.
 * setTabSelection resets both tab labels to the unselected colour, hides every fragment that
 * exists, then highlights and shows the chosen one. Tab 0 is selected on creation.
 */
package com.ZalreLor.Job_Class;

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

@SuppressLint("NewApi")
public class Job_class_Activity extends FragmentActivity implements View.OnClickListener {

	private View job_class_father;
	private View job_resource_father;
	private TextView job_class_child;
	private TextView job_resource_child;
	private LinearLayout comeback;
	/**
	 * The platform FragmentManager from getFragmentManager() is used, because both fragments
	 * extend android.app.Fragment.
	 */
	private FragmentManager fragmentManager;
	private Confuse_Job_class_Activity confuse_Job_class;
	private Confuse_Job_Resource confuse_Job_Resource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confuse_help);
		// findId must run first: it assigns comeback and the label fields that the listener below
		// and setTabSelection use.
		findId();
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fragmentManager = getFragmentManager();// 只有当api>=11 时候才会有效果
		setTabSelection(0);
	}
	
	public void findId(){
		job_class_father = findViewById(R.id.job_class_father);
		job_resource_father = findViewById(R.id.job_resource_father);
		job_class_child = (TextView) findViewById(R.id.job_class_child);
		job_resource_child = (TextView) findViewById(R.id.job_resource_child);
		comeback=(LinearLayout) findViewById(R.id.comeback);
		job_class_father.setOnClickListener(this);
		job_resource_father.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
	
		switch(v.getId()){
		case R.id.job_class_father:
			setTabSelection(0);
			break;
		case R.id.job_resource_father:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
	/**
	 * An index other than 0 or 1 still clears both labels and hides every fragment, which leaves
	 * the content area empty.
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			// 当点击了职位分类tab时，改变文字颜色
			job_class_child.setTextColor(Color.parseColor("#EF9E10"));
			if (confuse_Job_class == null) {
				// 如果confuse_Job_class为空，则创建一个并添加到界面上
				confuse_Job_class = new Confuse_Job_class_Activity();
				fragmentTransaction.add(R.id.content, confuse_Job_class);
			} else {
				// 如果confuse_Job_class不为空，则直接将它显示出来
				fragmentTransaction.show(confuse_Job_class);
			}
			break;
		case 1:
			// 当点击了职位资源tab时，改变文字颜色
			job_resource_child.setTextColor(Color.parseColor("#EF9E10"));
			if (confuse_Job_Resource == null) {
				// 如果confuse_Job_Resource为空，则创建一个并添加到界面上
				confuse_Job_Resource = new Confuse_Job_Resource();
				fragmentTransaction.add(R.id.content, confuse_Job_Resource);
			} else {
				// 如果confuse_Job_Resource不为空，则直接将它显示出来
				fragmentTransaction.show(confuse_Job_Resource);
			}
			break;
		}
		// The hide, add and show operations go into a single commit, so the old tab and the new
		// tab change together.
		fragmentTransaction.commit();
	}
	// 清楚掉上次选中状态
	public void clearSelection() {
		// 将字体都设为未选中的颜色
		job_class_child.setTextColor(Color.parseColor("#A5D37B"));
		job_resource_child.setTextColor(Color.parseColor("#A5D37B"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// A fragment whose tab was never opened is still null and is skipped. The fragment about
		// to be shown is hidden here as well, then shown again in the same transaction.
		if (confuse_Job_class != null) {
			transaction.hide(confuse_Job_class);
		}
		if (confuse_Job_Resource != null) {
			transaction.hide(confuse_Job_Resource);
		}
		
	}
	
}
