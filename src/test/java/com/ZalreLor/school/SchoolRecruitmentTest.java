/*
 * Drives campus recruitment from the home tab. It covers paging the famous companies' jobs and
 * opening one, and paging the campus events per city tab. It also picks another city, follows an
 * event to its detail screen and calls its number. The last two tests cover the detail screen's
 * worker-thread load, an event id that is not found, and the lists' message when there is no
 * network. Each screen is built from the intent the previous one started, via Screens.follow, and
 * the tab screens are read through their LocalActivityManager.
 */
package com.ZalreLor.school;

import static com.ZalreLor.Screens.follow;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.Screens;
import com.ZalreLor.zalrelor.CityListView;
import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Campus recruitment from the home tab: famous companies' jobs and the campus events by city. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRecruitmentTest {

	/** The home tab's entry, then one of the entry screen's links. */
	private static School_RecruitmentActivity entry() {
		// The entry screen is reached only through the home tab's button, so each test starts the
		// same way.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.main_school).performClick();
		return follow(School_RecruitmentActivity.class);
	}

	/** Rows shown by a paged list, less its header and footer, once the page has come. */
	private static int rowsAfterLoad(ListView list, int rows) {
		// Each paged list has one header and one footer, so 10 rows means a count of 12. The wait
		// ends only when the page with this many rows has arrived.
		waitUntil(() -> list.getCount() - 2 == rows);
		return list.getCount() - 2;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void famousCompaniesPageAndOpenAJob() {
		entry().findViewById(R.id.famous_entic).performClick();
		Famous_Entr_Activity famous = follow(Famous_Entr_Activity.class);
		ListView list = (ListView) famous.findViewById(R.id.famous_entr_listView);
		// The first page brings 10 rows; calling onLoad directly asks for the next page, which
		// adds 4 more.
		rowsAfterLoad(list, 10);
		famous.onLoad();
		rowsAfterLoad(list, 14);

		// Positions are the list adapter's, which count the header, so 12 is a row of the second
		// page.
		View row = row(list, 12);
		list.performItemClick(row, 12, 12);
		Full_Job_DetaileActivity job = follow(Full_Job_DetaileActivity.class);
		String id = ((TextView) row.findViewById(R.id.companyid)).getText().toString();
		// The job screen is opened with the row's company id as the "companyid" extra.
		assertEquals(id, job.getIntent().getStringExtra("companyid"));
		assertTrue(((TextView) row.findViewById(R.id.salary)).getText().toString().contains("元"));
	}

	@Test
	public void campusEventsByCityThenPickACityAndCallAnEvent() {
		entry().findViewById(R.id.school_campus).performClick();
		School_recActivity tabs = follow(School_recActivity.class);
		// Each tab is a child activity, so the list is found in the tab host's current activity,
		// not in the tab screen itself.
		ListView all = (ListView) tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.all_city_listView);
		rowsAfterLoad(all, 10);

		((RadioButton) tabs.findViewById(R.id.suzhou_button)).performClick();
		// Clicking the radio button switches the current child activity to the Suzhou tab.
		SuzhouActivity suzhou = (SuzhouActivity) tabs.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) suzhou.findViewById(R.id.suzhou_list);
		rowsAfterLoad(list, 10);
		suzhou.onLoad();
		rowsAfterLoad(list, 11);

		tabs.findViewById(R.id.allcity_button).performClick();
		CityListView cities = follow(CityListView.class);
		// The city picker is opened with "全国" as the current city.
		assertEquals("全国", cities.getIntent().getStringExtra("city"));
		ListView choices = (ListView) cities.findViewById(R.id.salarylistview);
		// Choosing row 1 restarts the tab screen with "北京" as the city, so the new tab screen is
		// followed and checked.
		row(choices, 1).findViewById(R.id.workday1).performClick();
		tabs = follow(School_recActivity.class);
		assertEquals("北京", ((TextView) tabs.findViewById(R.id.allcity_button)).getText().toString());
		assertEquals(6, ((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
		AllCityActivity beijing = (AllCityActivity) tabs.getLocalActivityManager().getCurrentActivity();
		list = (ListView) beijing.findViewById(R.id.all_city_listView);
		rowsAfterLoad(list, 10);
		beijing.onLoad();
		rowsAfterLoad(list, 11);

		// With the header at position 0, position 11 is the one row the second page added.
		View row = row(list, 11);
		String event = ((TextView) row.findViewById(R.id.school_recname)).getText().toString();
		row.performClick();
		GetJobsSchoolActivity detail = follow(GetJobsSchoolActivity.class);
		// The detail screen fills in on a worker thread, so the test waits for the event name seen
		// in the row.
		waitUntil(() -> ((TextView) detail.findViewById(R.id.res_name)).getText().toString().equals(event));
		String mobile = ((TextView) detail.findViewById(R.id.link)).getText().toString();
		assertTrue(mobile.length() > 0);

		detail.findViewById(R.id.link_company).performClick();
		// The call link first asks for confirmation; the positive button, after the looper runs,
		// starts an ACTION_CALL intent to the shown number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + mobile, call.getDataString());
	}

	@Test
	public void anEventIsAskedForAfterTheScreenIsUpAndOneNotFoundShowsNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetJobsSchoolActivity.class).putExtra("id", "9001");
		// The event is asked for on a worker thread, so the screen is up before the reply.
		GetJobsSchoolActivity detail = Robolectric.buildActivity(GetJobsSchoolActivity.class, intent).create().get();
		assertEquals("", ((TextView) detail.findViewById(R.id.res_name)).getText().toString());
		waitUntil(() -> ((TextView) detail.findViewById(R.id.link)).getText().toString().equals("010-80002000"));

		GetJobsSchoolActivity none = Robolectric.buildActivity(GetJobsSchoolActivity.class, intent.putExtra("id", "0")).setup().get();
		// For id "0" nothing is shown, so the comeback button's listener is the sign that the
		// screen has finished its load.
		waitUntil(() -> none.findViewById(R.id.comeback).hasOnClickListeners());
		assertEquals("", ((TextView) none.findViewById(R.id.res_name)).getText().toString());
	}

	@Test
	public void withoutNetworkTheListsAskToCheckIt() {
		School_RecruitmentActivity entry = entry();
		// The network is cut after the entry screen is up, so only the list screens see it. Their
		// two messages differ by the final "!".
		Screens.noNetwork();
		entry.findViewById(R.id.famous_entic).performClick();
		follow(Famous_Entr_Activity.class);
		assertEquals("请检查网络!", Screens.toast());
		entry.findViewById(R.id.school_campus).performClick();
		follow(School_recActivity.class);
		assertEquals("请检查网络", Screens.toast());
	}
}
