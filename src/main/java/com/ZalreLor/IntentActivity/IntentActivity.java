package com.ZalreLor.IntentActivity;

import android.content.Context;
import android.content.Intent;

public class IntentActivity {

	/**
	 * Starts the given activity from the given context.
	 */
	public void ActivityIntent(Context context,Class<?> cls){
		context.startActivity(new Intent(context, cls));
	}
	
}
