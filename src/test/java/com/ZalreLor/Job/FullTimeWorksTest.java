/*
 * Checks the 最新岗位 tab of 全职工作, which runs as an embedded activity of Full_Time_WorksActivity. Its
 * categories load into an expandable list whose children are grids of sub-categories. The first
 * test taps grid cells through tap and reads the intent each tap started. It then rebuilds the tab
 * to check the search history, which keeps the three latest distinct names, newest first, and can
 * be cleared. The second test checks that the categories load without holding the main thread for
 * a second or more.
 */
package com.ZalreLor.Job;

import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.ZalreLor.Screens;
import com.ZalreLor.zalrelor.Job_Style_listViewActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 全职工作 from the home tab, its 最新岗位 tab: the job categories and the search history. */
@RunWith(RobolectricTestRunner.class)
public class FullTimeWorksTest {

	@Test
	public void aSubCategoryOpensItsJobsAndTheHistoryKeepsTheLatestThree() {
		Full_Time_WorksActivity works = Screens.fromHome(R.id.main_full_time, Full_Time_WorksActivity.class);
		// The tab's content is the current activity of the tab host's LocalActivityManager, so the
		// list is looked up there and not in works.
		Full_Time_hot_Activtiy latest = (Full_Time_hot_Activtiy) works.getLocalActivityManager().getCurrentActivity();
		ExpandableListView list = (ExpandableListView) latest.findViewById(R.id.list);
		waitUntil(() -> list.getExpandableListAdapter() != null);
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals("餐饮服务", text(list.getExpandableListAdapter().getGroupView(1, false, null, list), R.id.expandfather));

		Intent jobs = tap(list, 0, 1);
		assertEquals(Job_Style_listViewActivity.class.getName(), jobs.getComponent().getClassName());
		assertEquals("112", jobs.getStringExtra("jobClassId"));
		assertEquals("包装工", jobs.getStringExtra("job_name"));
		// Trace of the history: 包装工, then cells (1,0) and (2,0), then 包装工 again, then 电工. The
		// expected text 电工 包装工 司机 keeps the newest three distinct names. The repeat moves 包装工 up
		// instead of adding it twice, and the name from (1,0) falls off.
		tap(list, 1, 0);
		tap(list, 2, 0);
		tap(list, 0, 1);
		assertEquals("电工", tap(list, 4, 0).getStringExtra("job_name"));

		Full_Time_hot_Activtiy again = Robolectric.buildActivity(Full_Time_hot_Activtiy.class).setup().get();
		assertEquals("电工 包装工 司机 ", text(again.getWindow().getDecorView(), R.id.full_time_search_hostory));
		// Clearing empties the label at once. A fresh instance then hides the clear button, since
		// nothing is left to clear.
		again.findViewById(R.id.clear).performClick();
		assertEquals("", text(again.getWindow().getDecorView(), R.id.full_time_search_hostory));
		Full_Time_hot_Activtiy cleared = Robolectric.buildActivity(Full_Time_hot_Activtiy.class).setup().get();
		assertEquals(View.GONE, cleared.findViewById(R.id.clear).getVisibility());
	}

	@Test
	public void theCategoriesComeWithoutHoldingTheMainThread() {
		ExpandableListView list = (ExpandableListView) Robolectric.buildActivity(Full_Time_hot_Activtiy.class).setup().get()
				.findViewById(R.id.list);
		// The longest time the main thread was busy between two looks at the list.
		long[] last = { System.currentTimeMillis() }, longest = { 0 };
		waitUntil(() -> {
			long now = System.currentTimeMillis();
			longest[0] = Math.max(longest[0], now - last[0]);
			last[0] = now;
			return list.getExpandableListAdapter() != null;
		});
		// Under one second between consecutive polls means no single main-thread task did the
		// whole load.
		assertTrue("the main thread was held " + longest[0] + " ms", longest[0] < 1000);
	}

	/** Taps a cell in a category's grid; returns the screen it asked for. */
	private static Intent tap(ExpandableListView list, int group, int cell) {
		ExpandableListAdapter categories = list.getExpandableListAdapter();
		GridView grid = (GridView) categories.getChildView(group, 0, true, null, list).findViewById(R.id.gridview);
		// performItemClick takes the cell's view, position and id. The position is passed as the
		// id too.
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		return started();
	}
}
