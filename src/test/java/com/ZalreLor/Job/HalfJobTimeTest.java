/*
 * Checks the 兼职工作 list. It pages by ten up to the 16 seeded jobs and filters by pay and place,
 * picked from popup lists. A pull-to-refresh keeps the chosen filters, and a row opens
 * Full_Job_DetaileActivity with the job's id and name. The second test pulls a refresh while a
 * load-more is still pending and expects the first page alone. Rows are compared by their
 * R.id.companyid texts.
 */
package com.ZalreLor.Job;

import static com.ZalreLor.Screens.row;
import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 兼职工作 from the home tab: the part-time jobs, their filters, a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class HalfJobTimeTest {

	@Test
	public void listsPartTimeJobsAndTheFiltersStayOnARefresh() {
		Half_Job_TimeActivity screen = Screens.fromHome(R.id.main_half_time, Half_Job_TimeActivity.class);
		AutoListView list = (AutoListView) screen.findViewById(R.id.half_listView);
		waitUntil(() -> rows(list, R.id.companyid).size() == 10);
		Screens.scrollToEnd(list);
		// The seed has 16 part-time jobs.
		waitUntil(() -> rows(list, R.id.companyid).size() == 16);

		// 1000-2000元/月, written as the other ranges are: the two part-time jobs paid 1000-2000
		choose(screen, R.id.pay_for_spinner, screen.popupWindow1, R.id.popubwindow1, 1);
		assertEquals("1000-2000元/月", Screens.text(screen.getWindow().getDecorView(), R.id.pay_for_spinner));
		waitUntil(() -> rows(list, R.id.companyid).equals(Arrays.asList("3021", "3031")));
		Screens.pullToRefresh(list);
		// Waits for the first text of row 0 to become empty, which the test treats as the end of
		// the refresh. Only then are the rows compared.
		waitUntil(() -> ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().length() == 0);
		assertEquals(Arrays.asList("3021", "3031"), rows(list, R.id.companyid));
		// 苏州
		choose(screen, R.id.palace_spinner, screen.popupWindow, R.id.popubwindow, 1);
		// The two filters apply together: 苏州 narrows the two pay matches to one.
		waitUntil(() -> rows(list, R.id.companyid).equals(Arrays.asList("3031")));

		// Position 1 holds the only filtered job, 3031, so position 0 is not a job row.
		list.performItemClick(row(list, 1), 1, 1);
		Intent detail = started();
		assertEquals(Full_Job_DetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3031", detail.getStringExtra("companyid"));
		assertEquals("快递员", detail.getStringExtra("companyname"));
	}

	@Test
	public void aRefreshWhileALoadMoreWaitsShowsTheFirstPage() throws InterruptedException {
		Half_Job_TimeActivity screen = Screens.fromHome(R.id.main_half_time, Half_Job_TimeActivity.class);
		AutoListView list = (AutoListView) screen.findViewById(R.id.half_listView);
		waitUntil(() -> rows(list, R.id.companyid).size() == 10);
		List<String> first = rows(list, R.id.companyid);
		Screens.scrollToEnd(list);
		// The load-more's worker waits 2 s before it asks; the refresh comes in that time.
		Thread.sleep(1000);
		Screens.pullToRefresh(list);
		waitUntil(() -> ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().length() == 0);
		// Equal to the rows seen before the load-more, so the pending second page was not appended
		// after the refresh.
		assertEquals(first, rows(list, R.id.companyid));
	}

	/** Presses a filter button and picks the choice at this position in its popup. */
	private static void choose(Half_Job_TimeActivity screen, int button, PopupWindow popup, int listId, int position) {
		screen.findViewById(button).performClick();
		ListView choices = (ListView) popup.getContentView().findViewById(listId);
		// The choice's own view from row is passed as the clicked view, with the position as the
		// id.
		choices.performItemClick(row(choices, position), position, position);
	}
}
