/*
 * Stand-in for the Alipay SDK's log helper, which no registry here serves: the app only logs
 * through it, so it hands on to android.util.Log.
 */
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
