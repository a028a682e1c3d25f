package com.ZalreLor.IntentActivity;

import android.content.Context;

public class IntentActivity {

	/**
	 * The body is empty, so calling this starts nothing.
	 */
	public void ActivityIntent(Context thisa,Class<?> cla){
	}
	
}
