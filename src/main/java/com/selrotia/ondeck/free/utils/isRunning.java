package com.selrotia.ondeck.free.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.selrotia.ondeck.free.Home;

/**
 * Checking if services are running
 */
public class isRunning {
	/**
	 * Checks if the main home service is running
	 */
	public boolean homeService(Context ctx) {

		// Ignores ctx and reports the static flag kept by Home.
		return Home.running;

	}

	/**
	 * Checks if the service with the given class name is running
	 */
	public boolean Deck(Context ctx, String deck) {
		ActivityManager manager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service the system will report. deck must be a
		// fully qualified class name, and the result is false when nothing matches.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (deck.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

}
