/*
 * Tests the career-confusion help screens against the web service: a grid of job classes, the job
 * titles in one class, a title's detail page, a word search and the test link. Screens are reached
 * by clicking and then starting the intent the app fired (Screens.follow), or built directly from
 * a hand-made intent. Data arrives from worker threads, so every check on loaded content goes
 * through waitUntil, which idles the main looper and polls until the count or text appears.
 */
package com.ZalreLor.Job_Class;

import static com.ZalreLor.Screens.follow;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Job_Search.Job_Search_Result;
import com.ZalreLor.Job_Search.Job_WordSeaDetails_Activity;
import com.ZalreLor.Screens;
import com.ZalreLor.school.School_RecruitmentActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Career-confusion help: the job classes of the word sea, their job titles, a title's detail, the tests. */
@RunWith(RobolectricTestRunner.class)
public class JobClassTest {

	private static Job_class_Activity help() {
		School_RecruitmentActivity entry = Robolectric.buildActivity(School_RecruitmentActivity.class).setup().get();
		entry.findViewById(R.id.confuse_help).performClick();
		Job_class_Activity help = follow(Job_class_Activity.class);
		// Runs what the new screen posted to the main looper during setup.
		ShadowLooper.idleMainLooper();
		return help;
	}

	@Test
	public void aJobClassListsItsTitlesAndATitleShowsItsDetail() {
		Job_class_Activity help = help();
		GridView grid = (GridView) help.findViewById(R.id.reGridView);
		waitUntil(() -> grid.getCount() == 10);
		// The cell is made by the adapter, not taken from the laid-out grid; its text is the class
		// name the next screen must receive.
		View cell = grid.getAdapter().getView(2, null, grid);
		String type = ((TextView) cell.findViewById(R.id.job_class_name)).getText().toString();
		// Position 2 and id 2 pick the third class.
		grid.performItemClick(cell, 2, 2);

		Job_Search_Result titles = follow(Job_Search_Result.class);
		assertEquals(type, titles.getIntent().getStringExtra("name"));
		ListView list = (ListView) titles.findViewById(android.R.id.list);
		// The test expects this class to hold two titles.
		waitUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		Job_WordSeaDetails_Activity detail = follow(Job_WordSeaDetails_Activity.class);
		// The test waits for the back button to get its listener before it reads the loaded
		// fields.
		waitUntil(() -> detail.findViewById(R.id.comeback).hasOnClickListeners());
		assertEquals(((TextView) row.findViewById(R.id.text)).getText(),
				((TextView) detail.findViewById(R.id.wordname)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.supervisor)).getText().length() > 0);
		detail.findViewById(R.id.comeback).performClick();
		assertTrue(detail.isFinishing());

		help.findViewById(R.id.job_resource_father).performClick();
		ShadowLooper.idleMainLooper();
		help.findViewById(R.id.jobTest).performClick();
		// The test link must start a viewing intent from the help screen itself, so the help's own
		// shadow is read here.
		assertEquals(Intent.ACTION_VIEW, shadowOf(help).getNextStartedActivity().getAction());
	}

	@Test
	public void theClassesTitlesAndATitleComeAfterTheScreensAreUp() {
		// Each screen is up before the service answers: its request runs on a worker thread.
		Job_class_Activity help = Robolectric.buildActivity(Job_class_Activity.class).create().start().get();
		GridView grid = (GridView) help.findViewById(R.id.reGridView);
		// An empty grid right after create and start shows that the classes come later, not during
		// onCreate.
		assertEquals(0, grid.getCount());
		waitUntil(() -> grid.getCount() == 10);

		Intent search = new Intent(help, Job_Search_Result.class).putExtra("name", "主管");
		ListView list = (ListView) Robolectric.buildActivity(Job_Search_Result.class, search).create().get().findViewById(android.R.id.list);
		assertEquals(0, list.getCount());
		// Built only through create; the list still fills once its request returns.
		waitUntil(() -> list.getCount() > 1);

		Intent title = new Intent(help, Job_WordSeaDetails_Activity.class).putExtra("id", "1201");
		Job_WordSeaDetails_Activity detail = Robolectric.buildActivity(Job_WordSeaDetails_Activity.class, title).create().get();
		// Before the reply the title field is empty; after it, the field holds the title for id
		// 1201.
		assertEquals("", Screens.text(detail.getWindow().getDecorView(), R.id.wordname));
		waitUntil(() -> Screens.text(detail.getWindow().getDecorView(), R.id.wordname).equals("生产主管"));
	}

	@Test
	public void aTitleNotFoundShowsNothing() {
		Intent title = new Intent(RuntimeEnvironment.getApplication(), Job_WordSeaDetails_Activity.class).putExtra("id", "9999");
		Job_WordSeaDetails_Activity detail = Robolectric.buildActivity(Job_WordSeaDetails_Activity.class, title).setup().get();
		waitUntil(() -> detail.findViewById(R.id.comeback).hasOnClickListeners());
		// With an id the service does not know, the page still finishes loading (the back button
		// gets its listener), but the title stays empty.
		assertEquals("", Screens.text(detail.getWindow().getDecorView(), R.id.wordname));
	}

	@Test
	public void theSearchAsksForAWordThenListsTheTitlesThatHoldIt() {
		Job_class_Activity help = help();
		waitUntil(() -> help.findViewById(R.id.search).hasOnClickListeners());
		help.findViewById(R.id.search).performClick();
		assertEquals("请输入您想搜索的职位", Screens.toast());
		// An empty question gives a toast and starts no screen.
		assertNull(shadowOf(help).getNextStartedActivity());

		((EditText) help.findViewById(R.id.question)).setText(" 主管 ");
		// The word is given with spaces around it; every listed title must still contain the bare
		// word.
		help.findViewById(R.id.search).performClick();
		ListView list = (ListView) follow(Job_Search_Result.class).findViewById(android.R.id.list);
		waitUntil(() -> list.getCount() > 1);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertTrue(((TextView) row.findViewById(R.id.text)).getText().toString().contains("主管"));
		}
	}
}
