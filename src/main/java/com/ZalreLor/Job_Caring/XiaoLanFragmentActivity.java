/*
 * Hosts three tabs (hot, newest and jindian) that share the R.id.content container. Each tab's
 * fragment is added under a tag the first time its tab is chosen. After that, choosing a tab hides
 * every existing fragment and shows the chosen one, all in a single transaction. Tab labels are
 * reset to one colour by clearSelection, and the chosen label is highlighted. onCreate looks up
 * any fragments restored under those tags and then opens tab 0.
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

public class XiaoLanFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView hot_child;
	private TextView newest_child;
	private TextView jindian_child;

	private View hot_father;
	private View newest_father;
	private View jiandian_father;
	private LinearLayout comeback;
	
	/**
	 * Each of these stays null until its tab is first chosen or its tag is found in onCreate;
	 * hideFragments and setTabSelection rely on that null check.
	 */
	private XiaoLan_Hot xiaoLan_hot;
	private XiaoLan_jindian_Activity xiaolan_jindian;
	private XiaoLan_newestActivity xiaolan_newset;
	private FragmentManager fragmentManager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaolan);
		findId();
		comeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fragmentManager = getFragmentManager();
		// After a recreation the manager has put back the tabs added before; found by their tags,
		// they are hidden or shown rather than added again.
		xiaoLan_hot = (XiaoLan_Hot) fragmentManager.findFragmentByTag("hot");
		xiaolan_newset = (XiaoLan_newestActivity) fragmentManager.findFragmentByTag("newest");
		xiaolan_jindian = (XiaoLan_jindian_Activity) fragmentManager.findFragmentByTag("jindian");
		// Opens on the first tab every time the activity is created.
		setTabSelection(0);
	}

	public void findId() {
		hot_father = this.findViewById(R.id.hot_father);
		newest_father = this.findViewById(R.id.newest_father);
		jiandian_father = this.findViewById(R.id.jiandian_father);
		hot_child = (TextView) this.findViewById(R.id.hot_child);
		newest_child = (TextView) this.findViewById(R.id.newest_child);
		jindian_child = (TextView) this.findViewById(R.id.jindian_child);
		hot_father.setOnClickListener(this);
		newest_father.setOnClickListener(this);
		jiandian_father.setOnClickListener(this);
		comeback=(LinearLayout)findViewById(R.id.comeback);
	}

	@Override
	public void onClick(View v) {
		// The three parent views map to tabs 0, 1 and 2; the labels inside them only change
		// colour.
		switch (v.getId()) {
		case R.id.hot_father:
			setTabSelection(0);
			break;

		case R.id.newest_father:
			setTabSelection(1);
			break;
		case R.id.jiandian_father:
			setTabSelection(2);
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// Order matters: reset every colour, then hide every fragment, then show or add the chosen
		// one. Because the hide and the show are in one transaction, only the chosen tab ends up
		// visible.
		clearSelection();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		hideFragments(fragmentTransaction);
		// An index outside 0 to 2 leaves everything hidden and no label highlighted.
		switch (index) {
		case 0:
			hot_child.setTextColor(Color.parseColor("#EF9E10"));
			// Added with a tag so that onCreate can find it again after the activity is recreated.
			if (xiaoLan_hot == null) {
				xiaoLan_hot = new XiaoLan_Hot();
				fragmentTransaction.add(R.id.content, xiaoLan_hot, "hot");
			} else {
				fragmentTransaction.show(xiaoLan_hot);
			}
			break;
		case 1:
			newest_child.setTextColor(Color.parseColor("#EF9E10"));
			if (xiaolan_newset == null) {
				xiaolan_newset= new XiaoLan_newestActivity();
				fragmentTransaction.add(R.id.content, xiaolan_newset, "newest");
			} else {
				fragmentTransaction.show(xiaolan_newset);
			}
			break;
		case 2:
			jindian_child.setTextColor(Color.parseColor("#EF9E10"));
			if (xiaolan_jindian == null) {
				xiaolan_jindian= new XiaoLan_jindian_Activity();
				fragmentTransaction.add(R.id.content, xiaolan_jindian, "jindian");
			} else {
				fragmentTransaction.show(xiaolan_jindian);
			}
			break;
		}
		fragmentTransaction.commit();
	}

	public void clearSelection() {
		hot_child.setTextColor(Color.parseColor("#A5D37B"));
		newest_child.setTextColor(Color.parseColor("#A5D37B"));
		jindian_child.setTextColor(Color.parseColor("#A5D37B"));
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// Only fragments that already exist are hidden; a tab never chosen has nothing to hide.
		if (xiaoLan_hot != null) {
			fragmentTransaction.hide(xiaoLan_hot);
		}
		if (xiaolan_jindian != null) {
			fragmentTransaction.hide(xiaolan_jindian);
		}
		if (xiaolan_newset != null) {
			fragmentTransaction.hide(xiaolan_newset);
		}
	}

}
