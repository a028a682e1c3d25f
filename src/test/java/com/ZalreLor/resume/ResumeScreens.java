package com.ZalreLor.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** What the resume tests share: their own user, and opening the screens and pickers as the app does. */
final class ResumeScreens {
	/** Seeded for these tests (stubs/service/seed.json) with no resume: no other test reads its data. */
	static final String USER_ID = "1050";

	private ResumeScreens() {
	}

	static void logIn(Context context) {
		Screens.logIn(context, "jianli2024", USER_ID);
	}

	/** Logs this user in and opens the resume menu as the person centre does. */
	static Resume_FatherActivity menu() {
		logIn(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(Resume_FatherActivity.class).setup().get();
	}

	/** Clicks the view and starts the screen it opened, with the app's intent. */
	static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
		from.findViewById(view).performClick();
		return Screens.follow(screen);
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return Screens.text(view, id);
	}

	/** A picker opened for a result, and the screen waiting for it. */
	static final class Picker<T extends Activity> {
		final Activity asker;
		final IntentForResult request;
		final T screen;

		Picker(Activity asker, int view, Class<T> screen) {
			this.asker = asker;
			asker.findViewById(view).performClick();
			shadowOf(asker).getNextStartedActivity();
			request = shadowOf(asker).getNextStartedActivityForResult();
			assertEquals(screen.getName(), request.intent.getComponent().getClassName());
			this.screen = Robolectric.buildActivity(screen, request.intent).setup().get();
		}

		/** Clicks the view in the picker and hands its result back to the asker. */
		void choose(int view) {
			screen.findViewById(view).performClick();
			answer();
		}

		/** Clicks the row's label at this position of the picker's list (its rows are made by the list's adapter). */
		void chooseRow(int list, int position) {
			ListView rows = (ListView) screen.findViewById(list);
			rows.getAdapter().getView(position, null, rows).findViewById(R.id.workday1).performClick();
			answer();
		}

		void answer() {
			assertTrue(screen.isFinishing());
			shadowOf(asker).receiveResult(request.intent, shadowOf(screen).getResultCode(),
					shadowOf(screen).getResultIntent());
		}
	}
}
