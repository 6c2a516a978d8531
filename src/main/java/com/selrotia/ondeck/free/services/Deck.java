package com.selrotia.ondeck.free.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.ClockView;

/**
 * Keeps deck 1's hot area on screen. The strip comes from ClockView for type "7" and from
 * ButtonSetup for every other type, and is placed from the deck's location, width, length and
 * shift. RestartService stops and starts this service, so each start reads the settings afresh.
 */
public class Deck extends Service {
	WindowManager wm;
	// null while nothing is attached, so removing it twice is harmless.
	View mView;

	@Override
	public void onCreate() {
		super.onCreate();
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		addDeck(getResources().getConfiguration().orientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// getMyView keeps the orientation it was given, so a rotation needs a new strip.
		if (mView != null) {
			wm.removeView(mView);
			mView = null;
		}
		addDeck(newConfig.orientation);
	}

	@Override
	public void onDestroy() {
		if (mView != null) {
			wm.removeView(mView);
			mView = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Builds the strip for deck 1 and adds it as an overlay. An edge location ("80" bottom, "48"
	 * top) runs the strip along that edge: length is a percent of the screen width, width is its
	 * depth in pixels and shift moves it along the edge. A corner ("80 5", "48 3" and so on) gets a
	 * strip width pixels wide and length percent of the screen height tall, moved shift pixels up
	 * or down from the corner.
	 */
	@SuppressWarnings("deprecation")
	private void addDeck(int orientation) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Deck 1 uses the bare keys. The defaults match Home, DepthSeekBar, ShiftSeekBar and the
		// width reset to 15 in setDeckLocation.
		String type = prefs.getString("type", "0");
		String location = prefs.getString("location", "80");
		int width = prefs.getInt("width", 15);
		int length = prefs.getInt("length", 10);
		int shift = prefs.getInt("shift", 72);

		if (type.equals("7"))
			mView = new ClockView().getMyView(this, "1", orientation);
		else
			mView = new ButtonSetup().getMyView(this, "1", orientation);

		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Each part of the location is a Gravity value: 80 BOTTOM, 48 TOP, 5 RIGHT and 3 LEFT. A
		// corner's two parts are OR'd together.
		String[] locationarray = location.split(" ");
		int gravity = 0;
		for (String part : locationarray) {
			gravity |= Integer.parseInt(part);
		}

		// Not focusable, so keys and touches outside the strip still reach the app underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		if (locationarray.length == 1) {
			params.width = size.x * length / 100;
			params.height = width;
			params.x = shift;
		} else {
			params.width = width;
			params.height = size.y * length / 100;
			params.y = shift;
		}

		try {
			wm.addView(mView, params);
		} catch (Exception e) {
			// As in ButtonSetup, a refused overlay (no permission) shows nothing. mView is cleared
			// so onDestroy does not remove a view that was never added.
			mView = null;
		}
	}
}
