/*
 * Robolectric tests for the seek-bar screens that Home rows open for deck 1. BARS pairs each row
 * key with the bar class it starts and the preference key the bar writes. open() clicks a row and
 * builds the started bar. drag() replays a touch through the bar's own change listener. Results
 * are checked in the default preferences and in the started-service queue, which setUp empties
 * after building Home.
 */
package com.selrotia.ondeck.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.selrotia.ondeck.free.services.Deck;
import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.RestartService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The size and timing bars Home opens for deck 1. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarsTest {
	/** Home row, bar it opens, key it stores. */
	static final Object[][] BARS = { { "length", DepthSeekBar.class, "length" }, { "width", WidthSeekBar.class, "width" },
			{ "shift", ShiftSeekBar.class, "shift" }, { "dctext", DCTextSeekBar.class, "dctext" },
			{ "delay_time", DelaySeekBar.class, "delay_time" } };
	/**
	 * The same application, preferences and Home as in HomeTest's setup, built once per test for
	 * every bar.
	 */
	Application app;
	ShadowApplication shadowApp;
	SharedPreferences prefs;
	Home home;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Static flags are reset so state from another test cannot carry over.
		ButtonSetup.showingNow = false;
		RestartService.restarting = false;
		RestartService.restartscheduled = false;
		prefs.edit().putBoolean("first_run", false).commit();
		home = Robolectric.buildActivity(Home.class).setup().get();
		// Home's setup starts the deck; clearing the queue lets each drag's restart be seen alone.
		shadowApp.clearStartedServices();
		shadowApp.clearNextStartedActivities();
	}

	/** Clicks the Home row and builds the bar from the intent it started. */
	private Activity open(String row, Class<?> bar) {
		Preference pref = home.findPreference(row);
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		Intent intent = shadowApp.getNextStartedActivity();
		assertEquals(bar.getName(), intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) bar;
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A drag from the bar's current place, passing through other values, ending at progress to. */
	private void drag(Activity bar, int to) {
		// Most bars use R.id.seek; a bar without it is looked up by R.id.shiftseek.
		SeekBar seek = bar.findViewById(R.id.seek);
		if (seek == null)
			seek = bar.findViewById(R.id.shiftseek);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seek);
		// Moving 7 steps first means the drag passes through another value even when to equals the
		// starting progress.
		seek.setProgress(seek.getProgress() + 7);
		seek.setProgress(to);
		listener.onStopTrackingTouch(seek);
	}

	@Test
	public void eachBarStoresItsValueAndAllButDelayRestartTheDeck() {
		// Each bar is dragged to 33. dctext stores twice the progress, so 66; the others store 33.
		// delay_time is stored but starts no service.
		for (Object[] row : BARS) {
			String key = (String) row[2];
			drag(open((String) row[0], (Class<?>) row[1]), 33);
			assertEquals(key, key.equals("dctext") ? 66 : 33, prefs.getInt(key, -1));
			Intent started = shadowApp.getNextStartedService();
			if (key.equals("delay_time")) {
				assertNull("delay restarts nothing", started);
			} else {
				assertNotNull(key + " restarts the deck", started);
				assertEquals(Deck.class.getName(), started.getComponent().getClassName());
			}
		}
	}

	@Test
	public void aDragEndingWhereItStartedStoresNothing() {
		// A drag that ends where it began writes no key and restarts nothing, even though progress
		// changed along the way.
		for (Object[] row : BARS) {
			Activity bar = open((String) row[0], (Class<?>) row[1]);
			SeekBar seek = bar.findViewById(R.id.seek);
			if (seek == null)
				seek = bar.findViewById(R.id.shiftseek);
			drag(bar, seek.getProgress());
			assertFalse((String) row[2], prefs.contains((String) row[2]));
			assertNull((String) row[2], shadowApp.getNextStartedService());
		}
	}

	@Test
	public void digitalClockSizeZeroIsStoredAsOne() {
		// Although dctext doubles 33 to 66, a drag to 0 stores 1, not 0.
		drag(open("dctext", DCTextSeekBar.class), 0);
		assertEquals(1, prefs.getInt("dctext", -1));
	}
}
