/*
 * Checks the resume entries reached from the person centre and the company account's menu screens.
 * The first test switches the logged-in user from a job seeker to a company account by rewriting
 * the "user" shared preferences, then clicks the same entry again to see which menu opens. The
 * second test walks each row of the company menu through open, which clicks the row, takes the
 * screen it started and runs pending main-looper work. Two checks are used on those screens:
 * assertAllRowsShown wants a two-row list laid out in full, and shows searches the view tree
 * depth-first for a TextView with exactly the given text.
 */
package com.ZalreLor.companyResume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.personCenter.Person_CenterActivity;
import com.ZalreLor.resume.ComPany_InformationActivity;
import com.ZalreLor.resume.Company_IntActivity;
import com.ZalreLor.resume.Company_LinkActivity;
import com.ZalreLor.resume.Mine_Resume_Activity;
import com.ZalreLor.resume.Resume_FatherActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

	/** The person centre's 我的简历 opens the resume menu of a job seeker, and the company menu of a company account. */
	@Test
	public void myResumeOpensTheMenuOfTheAccountsType() {
		Context app = RuntimeEnvironment.getApplication();
		// Logs in the seeded job seeker, so the first click is expected to open
		// Resume_FatherActivity.
		Screens.logIn(app);
		Person_CenterActivity centre = Robolectric.buildActivity(Person_CenterActivity.class).setup().get();
		centre.findViewById(R.id.my_Resume).performClick();
		Screens.follow(Resume_FatherActivity.class);

		// the seeded company account qiye001, as LoginActivity stores it
		app.getSharedPreferences("user", 0).edit().putString("username", "qiye001").putString("state", "1004")
				.putString("userNamestate", "2").commit();
		// The centre was not rebuilt, so the rewritten preferences must be read at click time for
		// Mine_Resume_Activity to open.
		centre.findViewById(R.id.my_Resume).performClick();
		Screens.follow(Mine_Resume_Activity.class);
	}

	/** Each row of the company menu opens its screen, which shows its views; the job lists show every row. */
	@Test
	public void eachRowOfTheCompanyMenuOpensItsScreen() {
		Mine_Resume_Activity menu = Robolectric.buildActivity(Mine_Resume_Activity.class).setup().get();

		ListView posted = (ListView) open(menu, R.id.mine_posted_jobs, Post_Or_NoPostActivity.class)
				.findViewById(R.id.postListView);
		assertAllRowsShown(posted);
		// Child 1 is the second of the two rows. Posted jobs show the rewrite button and offer 下线,
		// while unposted ones hide it and offer 再发布.
		assertEquals(View.VISIBLE, posted.getChildAt(1).findViewById(R.id.job_rewrite).getVisibility());
		assertEquals("下线", Screens.text(posted.getChildAt(1), R.id.job_online));
		ListView unposted = (ListView) open(menu, R.id.mine_unposted_jobs, Post_Or_NoPostActivity.class)
				.findViewById(R.id.postListView);
		assertAllRowsShown(unposted);
		assertEquals(View.GONE, unposted.getChildAt(1).findViewById(R.id.job_rewrite).getVisibility());
		assertEquals("再发布", Screens.text(unposted.getChildAt(1), R.id.job_online));

		assertTrue(shows(open(menu, R.id.mine_post_a_job, Post_a_JobActivity.class), "发布职位"));
		Activity untreated = open(menu, R.id.mine_untreated, Untreated_Activity.class);
		// filters and prompts are parallel arrays. Index i pairs a spinner with the prompt it
		// shows as selected before any choice, for example spinner2 with 最低学历.
		int[] filters = { R.id.spinner, R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4 };
		String[] prompts = { "简历状态", "工作经验", "最低学历", "面试时间", "简历形式" };
		for (int i = 0; i < filters.length; i++) {
			assertEquals(prompts[i], ((Spinner) untreated.findViewById(filters[i])).getSelectedItem());
		}
		assertAllRowsShown((ListView) untreated.findViewById(R.id.untreatedListView));
		assertTrue(shows(open(menu, R.id.mine_company_int, Company_IntActivity.class), "企业诚信"));

		Activity link = open(menu, R.id.mine_company_link, Company_LinkActivity.class);
		link.findViewById(R.id.company_link_submit).performClick();
		// Submitting the link screen starts ComPany_InformationActivity, which has to show the
		// 企业信息 title.
		assertTrue(shows(Screens.follow(ComPany_InformationActivity.class), "企业信息"));
	}

	private static <T extends Activity> T open(Activity menu, int row, Class<T> screen) {
		menu.findViewById(row).performClick();
		T shown = Screens.follow(screen);
		// Idling runs posted main-thread work, such as filling the lists, before callers read the
		// views.
		ShadowLooper.idleMainLooper();
		return shown;
	}

	/** The list, in its scrolling page, lays out a view for each of its rows. */
	private static void assertAllRowsShown(ListView list) {
		assertEquals(2, list.getCount());
		// getChildCount counts only the row views the list has laid out, so it equals getCount
		// only when no row is left off-screen.
		assertEquals(list.getCount(), list.getChildCount());
	}

	private static boolean shows(Activity screen, String text) {
		// Searches from the decor view, so titles and list rows are found as well as the content.
		return shows(screen.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		// The text has to match in full, so a label that only contains it does not count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// Children are searched in order and the first match returns at once. A view that is not a
		// group and does not match falls through to false.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
