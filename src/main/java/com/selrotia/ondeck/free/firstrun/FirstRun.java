package com.selrotia.ondeck.free.firstrun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selrotia.ondeck.free.Home;

/**
 * Home sends a fresh install here. Marks the first run as done and sends the user back to Home,
 * which then builds the settings screen.
 */
public class FirstRun extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Home.getPrefs reads "first_run" from the default preferences with true as the default.
		// commit writes synchronously, so the new Home already reads false.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferences.edit().putBoolean("first_run", false).commit();

		// CLEAR_TOP closes the Home that sent us here, which built no rows, and starts a fresh one.
		Intent home = new Intent(getApplicationContext(), Home.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
		finish();
	}
}
