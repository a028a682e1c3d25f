package com.ZalreLor;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.StandInServer;

import java.io.IOException;

/**
 * Starts the stand-in of the web service (stubs/service) once per JVM, on a free loopback port,
 * and points GetZalreLorData at it through the system property zalrelor.endpoint. Call it before
 * GetZalreLorData is first used: the client reads the property when its class loads.
 */
public final class StandIn {
	private StandIn() {
	}

	/** Does nothing if zalrelor.endpoint is already set (Robolectric loads this class more than once). */
	public static void start() {
		// The system properties are one object for the whole JVM, whatever the class loader.
		synchronized (System.getProperties()) {
			if (System.getProperty("zalrelor.endpoint") != null) {
				return;
			}
			try {
				System.setProperty("zalrelor.endpoint", StandInServer.start(0).endpoint());
			} catch (IOException e) {
				throw new IllegalStateException("stand-in service did not start", e);
			}
		}
	}

	/** Surefire's listener: the service runs before any test class loads the app's classes. */
	public static class Listener extends RunListener {
		@Override
		public void testRunStarted(Description description) {
			start();
		}
	}
}
