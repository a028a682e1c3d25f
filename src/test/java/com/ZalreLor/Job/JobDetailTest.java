/*
 * Checks Full_Job_DetaileActivity, built by detail as a list would open it. The first embedded tab
 * shows the job's fields. The second tab is Company_IntroduceActivity, which shows the company, or
 * 没有该公司 when none matches. Saving opens the login screen until logIn has written a user to the
 * user preferences; it then saves once and shows a repeat in a dialog. Sharing starts a chooser
 * around ACTION_SEND, or toasts with no network. A job list's rows save and deliver the same way,
 * and the share bar's delivery entry shows Full_Job_Detaile.
 */
package com.ZalreLor.Job;

import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.companyResume.Company_IntroduceActivity;
import com.ZalreLor.tabhost.LoginTabhost;
import com.ZalreLor.zalrelor.Find_Job_List_Activity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A job's detail (its two tabs, saving and sharing it) and the save and deliver actions of a job list's rows. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
	/**
	 * The application context, whose preferences the screens read, so a login written through it
	 * is seen by them.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void tabsShowTheJobAndItsCompany() {
		Full_Job_DetaileActivity detail = detail("3005", "厨师");
		// In the outer screen R.id.job_name is the title, and the job's own name is inside the
		// tab.
		assertEquals("职位详情", text(detail.getWindow().getDecorView(), R.id.job_name));
		// The tab's content is the LocalActivityManager's current activity, tab 0 at start.
		View job = detail.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
		assertEquals("厨师", text(job, R.id.jobName));
		assertEquals("8000-12000元/月", text(job, R.id.salary));
		assertEquals("深圳启明科技有限公司", text(job, R.id.companyName));
		assertEquals("2024/4/5", text(job, R.id.time));
		assertEquals("高中", text(job, R.id.companyEducation));
		assertEquals("深圳", text(job, R.id.jobpalace));

		View company = companyTab(detail);
		assertEquals("深圳启明科技有限公司", text(company, R.id.company_Name));
		assertEquals("100-999人", text(company, R.id.companySize));
		assertEquals("深圳市宝安区工业路16号", text(company, R.id.companyAddress));
		View none = companyTab(detail("9999", ""));
		// The error text comes only after the reply, hence the wait.
		waitUntil(() -> text(none, R.id.error).equals("没有该公司"));
	}

	@Test
	public void savingAJobAsksForALoginFirst() {
		Full_Job_DetaileActivity detail = detail("3036", "促销员");
		detail.findViewById(R.id.hidden).performClick();
		Intent login = started();
		assertEquals(LoginTabhost.class.getName(), login.getComponent().getClassName());
		// The detail asks for the login with login_state 4, while the recommend form uses 8.
		assertEquals("4", login.getStringExtra("login_state"));

		// No login screen runs here: logIn writes the saved user directly, and the next click sees
		// it.
		logIn();
		detail.findViewById(R.id.hidden).performClick();
		assertEquals("收藏成功", Screens.toast());
		detail.findViewById(R.id.hidden).performClick();
		assertEquals("您已收藏过该职位", Screens.dialog());
	}

	@Test
	public void sharingHandsTheJobToAndroidsShareSheet() {
		Full_Job_DetaileActivity detail = detail("3005", "厨师");
		detail.findViewById(R.id.job_share).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(detail.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is fixed and does not come from the job.
		assertEquals("我是分享文本 http://www.jobsite.example", send.getStringExtra(Intent.EXTRA_TEXT));

		Screens.noNetwork();
		detail.findViewById(R.id.job_share).performClick();
		assertEquals("请检查网络", Screens.toast());
	}

	@Test
	public void aListsRowsSaveTheJobAndDeliverTheResume() {
		Intent search = new Intent(app, Find_Job_List_Activity.class).putExtra("keyword", "装卸工").putExtra("job_state", "3")
				.putExtra("salary", "").putExtra("workpalace", "");
		Find_Job_List_Activity screen = Robolectric.buildActivity(Find_Job_List_Activity.class, search).setup().get();
		AutoListView list = (AutoListView) screen.findViewById(R.id.find_job_autoListView);
		// Rows 1 and 2 are used below, so at least three rows must be present.
		waitUntil(() -> list.getCount() > 2);
		// The company name opens the detail too, with the job name that a save sends as its title.
		Screens.row(list, 1).findViewById(R.id.companyName).performClick();
		assertEquals("装卸工", started().getStringExtra("companyname"));
		Screens.row(list, 1).findViewById(R.id.submit_resume).performClick();
		// Delivering without a login also opens the login screen.
		assertEquals(LoginTabhost.class.getName(), started().getComponent().getClassName());

		logIn();
		Screens.row(list, 1).findViewById(R.id.hidden_resume).performClick();
		assertEquals("收藏成功", Screens.toast());
		Screens.row(list, 2).findViewById(R.id.submit_resume).performClick();
		assertEquals("投递简历成功", Screens.toast());
		Screens.row(list, 2).findViewById(R.id.submit_resume).performClick();
		// Delivering the same job twice gives a dialog, just as saving twice does.
		assertEquals("您已投递过该职位", Screens.dialog());
	}

	@Test
	public void theShareBarsDeliveryEntryShowsItsFragment() {
		Buttom_share_Activity bar = Robolectric.buildActivity(Buttom_share_Activity.class).setup().get();
		// onClick is called directly. Fragment transactions commit later on the main looper, so it
		// is idled before the lookup.
		bar.onClick(bar.findViewById(R.id.delivery_jobContent));
		ShadowLooper.idleMainLooper();
		assertTrue(bar.getFragmentManager().findFragmentById(R.id.content) instanceof Full_Job_Detaile);
	}

	/** The detail as a job list opens it: the job id under companyid, the job name under companyname. */
	private Full_Job_DetaileActivity detail(String jobid, String name) {
		Intent intent = new Intent(app, Full_Job_DetaileActivity.class).putExtra("companyid", jobid).putExtra("companyname", name);
		return Robolectric.buildActivity(Full_Job_DetaileActivity.class, intent).setup().get();
	}

	private static View companyTab(Full_Job_DetaileActivity detail) {
		((TabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		Activity company = detail.getLocalActivityManager().getCurrentActivity();
		assertTrue(company instanceof Company_IntroduceActivity);
		return company.getWindow().getDecorView();
	}

	/** A seeded job seeker whose saved and delivered jobs the other tests do not count. */
	private void logIn() {
		// commit() writes at once, so the login is in place before the next click. state holds
		// 1002, the user id used by the favourite calls.
		app.getSharedPreferences("user", 0).edit().putString("username", "lisi2024").putString("state", "1002")
				.putString("userNamestate", "1").commit();
	}
}
