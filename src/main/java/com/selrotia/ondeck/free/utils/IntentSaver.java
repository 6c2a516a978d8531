/*
 * Stores an Intent as its URI string in the default shared preferences under "A" + sNumber + "-" +
 * sButton, for example "A2-5", and parses it back on restore.
 */
package com.selrotia.ondeck.free.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.net.URISyntaxException;

public class IntentSaver {
	public void saveIntent(Intent intent, Context context, String sNumber, String sButton)
	  {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    prefs.edit().putString("A" + sNumber + "-" + sButton, intent.toURI()).commit();
	  }
	  public Intent restoreIntent(Context context, String sNumber, String sButton) throws URISyntaxException  {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context); 
	    // A missing key gives "0", which still goes to the URI parser instead of returning null.
	    String text = prefs.getString("A" + sNumber + "-" + sButton, "0"); 
	    return Intent.getIntent(text);
	  }
}
