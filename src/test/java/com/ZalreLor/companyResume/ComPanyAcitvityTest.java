/*
 * Drives the full-time jobs screen from home into its 全部职位 tab and checks the paged list and what
 * a row's taps start. The list has to show 10 rows first, then 18 after scrolling to its end,
 * before row 7's salary and detail Intent are checked. Row 2's deliver button is then pressed
 * while logged out, which starts the login screen with login_state 4. After newUser creates an
 * account, the same row's save and deliver buttons show their success toasts. The steps must stay
 * in this order, because the login made partway through changes what the buttons do.
 */
package com.ZalreLor.companyResume;

import static com.ZalreLor.Screens.row;
import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TabHost;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.Job.Full_Time_WorksActivity;
import com.ZalreLor.zalrelor.LoginActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 全职工作's 全部职位 tab: the full-time jobs and what their rows do. */
@RunWith(RobolectricTestRunner.class)
public class ComPanyAcitvityTest {

	@Test
	public void listsFullTimeJobsPageByPageAndARowOpensSavesAndDelivers() {
		Full_Time_WorksActivity works = Screens.fromHome(R.id.main_full_time, Full_Time_WorksActivity.class);
		((TabHost) works.findViewById(android.R.id.tabhost)).setCurrentTabByTag("fullcompany");
		// The tab's content is an embedded activity of the LocalActivityManager, so the list has
		// to be looked up on it and not on works.
		ComPanyAcitvity all = (ComPanyAcitvity) works.getLocalActivityManager().getCurrentActivity();
		AutoListView list = (AutoListView) all.findViewById(R.id.company_listView);
		// Waiting for exactly 10 before scrolling makes sure the first page is in place, so the
		// scroll loads the second page and the total reaches 18.
		waitUntil(() -> rows(list, R.id.companyid).size() == 10);
		Screens.scrollToEnd(list);
		// The seed has 18 full-time jobs.
		waitUntil(() -> rows(list, R.id.companyid).size() == 18);
		assertEquals("(综合工资15000元以上)", text(row(list, 7), R.id.salary));

		// The position and the id are both 7, matching the row view that is passed.
		list.performItemClick(row(list, 7), 7, 7);
		Intent detail = started();
		assertEquals(Full_Job_DetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3007", detail.getStringExtra("companyid"));
		assertEquals("电工", detail.getStringExtra("companyname"));

		// With no user logged in, the deliver button starts LoginActivity instead of delivering.
		row(list, 2).findViewById(R.id.submit_resume).performClick();
		Intent login = started();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("4", login.getStringExtra("login_state"));
		Screens.newUser(RuntimeEnvironment.getApplication(), "quanzhi01");
		// Now logged in as quanzhi01, the same row's buttons act for that user.
		row(list, 2).findViewById(R.id.hidden_resume).performClick();
		assertEquals("收藏成功", Screens.toast());
		row(list, 2).findViewById(R.id.submit_resume).performClick();
		assertEquals("投递简历成功", Screens.toast());
	}
}
