/*
 * Tests the saved-jobs screen reached from the person centre. The first test logs in the seeded
 * user, waits for a first page of 15, has onLoad fetch more, then clicks the first row and
 * compares the detail Intent with that row's Company. The second test registers a fresh user and
 * saves job 3001 through the service's HouseJob call, so exactly one row shows. It then taps that
 * row's remove button and checks that the screen restarts itself and that the service lists no
 * favourites. Adapter counts minus two leave out the list's header and footer.
 */
package com.ZalreLor.personCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Person_Hidden_ActivityTest {
	/**
	 * The same application is used for logging in and for reading started Intents.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The saved jobs come 15 a page, the next page when the list asks for more; a row opens its job. */
	@Test
	public void savedJobsComeByPagesAndOpenTheirJob() {
		Screens.logIn(app);
		Person_Hidden_Activity saved = open();
		AutoListView list = (AutoListView) saved.findViewById(R.id.person_child_all_listView);
		// The first page holds 15 rows, not counting the header and footer.
		Screens.waitUntil(() -> list.getAdapter().getCount() - 2 == 15);
		// onLoad is called directly as the list's load-more callback, and the next page adds rows
		// beyond 15.
		saved.onLoad();
		Screens.waitUntil(() -> list.getAdapter().getCount() - 2 > 15);

		Company first = (Company) list.getAdapter().getItem(1);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(Full_Job_DetaileActivity.class.getName(), detail.getComponent().getClassName());
		// The row at position 1 is the first saved job, and its id and name travel as extras.
		assertEquals(first.getCompanyId(), detail.getStringExtra("companyid"));
		assertEquals(first.getCompanyJobName(), detail.getStringExtra("companyname"));
	}

	/** 取消收藏 removes the job at the service and reopens the list. */
	@Test
	public void removingASavedJobReopensTheListWithoutIt() {
		// A brand-new user starts with no favourites, so after the one save below the list holds
		// exactly one row.
		String id = Screens.newUser(app, "shoucang01");
		GetZalreLorData service = new GetZalreLorData();
		// Saves job 3001 as 普工 for this user through the service, before the screen is opened.
		service.getdatas("HouseJob", "UserId", id, "title", "普工", "JobId", "3001", "UsType", "1");
		Person_Hidden_Activity saved = open();
		AutoListView list = (AutoListView) saved.findViewById(R.id.person_child_all_listView);
		Screens.waitUntil(() -> list.getAdapter().getCount() - 2 == 1);

		list.getAdapter().getView(1, null, list).findViewById(R.id.clear_hidden).performClick();
		// Removing the job finishes the screen and starts a new Person_Hidden_Activity, which
		// reloads the list.
		assertTrue(saved.isFinishing());
		assertEquals(Person_Hidden_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The service's first page of 15 favourites answers 无搜索记录 once the only saved job is gone.
		assertEquals("无搜索记录", service.getdatas("UserJobFavorite", "id", id, "CurrentIndex", 1, "PageSize", 15));
	}

	/** The person centre's 职位收藏. */
	private Person_Hidden_Activity open() {
		Person_CenterActivity centre = Robolectric.buildActivity(Person_CenterActivity.class).setup().get();
		centre.findViewById(R.id.job_hidden_list).performClick();
		return Robolectric.buildActivity(Person_Hidden_Activity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}
}
