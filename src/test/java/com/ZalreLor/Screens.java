package com.ZalreLor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for the app's worker threads, a logged-in user, toasts and dialogs. */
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
		context.getSharedPreferences("user", 0).edit().putString("username", USER).putString("state", USER_ID)
				.putString("userNamestate", USER_TYPE).commit();
	}

	public static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The message of the latest alert dialog, or null when none was shown. */
	public static String dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The screen the app started last, checked to be of this class and shown with the intent it was started with. */
	public static <T extends Activity> T started(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Assert.assertNotNull("no screen was started", intent);
		Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
