/*
 * Hosts three article tabs, hot, newest and jingdian, whose fragments share the R.id.content
 * container and are tagged "hot", "newest" and "jingdian". Tapping a tab header calls
 * setTabSelection. It resets all header colors, hides every fragment created so far, then
 * highlights the chosen header and either shows its fragment or adds it on first use, all in one
 * committed transaction. The three fragment fields persist between taps, so each fragment is
 * created at most once per activity instance and keeps its state while hidden.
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

public class Law_Father_FragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	private View law_hot_father, law_jingdian_father, law_newest_father;

	private TextView law_hot_child, law_jingdian_child, law_newest_child;

	private FragmentManager fragmentManager;

	private Law_hot law_hot;

	private Law_jingdian law_jingdian;

	private Law_newest law_newest;
	
	private LinearLayout comeback;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.law_father);

		// 初始化view&控件
		findId();

		fragmentManager = getFragmentManager();
		// 重建后由tag找回已恢复的fragment，只隐藏或显示，不再添加
		law_hot = (Law_hot) fragmentManager.findFragmentByTag("hot");
		law_newest = (Law_newest) fragmentManager.findFragmentByTag("newest");
		law_jingdian = (Law_jingdian) fragmentManager.findFragmentByTag("jingdian");

		// 第一次启动时界面
		setTabSelection(0);
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Law_Father_FragmentActivity.this.finish();
			}
		});
	}

	public void findId() {

		law_hot_father = findViewById(R.id.law_hot_father);

		law_newest_father = findViewById(R.id.law_newest_father);

		law_jingdian_father = findViewById(R.id.law_jiandian_father);

		law_hot_child = (TextView) findViewById(R.id.law_hot_child);

		law_newest_child = (TextView) findViewById(R.id.law_newest_child);

		law_jingdian_child = (TextView) findViewById(R.id.law_jindian_child);
		
		comeback=(LinearLayout)findViewById(R.id.comeback);

		law_hot_father.setOnClickListener(this);
		law_jingdian_father.setOnClickListener(this);
		law_newest_father.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Header ids map to tab indexes: law_hot_father 0, law_newest_father 1,
		// law_jiandian_father 2.
		switch (v.getId()) {
		case R.id.law_hot_father:
			setTabSelection(0);
			break;
		case R.id.law_newest_father:
			setTabSelection(1);
			break;
		case R.id.law_jiandian_father:
			setTabSelection(2);
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// Resetting every header first leaves only the chosen one highlighted.
		clearSelection();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// Hiding all existing fragments before showing one keeps exactly one visible. For example,
		// while hot is showing, tapping newest for the first time hides hot and adds a new
		// Law_newest.
		hideFragments(fragmentTransaction);

		switch (index) {
		case 0:
			// 当点击了最热tab时，改变文字颜色
			law_hot_child.setTextColor(Color.parseColor("#EF9E10"));
			if (law_hot == null) {
				law_hot = new Law_hot();
				fragmentTransaction.add(R.id.content, law_hot, "hot");
			} else {
				fragmentTransaction.show(law_hot);
			}
			break;
		case 1:
			// 当点击了最新tab时，改变文字颜色
			law_newest_child.setTextColor(Color.parseColor("#EF9E10"));
			if (law_newest == null) {
				law_newest = new Law_newest();
				fragmentTransaction.add(R.id.content, law_newest, "newest");
			} else {
				fragmentTransaction.show(law_newest);
			}
			break;
		case 2:
			// 当点击了经典tab时，改变文字颜色
			law_jingdian_child.setTextColor(Color.parseColor("#EF9E10"));
			if (law_jingdian == null) {
				law_jingdian = new Law_jingdian();
				fragmentTransaction.add(R.id.content, law_jingdian, "jingdian");
			} else {
				fragmentTransaction.show(law_jingdian);
			}
			break;

		default:
			break;
		}
		// The hide, show and add calls above take effect together through this single commit.
		fragmentTransaction.commit();
	}

	public void clearSelection() {
		// #A5D37B is the unselected header color; #EF9E10 marks the selected one.
		law_hot_child.setTextColor(Color.parseColor("#A5D37B"));
		law_newest_child.setTextColor(Color.parseColor("#A5D37B"));
		law_jingdian_child.setTextColor(Color.parseColor("#A5D37B"));
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (law_hot != null) {
			fragmentTransaction.hide(law_hot);
		}
		if (law_jingdian != null) {
			fragmentTransaction.hide(law_jingdian);
		}
		if (law_newest != null) {
			fragmentTransaction.hide(law_newest);
		}
	}

}
