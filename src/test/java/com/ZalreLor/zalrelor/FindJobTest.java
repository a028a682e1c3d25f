/*
 * Drives the 找工作 tab of MainTabHostActivity and the Find_Job_List_Activity its search button
 * starts. searchForm switches to the tab, choices taps a field and finds the ListView of the
 * dialog it opens, pick taps the entry whose label matches, and results builds the list screen
 * from the started intent and waits for its first page. The form hands its criteria on as intent
 * extras, and the tests check both those extras and the rows that come back.
 */
package com.ZalreLor.zalrelor;

import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The "找工作" tab: the search form, and the paged results it opens. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

	@Test
	public void formSearchesByKeywordSalaryCityAndNature() {
		Activity form = searchForm();
		pick(form.findViewById(R.id.key_word_list), "普工");
		pick(choices(form, R.id.edittext_salary), "不限");
		pick(choices(form, R.id.edittext_workPalace), "苏州");
		form.findViewById(R.id.find_half_time).performClick();
		form.findViewById(R.id.search_button).performClick();
		Intent search = started();
		assertEquals("苏州", search.getStringExtra("workpalace"));
		// Choosing find_half_time is sent as job_state "2".
		assertEquals("2", search.getStringExtra("job_state"));
		// Part-time jobs of the class 普工/操作工 in 苏州.
		AutoListView list = results(search);
		// Only 3019 and 3034 match, and in this order.
		assertEquals(Arrays.asList("3019", "3034"), rows(list, R.id.companyid));
		assertEquals(Arrays.asList("普工", "操作工"), rows(list, R.id.jobName));

		// The keyword, city and part-time choices made earlier stay on the form, so changing only
		// the salary narrows the two jobs down to 3034.
		pick(choices(form, R.id.edittext_salary), "5000-8000元/月");
		form.findViewById(R.id.search_button).performClick();
		// A new list screen is built from the newly started intent; the first one is not reused.
		list = results(started());
		assertEquals(Arrays.asList("3034"), rows(list, R.id.companyid));
		// Position 1 is the first job row, so the detail intent carries 3034's id and job name.
		list.performItemClick(Screens.row(list, 1), 1, 0);
		Intent detail = started();
		assertEquals(Full_Job_DetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3034", detail.getStringExtra("companyid"));
		assertEquals("操作工", detail.getStringExtra("companyname"));
	}

	@Test
	public void resultsLoadMoreAndRefreshToTheFirstPage() {
		Activity form = searchForm();
		// Submitting with nothing chosen lists every full-time job.
		form.findViewById(R.id.search_button).performClick();
		AutoListView list = results(started());
		// Every full-time job: 18, ten a page.
		List<String> first = rows(list, R.id.companyid);
		assertEquals(10, first.size());
		Screens.scrollToEnd(list);
		// The second page adds the remaining 8 jobs: 10 + 8 = 18.
		waitUntil(() -> rows(list, R.id.companyid).size() == 18);
		Screens.pullToRefresh(list);
		// Refresh replaces the rows instead of adding to them, so the wait is for the count to
		// fall; the next line then requires exactly the first page again.
		waitUntil(() -> rows(list, R.id.companyid).size() < 18);
		assertEquals(first, rows(list, R.id.companyid));
	}

	private static Activity searchForm() {
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		// radio_button is the tab that shows Find_Job_Activity, as MainTabHostActivityTest checks.
		host.findViewById(R.id.radio_button).performClick();
		waitUntil(() -> true);
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the field and gives the list of the dialog it opens. */
	private static AdapterView<?> choices(Activity form, int field) {
		form.findViewById(field).performClick();
		// getLatestDialog is the dialog this click opened; its decor view is searched for the
		// first ListView.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/**
	 * Depth-first search in child order that returns the first ListView found, or null when there
	 * is none; a view that is not a ViewGroup never enters the loop.
	 */
	private static ListView find(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the cell or row that shows this text. */
	private static void pick(View choices, String text) {
		// The caller must pass an AdapterView, or the cast throws ClassCastException.
		AdapterView<?> list = (AdapterView<?>) choices;
		for (int p = 0; p < list.getCount(); p++) {
			// Each position gets a fresh view from the adapter rather than the shown one, so
			// entries scrolled off screen can still be matched.
			View cell = list.getAdapter().getView(p, null, list);
			// A cell is either a TextView itself or holds one with id textView1.
			TextView label = cell instanceof TextView ? (TextView) cell : (TextView) cell.findViewById(R.id.textView1);
			if (label.getText().toString().equals(text)) {
				// The position is passed as the item id as well.
				list.performItemClick(cell, p, p);
				return;
			}
		}
		// A text that no entry shows fails the test here instead of going on with the wrong
		// choice.
		throw new AssertionError("no choice " + text);
	}

	private static AutoListView results(Intent search) {
		Find_Job_List_Activity screen = Robolectric.buildActivity(Find_Job_List_Activity.class, search).setup().get();
		AutoListView list = (AutoListView) screen.findViewById(R.id.find_job_autoListView);
		// Rows load after setup returns, so the wait ends only once the list holds more than two
		// entries.
		waitUntil(() -> list.getCount() > 2);
		return list;
	}
}
