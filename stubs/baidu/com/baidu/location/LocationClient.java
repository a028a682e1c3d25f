/*
 * Stand-in for the location client of Baidu's location SDK (old API), which no registry here
 * serves. This device has no positioning service: the city found is the one of the system property
 * baidu.location.city (a setting); without it each location has no city, as a failed fix has.
 * Results come on the main thread, at once on requestLocation and then every scan span while
 * started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** The setting that holds the city this device is in. */
	public static final String CITY = "baidu.location.city";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			report();
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		next();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	/** Asks for a location now; only a started client answers. */
	public void requestLocation() {
		if (started) {
			handler.removeCallbacks(locate);
			handler.post(locate);
		}
	}

	private void report() {
		if (!started) {
			return;
		}
		BDLocation location = new BDLocation(System.getProperty(CITY));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
		next();
	}

	/** A scan span under a second means one location only, as in the SDK. */
	private void next() {
		if (started && option.scanSpan >= 1000) {
			handler.postDelayed(locate, option.scanSpan);
		}
	}
}
