/*
 * Runs on each broadcast it receives and restarts every deck through RestartService, unless the
 * "bootstart" preference is false.
 */
package com.selrotia.ondeck.free.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
    	boolean bootcheck;
    	SharedPreferences preferences;
    	preferences = PreferenceManager.getDefaultSharedPreferences (context);
    	// An unset preference counts as true, so decks start by default.
    	bootcheck = preferences.getBoolean("bootstart", true);
    	if (bootcheck) {
    		new RestartService().AllDecks(context);
    	}

	}

}
