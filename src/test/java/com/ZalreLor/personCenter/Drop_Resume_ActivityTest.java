/*
 * Tests the sent-resume screen opened from the person centre for the seeded job seeker, one tab
 * per test. Each AutoListView's adapter also holds a header and a footer, so rows() subtracts two,
 * row data starts at position 1 and the footer sits at getCount() - 1. The 全部 tab loads 15 rows
 * and calling onLoad brings it to 30, and their states are collected into a set. The interview
 * tab's state button starts a notice screen whose fields are compared with the row's Company. The
 * 待定 tab checks that a tap on the footer starts nothing.
 */
package com.ZalreLor.personCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.Screens;
import com.ZalreLor.resume.Face_DetaileActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Drop_Resume_ActivityTest {

	/** 全部, the first tab, pages through the resumes sent in every state; a row opens its job. */
	@Test
	public void theAllTabPagesThroughEveryStateAndOpensTheJob() {
		Drop_Resume_Activity drop = open();
		// The tab content is the host's current embedded activity, and the first tab is selected
		// from the start.
		Drop_All_Activity all = (Drop_All_Activity) drop.getLocalActivityManager().getCurrentActivity();
		AutoListView list = (AutoListView) all.findViewById(R.id.drop_listview);
		// The first page holds 15 rows.
		Screens.waitUntil(() -> rows(list) == 15);
		// onLoad is the list's load-more callback, called directly instead of scrolling, which
		// brings a second page of 15.
		all.onLoad();
		Screens.waitUntil(() -> rows(list) == 30);
		Set<String> states = new HashSet<String>();
		// Positions 1 to 30 are the rows, since position 0 is the header.
		for (int i = 1; i <= 30; i++) {
			states.add(((Company) list.getAdapter().getItem(i)).getCompanyIntro());
		}
		// getCompanyIntro carries each row's state, and across the 30 rows only 投递成功 and 待定
		// appear.
		assertEquals(new HashSet<String>(Arrays.asList("投递成功", "待定")), states);

		Company first = (Company) list.getAdapter().getItem(1);
		// The row view is built fresh from the adapter at position 1, with position and id both 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(all.getApplication()).getNextStartedActivity();
		assertEquals(Full_Job_DetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getCompanyJobName(), detail.getStringExtra("companyname"));
		// The id the row holds is the job's: the service knows that job by it.
		String job = new GetZalreLorData().getdatas("GetJobDetail", "jobid", detail.getStringExtra("companyid"));
		assertTrue(job, job.contains(first.getCompanyJobName()));
	}

	/** On the 通知面试 tab a row's state button opens the notice, whose button phones the contact. */
	@Test
	public void anInterviewNoticeShowsItsDetailsAndPhonesTheContact() {
		Drop_Resume_Activity drop = open();
		((RadioButton) drop.findViewById(R.id.drop_face)).performClick();
		Drop_Face_Activity face = (Drop_Face_Activity) drop.getLocalActivityManager().getCurrentActivity();
		AutoListView list = (AutoListView) face.findViewById(R.id.drop_listview);
		Screens.waitUntil(() -> rows(list) == 15);
		// A fresh row view from the adapter carries the click listeners the adapter sets on it.
		View row = list.getAdapter().getView(1, null, list);
		TextView state = (TextView) row.findViewById(R.id.drop_state);
		assertEquals("通知面试", state.getText().toString());
		state.performClick();
		Intent notice = shadowOf(face.getApplication()).getNextStartedActivity();
		assertEquals(Face_DetaileActivity.class.getName(), notice.getComponent().getClassName());

		// The notice is built from the Intent the state button started, so its fields come from
		// that row.
		Face_DetaileActivity details = Robolectric.buildActivity(Face_DetaileActivity.class, notice).setup().get();
		Company company = (Company) list.getAdapter().getItem(1);
		assertEquals(company.getCompanyintertime(), text(details, R.id.face_time));
		assertEquals(company.getCompanycontacts(), text(details, R.id.face_person));
		assertEquals(company.getCompanyAddr(), text(details, R.id.face_addr));
		// The phone text must not be empty, because the call Intent is built from it.
		assertTrue(text(details, R.id.face_telephone).length() > 0);
		details.findViewById(R.id.link_Company).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call's data is "tel:" followed by the shown number exactly.
		assertEquals("tel:" + text(details, R.id.face_telephone), call.getDataString());
		details.findViewById(R.id.comeback).performClick();
		assertTrue(details.isFinishing());
	}

	/** On the 待定 tab a tap on the load-more footer opens nothing. */
	@Test
	public void theUndecidedTabIgnoresATapOnItsFooter() {
		Drop_Resume_Activity drop = open();
		((RadioButton) drop.findViewById(R.id.drop_looked)).performClick();
		Drop_LookedActivity looked = (Drop_LookedActivity) drop.getLocalActivityManager().getCurrentActivity();
		AutoListView list = (AutoListView) looked.findViewById(R.id.drop_listview);
		// Only needs some rows, because the test is about the footer and not about the page size.
		Screens.waitUntil(() -> rows(list) > 0);
		// The footer is the last adapter position, after every row.
		int footer = list.getCount() - 1;
		list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
		assertNull(shadowOf(looked.getApplication()).getNextStartedActivity());
	}

	/** The person centre's 投递记录, for the seeded job seeker. */
	private static Drop_Resume_Activity open() {
		Screens.logIn(RuntimeEnvironment.getApplication());
		Person_CenterActivity centre = Robolectric.buildActivity(Person_CenterActivity.class).setup().get();
		centre.findViewById(R.id.drop_resume).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		return Robolectric.buildActivity(Drop_Resume_Activity.class, intent).setup().get();
	}

	/** The rows the list shows, less its header and footer. */
	private static int rows(AutoListView list) {
		Adapter adapter = list.getAdapter();
		// 2 stands for the header and footer the adapter holds around the rows.
		return adapter.getCount() - 2;
	}

	private static String text(Face_DetaileActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}
}
