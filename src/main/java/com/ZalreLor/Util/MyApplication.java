package com.ZalreLor.Util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the context for the helpers that have none, the activities to finish when
 * the user leaves, and the network check that the screens make before they load.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private static Context context;
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		// Many screens call the web service on the main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
	}

	public static Context getContext() {
		return context;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes every added activity, which ends the app. */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/** Is a network connected. Screens call it on their own new MyApplication(), so it uses the app's context. */
	public boolean internetState() {
		return Myutil.isNetworkAvailable(context);
	}
}
