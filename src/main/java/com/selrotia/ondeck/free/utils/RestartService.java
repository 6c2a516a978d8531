/*
 * Starts, restarts or stops the deck service according to the "deck1" preference, and signals
 * through static flags. restarting is raised while a restart is under way, and a 600 ms timer
 * clears it again. While ButtonSetup reports it is showing, nothing is started or stopped and
 * restartscheduled is set instead. Only deck "1" does anything beyond the flags.
 */
package com.selrotia.ondeck.free.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

import com.selrotia.ondeck.free.Home;
import com.selrotia.ondeck.free.services.Deck;

public class RestartService {
	public static boolean restartscheduled;
	public static boolean restarting;

	public void AllDecks(Context context) {
		restarting = true;
		Deck(context, "1");
	}

	public void Deck(Context context, String PassedDeck) {
		restartscheduled = false;
		restartTimer = new CountDownTimer(600, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				restarting = false;
			}

		}.start();
		
		// showingNow is a boxed Boolean, so null counts as not showing.
		if (ButtonSetup.showingNow != null && ButtonSetup.showingNow) {
			restartscheduled = true;
			restarting = false;
		} else {
			restarting = true;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Setting up each deck to run if enabled or stop and close if disabled
			// Deck One
			if (PassedDeck.equals("1")) {
				Intent ServiceIntent = new Intent(context, Deck.class);
				// Defaults to true, so the deck runs when the preference was never written.
				boolean Deck1Enabled = prefs.getBoolean("deck1", true);
				String Deck1 = Home.PACKAGE_NAME + ".services.Deck";
				if (Deck1Enabled) {
					// RunNow stops an instance that is already running before starting it, so the
					// service always starts fresh. Deck1 is the class name that isRunning compares
					// with each running service.
					RunNow(context, ServiceIntent, Deck1);
				} else {
					StopService(context, ServiceIntent);
				}
			}
		}
	}

	private void RunNow(Context context, Intent intent, String deckName) {
		boolean running = new isRunning().Deck(context, deckName);
		if (running) {
			StopService(context, intent);
		}
		Restart(context, intent);
	}

	private void Restart(Context context, Intent intent) {
		context.startService(intent);
	}

	private void StopService(Context context, Intent intent) {
		context.stopService(intent);
	}
	CountDownTimer restartTimer;
}
