package com.ZalreLor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.ZalreLor.Data.GetZalreLorData;

import org.json.JSONException;
import org.json.JSONObject;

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
}
