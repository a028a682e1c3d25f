/*
 * Opens 假期工 from the home tab and checks its six categories. Each category row holds a grid of its
 * sub-categories, padded to full rows of three. Tapping a cell opens Job_Style_listViewActivity,
 * titled with the sub-category and listing its jobs.
 */
package com.ZalreLor.Job;

import static com.ZalreLor.Screens.row;
import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ZalreLor.Screens;
import com.ZalreLor.zalrelor.Job_Style_listViewActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 假期工 from the home tab: the job categories, each over a grid of its sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class HolidayJobTest {

	@Test
	public void aCellOpensTheJobsOfItsSubCategory() {
		Holiday_jobActivity screen = Screens.fromHome(R.id.main_holiday, Holiday_jobActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.holiday_listView);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(6, list.getCount());
		View category = row(list, 4);
		assertEquals("技术工种", text(category, R.id.title_style));
		// Four sub-categories fill two rows of three; the blank cells are hidden.
		GridView grid = (GridView) category.findViewById(R.id.full_time_listview_gridView);
		assertEquals(6, grid.getAdapter().getCount());
		// Positions 4 and 5 are the padding cells.
		assertEquals(View.GONE, cell(grid, 5).findViewById(R.id.full_time_hot_id).getVisibility());

		// Cell 3 is the fourth and last real sub-category, and the next screen's title is its name
		// followed by 列表.
		cell(grid, 3).findViewById(R.id.full_time_hot_id).performClick();
		Job_Style_listViewActivity jobs = Screens.follow(Job_Style_listViewActivity.class);
		assertEquals("磨工列表", text(jobs.getWindow().getDecorView(), R.id.job_style));
		ListView found = (ListView) jobs.findViewById(R.id.job_listView_name);
		waitUntil(() -> rows(found, R.id.jobName).equals(Arrays.asList("磨工")));
	}

	private static View cell(GridView grid, int position) {
		// A fresh view from the adapter, bound only by the adapter and not the one on screen.
		return grid.getAdapter().getView(position, null, grid);
	}
}
