/*
 * Drives the SpeechUnderStander search screen under Robolectric, launched with the very intent the
 * home tab's button starts and with the city preference written first. Typed searches go through
 * the search button and spoken ones through the mic, whose recognizer takes its heard text from a
 * system property that the @After hook clears. Results arrive after each click returns, so every
 * check polls with waitUntil and reads the list by its companyid views. A second test builds the
 * screen with no network and expects only a toast.
 */
package com.ZalreLor.xunfei;

import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.lodk.dnie.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Search by name, typed or spoken, in the chosen city: the home tab's 搜索职位. */
@RunWith(RobolectricTestRunner.class)
public class SpeechUnderStanderTest {
	/**
	 * The application context, whose "city" preferences file is the one the activity is built
	 * against.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void hearNothing() {
		// System properties live for the whole JVM, so a phrase left set here would be heard by
		// any later test that presses the mic.
		System.clearProperty(RecognizerDialog.HEARD);
	}

	@Test
	public void searchesTypedAndSpokenNamesInTheChosenCity() {
		// commit() writes synchronously, so the city is stored before the activity is built on the
		// next line.
		app.getSharedPreferences("city", 0).edit().putString("city", "深圳").commit();
		// setup() takes the activity through create, start and resume, so its views exist for
		// findViewById.
		SpeechUnderStander screen = Robolectric.buildActivity(SpeechUnderStander.class, fromHomeTab()).setup().get();
		EditText box = (EditText) screen.findViewById(R.id.mian_content);
		AutoListView list = (AutoListView) screen.findViewById(R.id.search);

		box.setText("厨师");
		screen.findViewById(R.id.main_search).performClick();
		// Comparing with a list checks order as well as count: 3005 must come before 3017.
		waitUntil(() -> rows(list, R.id.companyid).equals(Arrays.asList("3005", "3017")));
		// A new search starts again at its first page.
		box.setText("司机");
		screen.findViewById(R.id.main_search).performClick();
		// A single 3051 row shows that the 司机 results replaced the earlier rows rather than being
		// appended to them.
		waitUntil(() -> rows(list, R.id.companyid).equals(Arrays.asList("3051")));

		// Spoken as two words: the company 深圳启明科技有限公司, with 12 jobs in 深圳.
		System.setProperty(RecognizerDialog.HEARD, "启明 科技");
		screen.findViewById(R.id.mic).performClick();
		// Ten rows is the first page of the twelve jobs.
		waitUntil(() -> rows(list, R.id.companyid).size() == 10);
		// The two heard words reach the box joined, without their space.
		assertEquals("启明科技", box.getText().toString());
		Screens.scrollToEnd(list);
		// Scrolling to the end loads the second page: 10 + 2 = 12 rows.
		waitUntil(() -> rows(list, R.id.companyid).size() == 12);
		// Position 1, not 0, is the first job row, the same offset FindJobTest and JobStyleTest
		// use.
		list.performItemClick(Screens.row(list, 1), 1, 0);
		// started() yields the intent of the activity launched by the click.
		Intent detail = started();
		assertEquals("3005", detail.getStringExtra("companyid"));
		assertEquals("厨师", detail.getStringExtra("companyname"));

		System.clearProperty(RecognizerDialog.HEARD);
		screen.findViewById(R.id.mic).performClick();
		// With no heard text the mic ends in a toast, and the list is left as it was.
		waitUntil(() -> Screens.toast().startsWith("本机没有语音识别"));
	}

	@Test
	public void withoutNetworkOnlySaysSo() {
		// Network is cut before the activity is built, so the check runs during setup.
		Screens.noNetwork();
		Robolectric.buildActivity(SpeechUnderStander.class).setup();
		assertEquals("请检查网络！", Screens.toast());
	}

	/** The intent the home tab's 搜索职位 button starts. */
	private static Intent fromHomeTab() {
		// The home tab is the current activity as soon as the host is set up.
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		Activity home = host.getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.main_speech).performClick();
		Intent intent = started();
		// Only the class-name suffix is checked; the intent is then reused whole, extras included.
		assertTrue(intent.getComponent().getClassName().endsWith("SpeechUnderStander"));
		return intent;
	}
}
