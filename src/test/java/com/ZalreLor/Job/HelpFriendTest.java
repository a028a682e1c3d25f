/*
 * Checks 帮朋友找工作. Its list loads ten jobs a page up to the 14 seeded. A row opens the job's detail,
 * the footer row opens nothing, and a row's recommend button opens Job_Detail_Activity filled from
 * the job. The other tests cover the recommend form. It is up before its job arrives and checks
 * the friend's name, phone and email in that order, with a dialog for each fault. With no login it
 * asks for one, sends when the login screen returns, and refuses a friend who was already
 * recommended.
 */
package com.ZalreLor.Job;

import static com.ZalreLor.Screens.dialog;
import static com.ZalreLor.Screens.row;
import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** 帮朋友找工作 from the home tab: the jobs to recommend a friend for, and the recommend form. */
@RunWith(RobolectricTestRunner.class)
public class HelpFriendTest {

	@Test
	public void listsTheJobsPageByPageAndARowOpensTheDetailOrTheForm() {
		Help_friendActivity screen = Screens.fromHome(R.id.main_help_friend, Help_friendActivity.class);
		AutoListView list = (AutoListView) screen.findViewById(R.id.help_friend_listview);
		waitUntil(() -> rows(list, R.id.companyId).size() == 10);
		Screens.scrollToEnd(list);
		// The seed has 14 such jobs.
		waitUntil(() -> rows(list, R.id.companyId).size() == 14);
		assertEquals("15000元以上", text(row(list, 9), R.id.help_salary));

		list.performItemClick(row(list, 9), 9, 9);
		Intent detail = started();
		assertEquals(Full_Job_DetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3047", detail.getStringExtra("companyid"));
		assertEquals("文员", detail.getStringExtra("companyname"));
		// The last position is the load-more footer. Clicking it starts nothing, so started
		// returns null.
		int footer = list.getCount() - 1;
		list.performItemClick(row(list, footer), footer, footer);
		assertNull(started());

		row(list, 1).findViewById(R.id.help_recommend).performClick();
		// The form's job fields fill only after the job's reply, hence the wait.
		View form = Screens.follow(Job_Detail_Activity.class).getWindow().getDecorView();
		waitUntil(() -> text(form, R.id.job_name).equals("客服专员"));
		assertEquals("(3000-5000元/月)", text(form, R.id.job_salary));
		assertEquals("宝安区工业路58号", text(form, R.id.work_palace));
	}

	@Test
	public void theFormChecksTheFriendAndSendsAfterALogin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Job_Detail_Activity.class).putExtra("jobid", "3052");
		Job_Detail_Activity form = form(intent);
		fill(form, "王五", "13912345678", "");
		assertEquals("您还没有登陆！", dialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work so the login screen has been started before it is read.
		ShadowLooper.idleMainLooper();
		Intent login = started();
		assertEquals(LoginTabhost.class.getName(), login.getComponent().getClassName());
		assertEquals("8", login.getStringExtra("login_state"));
		Screens.logIn(form);
		// The test saves a login first and then returns RESULT_CANCELED. The form sends on the
		// login screen's return once a login is saved, then toasts and finishes.
		shadowOf(form).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertEquals("推荐成功", Screens.toast());
		assertTrue(form.isFinishing());

		// A fresh form for the same job is given faults one at a time: empty name, ten-digit
		// phone, nothing after @. Last comes a valid friend whom the earlier send already
		// recommended for job 3052.
		Job_Detail_Activity again = form(intent);
		fill(again, "", "13912345678", "");
		assertEquals("姓名不为空！", dialog());
		fill(again, "王五", "1391234567", "");
		assertEquals("手机号码格式不正确！", dialog());
		fill(again, "王五", "13912345678", "wangwu@");
		assertEquals("邮箱的格式不正确！", dialog());
		fill(again, "王五", "13912345678", "wangwu@example.com");
		assertEquals("该好友已被推荐过此职位", dialog());
	}

	@Test
	public void theFormIsUpBeforeTheJobComesAndAJobNotFoundLeavesItEmpty() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Job_Detail_Activity.class).putExtra("jobid", "3052");
		// The job is asked for on a worker thread, so the screen is up before the reply.
		Job_Detail_Activity form = Robolectric.buildActivity(Job_Detail_Activity.class, intent).create().get();
		// create() alone leaves the screen up before the reply lands, so the job name is still
		// empty.
		assertEquals("", text(form.getWindow().getDecorView(), R.id.job_name));
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.job_name).length() > 0);

		// putExtra changes the shared intent in place. Job 9999 matches nothing, and the form
		// comes up but stays empty.
		Job_Detail_Activity none = form(intent.putExtra("jobid", "9999"));
		assertEquals("", text(none.getWindow().getDecorView(), R.id.job_name));
	}

	/** The recommend form, once its job has come. */
	private static Job_Detail_Activity form(Intent intent) {
		Job_Detail_Activity form = Robolectric.buildActivity(Job_Detail_Activity.class, intent).setup().get();
		// The submit listener is set only once the job has come, so its presence marks the form as
		// ready.
		waitUntil(() -> form.findViewById(R.id.submit).hasOnClickListeners());
		return form;
	}

	/** Fills the friend's name, phone and email and presses 推荐. */
	private static void fill(Activity form, String name, String phone, String email) {
		((EditText) form.findViewById(R.id.username)).setText(name);
		((EditText) form.findViewById(R.id.telephone)).setText(phone);
		((EditText) form.findViewById(R.id.email)).setText(email);
		form.findViewById(R.id.submit).performClick();
	}
}
