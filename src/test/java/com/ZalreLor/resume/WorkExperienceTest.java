/*
 * Exercises the work-experience list and its entry form. The first test pages through the default
 * user's eleven stored entries by scrolling to the end. The second test adds, edits and deletes an
 * entry for a user with none. Saving and deleting finish the list and start a fresh one, so each
 * step follows the next started screen and waits for its load to end. The load's state is read
 * from the footer row's text.
 */
package com.ZalreLor.resume;

import static com.ZalreLor.resume.ResumeScreens.open;
import static com.ZalreLor.resume.ResumeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WorkExperienceTest {

	/** The seeded user's eleven entries: a page of ten, the eleventh when the list is scrolled to its end. */
	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		// The default user is the one seeded with eleven entries.
		Screens.logIn(RuntimeEnvironment.getApplication());
		Resume_FatherActivity menu = Robolectric.buildActivity(Resume_FatherActivity.class).setup().get();
		WorkExperienceActivity list = open(menu, R.id.work_expreience, WorkExperienceActivity.class);
		// "上拉加载更多" in the footer means this load ended with more pages left.
		AutoListView rows = loaded(list, "上拉加载更多");
		// The wrapped adapter counts only entries, so a full first page gives 10.
		assertEquals(10, rows(rows).getCount());
		assertEquals("金桥汽车", text(row(rows, 0), R.id.job_company));

		// Selecting near the end and idling the looper lays the list out until its last position,
		// the footer, is visible. The idle scroll state then tells the list it reached the end,
		// which asks for the next page.
		rows.setSelection(rows.getCount() - 2);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(rows.getCount() - 1, rows.getLastVisiblePosition());
		rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// "已全部加载" means the second page, one entry, has come and nothing is left.
		loaded(list, "已全部加载");
		assertEquals(11, rows(rows).getCount());
		assertEquals("2013.3.1-2014.2.1", text(row(rows, 10), R.id.time));
		assertEquals("恒达电子", text(row(rows, 10), R.id.job_company));
	}

	/** A new user adds an entry with the date pickers, edits it and deletes it; the list shows each change. */
	@Test
	public void addEditAndDeleteShowInTheList() {
		// ResumeScreens.menu logs in the resume tests' user, who has no entries, so the list ends
		// with "暂无更多数据".
		Resume_FatherActivity menu = ResumeScreens.menu();
		WorkExperienceActivity list = open(menu, R.id.work_expreience, WorkExperienceActivity.class);
		loaded(list, "暂无更多数据");

		Work_Experience_ChildActivity form = open(list, R.id.work_add, Work_Experience_ChildActivity.class);
		// Opening the form finishes the list, which is why a new list is followed after each save.
		assertTrue(list.isFinishing());
		form.findViewById(R.id.work_submit).performClick();
		assertEquals("公司名称不为空！", Screens.dialog());
		((EditText) form.findViewById(R.id.work_company)).setText("远东机械");
		((EditText) form.findViewById(R.id.work_name)).setText("钳工");
		// Months count from 0: 2 is March, shown as 2019-03-05 in the form and as 2019.3.5 in the
		// list.
		pickDate(form, R.id.work_start_year, 2019, 2, 5);
		pickDate(form, R.id.work_end_year, 2020, 10, 15);
		assertEquals("2019-03-05", text(form, R.id.work_start_year));
		assertEquals("2020-11-15", text(form, R.id.work_end_year));
		form.findViewById(R.id.work_submit).performClick();
		// The request runs off the main thread: the click returns before the reply.
		assertFalse(form.isFinishing());
		Screens.waitUntil(form::isFinishing);

		// The finished form has started a fresh list, which must reload before the new entry
		// shows.
		list = Screens.follow(WorkExperienceActivity.class);
		AutoListView rows = loaded(list, "已全部加载");
		assertEquals("2019.3.5-2020.11.15", text(row(rows, 0), R.id.time));

		// The row's change link opens the form filled from that entry and again finishes the list.
		row(rows, 0).findViewById(R.id.change).performClick();
		form = Screens.follow(Work_Experience_ChildActivity.class);
		assertTrue(list.isFinishing());
		assertEquals("远东机械", text(form, R.id.work_company));
		((EditText) form.findViewById(R.id.work_name)).setText("车间主任");
		form.findViewById(R.id.work_submit).performClick();
		Screens.waitUntil(form::isFinishing);
		list = Screens.follow(WorkExperienceActivity.class);
		rows = loaded(list, "已全部加载");
		// One row after the edit shows it updated the entry and did not add another.
		assertEquals(1, rows(rows).getCount());
		assertEquals("车间主任", text(row(rows, 0), R.id.job_name));
		assertEquals("2019.3.5-2020.11.15", text(row(rows, 0), R.id.time));

		row(rows, 0).findViewById(R.id.delete).performClick();
		// Idling lets the confirmation dialog show before its positive button is clicked.
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's message: its listener sends the delete and returns before the reply.
		ShadowLooper.runMainLooperOneTask();
		assertFalse(list.isFinishing());
		// Once the delete reply comes the list finishes and starts a new one, whose load must end
		// with no entries.
		Screens.waitUntil(list::isFinishing);
		loaded(Screens.follow(WorkExperienceActivity.class), "暂无更多数据");
	}

	/** Waits for the list's load to end with this footer, and returns the list. */
	private static AutoListView loaded(WorkExperienceActivity screen, String footer) {
		// The load is over when the adapter's last view, the footer, shows the expected text.
		// Waiting for a count would not tell an ended load from one still running.
		AutoListView rows = (AutoListView) screen.findViewById(R.id.work_expreience_listview);
		Screens.waitUntil(() -> footer.equals(((TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows))
				.getText().toString()));
		return rows;
	}

	/** The screen's own adapter, without the list's header and footer. */
	private static ListAdapter rows(AutoListView list) {
		// AutoListView's adapter is a HeaderViewListAdapter, so unwrapping it gives positions that
		// count from the first entry.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(AutoListView list, int position) {
		return rows(list).getView(position, null, list);
	}

	/** Focuses the field, which opens the date picker, and picks the date (month from 0). */
	private static void pickDate(Work_Experience_ChildActivity form, int field, int year, int month, int day) {
		// The field opens its date picker on focus, not on click, so focusing is what brings the
		// dialog up.
		form.findViewById(field).requestFocus();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertNotNull(picker);
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the picker's callback, which writes the date into the field.
		ShadowLooper.idleMainLooper();
	}
}
