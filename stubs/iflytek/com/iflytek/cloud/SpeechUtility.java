/*
 * Stand-in for the entry point of iFlytek's speech SDK (MSC), which no registry here serves.
 * There is no speech service on this device: the utility only remembers that it was created.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	/** The app id in params is for iFlytek's servers, which are not reached here. */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		return utility;
	}

	public static synchronized SpeechUtility getUtility() {
		return utility;
	}

	/** Whether iFlytek's speech service app is installed: never on this device. */
	public boolean checkServiceInstalled() {
		return false;
	}
}
