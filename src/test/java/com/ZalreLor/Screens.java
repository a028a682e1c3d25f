package com.ZalreLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for the app's worker threads, a logged-in user, toasts and dialogs, article pages. */
public final class Screens {
	/** A seeded job seeker of stubs/service/seed.json, with data in every list. */
	public static final String USER = "zhangsan01", USER_ID = "1001", USER_TYPE = "1";

	private Screens() {
	}

	/** Runs the main looper until the condition holds, while the app's worker threads call the stand-in. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Stores the seeded user as LoginActivity does after a login. */
	public static void logIn(Context context) {
		logIn(context, USER, USER_ID);
	}

	/** Stores another seeded job seeker, for a test that changes that user's data. */
	public static void logIn(Context context, String user, String userId) {
		context.getSharedPreferences("user", 0).edit().putString("username", user).putString("state", userId)
				.putString("userNamestate", USER_TYPE).commit();
	}

	/** Takes every network down, as the screens' network check (MyApplication.internetState) sees it. */
	public static void noNetwork() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : network.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** The next activity the app started, from any screen (tab children included), or null. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Registers a new job seeker (password 123456) with the stand-in and stores it as LoginActivity
	 * does after a login, for a test that changes the user's data; returns its id.
	 */
	public static String newUser(Context context, String name) {
		GetZalreLorData service = new GetZalreLorData();
		String registered = service.getdatas("Register", "username", name, "password", "123456");
		String reply = service.getdatas("APPLogin", "username", name, "password", "123456");
		try {
			String id = new JSONObject(reply.substring(5)).getJSONArray("Table1").getJSONObject(0).getString("userid");
			context.getSharedPreferences("user", 0).edit().putString("username", name).putString("state", id)
					.putString("userNamestate", "1").commit();
			return id;
		} catch (JSONException e) {
			throw new AssertionError(name + ": " + registered + ", " + reply, e);
		}
	}

	public static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The message of the latest alert dialog, or null when none was shown. */
	public static String dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Starts the screen the app asked for last, with the intent it gave, after checking it is this screen. */
	public static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = started();
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Presses the home tab's button with this id and starts the screen it asks for, after checking it is this screen. */
	public static <T extends Activity> T fromHome(int button, Class<T> screen) {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(button).performClick();
		return follow(screen);
	}

	/**
	 * In an article list (rows: article_list_child) of a screen whose shown tab is the last fragment
	 * put in R.id.content: loads the second page, opens its first article on the given article page,
	 * steps next to the end and back across the page break, checking the titles against the rows.
	 */
	public static void stepAcrossThePageBreak(Activity host, int listId, Class<? extends Activity> articlePage) {
		ListView list = (ListView) host.findViewById(listId);
		waitUntil(() -> list.getCount() - 2 == 10);
		((AutoListView.OnLoadListener) host.getFragmentManager().findFragmentById(R.id.content)).onLoad();
		waitUntil(() -> list.getCount() - 2 == 12);

		View[] rows = new View[4];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = list.getAdapter().getView(9 + i, null, list);
		}
		list.performItemClick(rows[2], 11, 11);
		Activity detail = follow(articlePage);
		View page = detail.getWindow().getDecorView();
		assertEquals(text(rows[2], R.id.titles), detail.getIntent().getStringExtra("this_titleId"));
		assertEquals(text(rows[2], R.id.article_title), text(page, R.id.title1));

		detail.findViewById(R.id.next_image).performClick();
		assertEquals(text(rows[3], R.id.article_title), text(page, R.id.title1));
		detail.findViewById(R.id.next_image).performClick();
		assertEquals("已经是最后一篇了！", toast());
		detail.findViewById(R.id.last_button).performClick();
		detail.findViewById(R.id.last_button).performClick();
		assertEquals(text(rows[1], R.id.article_title), text(page, R.id.title1));
		assertEquals(text(rows[0], R.id.article_title), text(page, R.id.last_content));
	}

	/** Mounts the SD card, so that the app's picture cache lies in Robolectric's temporary folder. */
	public static void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The row the list shows at this position (headers counted), as its adapter makes it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of the view with this id in each data row of the list (headers and footers left out). */
	public static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int p = 0; p < list.getCount(); p++) {
			if (list.getItemAtPosition(p) != null) {
				texts.add(((TextView) row(list, p).findViewById(id)).getText().toString());
			}
		}
		return texts;
	}

	/** Scrolls a list (AutoListView) back to its top, pulls it down past its header and lets go: a refresh. */
	public static void pullToRefresh(ListView list) {
		for (int i = 0; i < 50 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight() / 2);
		}
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Scrolls a list (AutoListView) to its last row and footer and lets it come to rest: a load-more. */
	public static void scrollToEnd(ListView list) {
		// The footer cannot be selected; selecting the last row brings it into view.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
