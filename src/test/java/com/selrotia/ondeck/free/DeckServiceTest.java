/*
 * Checks how deck 1's hot-area window is placed from the "location", "length", "width" and "shift"
 * preferences, rebuilt on a configuration change and removed when the service is destroyed. Each
 * test sets preferences before DeckRig's startDeck, which builds the service and takes the newest
 * window as the hot area; press and deck() then show whether that strip opens the deck.
 */
package com.selrotia.ondeck.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deck service places deck 1's hot area, rebuilds it on rotation, removes it when stopped. */
@RunWith(RobolectricTestRunner.class)
public class DeckServiceTest extends DeckRig {

	/**
	 * The window parameters the service used to add the hot area, read back from the view.
	 */
	private WindowManager.LayoutParams placement() {
		return (WindowManager.LayoutParams) hotArea.getLayoutParams();
	}

	@Test
	public void restartServicePlacesTheHotAreaOnItsEdge() {
		// Edge "48" puts the strip on top: length 50 on the 320 px width gives 160, the width
		// preference becomes its thickness, and shift moves it along x.
		prefs.edit().putString("location", "48").putInt("length", 50).putInt("width", 20).putInt("shift", 10).commit();
		startDeck();
		assertTrue(windows().contains(hotArea));
		WindowManager.LayoutParams lp = placement();
		assertEquals(Gravity.TOP, lp.gravity);
		// Default Robolectric screen: 320 x 470.
		assertEquals(160, lp.width);
		assertEquals(20, lp.height);
		assertEquals(10, lp.x);
		assertEquals(0, lp.y);
		press();
		assertNotNull("the strip is the deck's hot area", deck());
	}

	@Test
	public void cornerStripRunsUpFromItsCorner() {
		// On a bottom-right corner the strip runs vertically: length 20 of the 470 px height gives
		// 94, and shift becomes a y offset.
		prefs.edit().putString("location", "80 5").putInt("length", 20).putInt("width", 30).putInt("shift", 40).commit();
		startDeck();
		WindowManager.LayoutParams lp = placement();
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, lp.gravity);
		assertEquals(30, lp.width);
		assertEquals(94, lp.height);
		assertEquals(0, lp.x);
		assertEquals(40, lp.y);
	}

	@Test
	public void rotationRebuildsTheHotAreaForTheNewOrientation() {
		prefs.edit().putBoolean("disable_landscape", true).commit();
		startDeck();
		View portrait = hotArea;

		RuntimeEnvironment.setQualifiers("+land");
		Configuration land = app.getResources().getConfiguration();
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, land.orientation);
		// The new configuration is handed to the service directly, after setQualifiers has changed
		// the resources.
		service.get().onConfigurationChanged(land);
		assertFalse(windows().contains(portrait));
		assertEquals(1, windows().size());
		hotArea = windows().get(0);
		assertEquals(47, placement().width);
		press();
		assertNull("landscape is off for this deck", deck());
		// Release ends the held touch so the next press starts fresh.
		release();

		RuntimeEnvironment.setQualifiers("+port");
		service.get().onConfigurationChanged(app.getResources().getConfiguration());
		hotArea = windows().get(0);
		assertEquals(32, placement().width);
		press();
		assertNotNull(deck());
	}

	@Test
	public void stoppingTheServiceRemovesTheHotArea() {
		startDeck();
		service.destroy();
		assertFalse(windows().contains(hotArea));
		// Destroy leaves no window at all, not just no hot area.
		assertTrue(windows().isEmpty());
	}
}
