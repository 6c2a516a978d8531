/*
 * Sends BOOT_COMPLETED to the Robolectric application and checks which services the shadow
 * application records as started or stopped. setUp resets the static flags of ButtonSetup and
 * RestartService before each test. boot delivers the broadcast, and the tests then read the
 * started and stopped services in the order they were queued.
 */
package com.selrotia.ondeck.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.selrotia.ondeck.free.services.Deck;
import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.RestartService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** BOOT_COMPLETED restarts the decks through the manifest's BootReceiver. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Static fields keep their values from one test to the next, so each test starts with all
		// three flags false whatever ran before it.
		ButtonSetup.showingNow = false;
		RestartService.restarting = false;
		RestartService.restartscheduled = false;
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Running the main looper delivers the broadcast before any assertion reads the started
		// services.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void afterBootTheDeckStarts() {
		boot();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(Deck.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void bootstartOffStartsNothing() {
		// commit writes before the broadcast, so the receiver already sees bootstart false and
		// must neither start nor stop a service.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("bootstart", false).commit();
		boot();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void afterBootALaterRestartReplacesTheRunningDeck() {
		boot();
		Intent started = shadowOf(app).getNextStartedService();
		// The deck that boot started is reported as running, so RestartService finds it and is
		// expected to stop it before starting it again.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = started.getComponent();
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

		// As ChoosePopup, RenameArea or MoveCircle do after changing deck 1.
		new RestartService().Deck(app, "1");
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertNotNull("the running deck is stopped so that it is built again", stopped);
		assertEquals(Deck.class.getName(), stopped.getComponent().getClassName());
		assertEquals(Deck.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
