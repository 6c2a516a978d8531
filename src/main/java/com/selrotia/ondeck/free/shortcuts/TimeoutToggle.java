package com.selrotia.ondeck.free.shortcuts;

import android.app.Activity;
import android.os.Bundle;

import com.selrotia.ondeck.free.utils.SettingsToggles;

/**
 * Opens the screen timeout dialog on its own. The dialog's buttons finish this activity through
 * the static handle.
 */
public class TimeoutToggle extends Activity {
	/**
	 * Static handle to the most recent instance, set in onCreate.
	 */
	public static Activity TimeoutToggle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TimeoutToggle = this;
		new SettingsToggles().setTimeOut(this);
	}
}
