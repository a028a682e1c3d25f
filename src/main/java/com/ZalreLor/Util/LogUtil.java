package com.ZalreLor.Util;

import android.util.Log;

/** The app's log, at the levels its callers use. */
public class LogUtil {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
