/*
 * Drives deck 1's hot area through DeckRig's helpers: slots are filled and settings written, the
 * deck service is started, then presses, moves and releases are simulated while idle advances the
 * main looper's clock. Assertions read the overlay returned by deck() and the next intent from
 * started(). Each test checks one rule: which slot a cell maps to, which screen a deck type opens,
 * the holds that open RenameArea or ChoosePopup, a delayed opening, and how IntentSaver stores a
 * slot.
 */
package com.selrotia.ondeck.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.ondeck.free.sql.SQLiteDeckTitleHelper;
import com.selrotia.ondeck.free.utils.Highlighter;
import com.selrotia.ondeck.free.utils.IntentSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** A press on deck 1's hot area, moves over the deck and the release. */
@RunWith(RobolectricTestRunner.class)
public class ButtonSetupTest extends DeckRig {

	// Drawn with real text sizes, as on a device.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pressShowsDeckMoveMarksSlotReleaseLaunchesIt() {
		// In portrait a cell id maps to slot row*3 + column, so i2r1 is 1*3+2 = B5 and i2r4 is
		// 4*3+2 = B14.
		fillSlot("B5", "Maps", launcher("com.example.maps"));
		fillSlot("B14", "Music", launcher("com.example.music"));
		prefs.edit().putString("dotcolor", "point2_g").commit();
		startDeck();

		press();
		ViewGroup deck = (ViewGroup) deck();
		assertNotNull("a press shows the deck", deck);
		moveTo(R.id.i2r1);
		// The Highlighter is expected as the deck's last child, drawn above the slots.
		assertTrue("the slot under the finger is marked", deck.getChildAt(deck.getChildCount() - 1) instanceof Highlighter);
		LayerDrawable dot = (LayerDrawable) ((TextView) deck.findViewById(R.id.i2r1)).getCompoundDrawables()[1];
		// Index 1 of getCompoundDrawables is the top drawable, the dot above the label; its first
		// layer must come from the dotcolor resource.
		assertEquals("in the chosen dot colour", R.drawable.point2_g, shadowOf(dot.getDrawable(0)).getCreatedFromResId());
		// A finger resting on a slot still sends moves.
		idle(100);
		moveTo(R.id.i2r1);
		release();
		Intent launched = started();
		assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), launched.getComponent());
		// The launch comes from the deck service rather than an activity, and Android needs
		// NEW_TASK to start an activity from such a context.
		assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertNull("the deck goes on release", deck());

		// Pressed again at once and held 1.3 s: still short of the 1.5 s hold, so it launches.
		idle(500);
		press();
		moveTo(R.id.i2r1);
		idle(1300);
		release();
		assertEquals("com.example.maps", started().getComponent().getPackageName());

		// On the default screen (320x470dp) the bottom row stands whole, and a finger reaches B14.
		idle(500);
		press();
		View b14 = deck().findViewById(R.id.i2r4);
		int[] at = new int[2];
		b14.getLocationOnScreen(at);
		// UNSPECIFIED height gives the cell's full height even if the screen clips it, so the
		// check below fails when the bottom row is cut off.
		b14.measure(View.MeasureSpec.makeMeasureSpec(b14.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue("B14 is on the screen", at[1] + b14.getMeasuredHeight() <= app.getResources().getDisplayMetrics().heightPixels);
		moveTo(R.id.i2r4);
		release();
		assertEquals("com.example.music", started().getComponent().getPackageName());
	}

	@Test
	public void inLandscapeSlotsTenToFifteenStandInColumnsFourAndFive() {
		RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
		fillSlot("B13", "Maps", launcher("com.example.maps"));
		fillSlot("B15", "Music", launcher("com.example.music"));
		startDeck();
		// The same row*3 + column rule holds in landscape: i1r4 is 4*3+1 = B13 and i3r4 is 4*3+3 =
		// B15.
		int[] cells = { R.id.i1r4, R.id.i3r4 };
		String[] apps = { "com.example.maps", "com.example.music" };
		for (int i = 0; i < cells.length; i++) {
			press();
			moveTo(cells[i]);
			release();
			assertEquals(apps[i], started().getComponent().getPackageName());
			idle(500);
		}
	}

	@Test
	public void otherTypesStartTheirScreenOnPress() {
		// notetype is checked below as the extra that OpenNotes receives.
		prefs.edit().putString("notetype", "0").commit();
		String[] types = { "1", "2", "3", "4", "6" };
		// Types and screens pair by index. Type 5 is covered by the quick-switch test, and type 7
		// makes Deck build a ClockView instead.
		Class<?>[] screens = { OpenNotes.class, AllAppsPopup.class, RunningAppsPopup.class, RecentAppsPopup.class, Toggle.class };
		for (int i = 0; i < types.length; i++) {
			prefs.edit().putString("type", types[i]).commit();
			startDeck();
			press();
			Intent opened = started();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			if (screens[i] == OpenNotes.class)
				assertEquals("0", opened.getStringExtra("notetype"));
			if (screens[i].getName().endsWith("Popup"))
				assertEquals(types[i], opened.getStringExtra("Type"));
			// These types open their screen in place of a deck, so no overlay is shown.
			assertNull(deck());
			release();
			// Deck reads its settings only when created, so it is destroyed before the next type
			// is written and started.
			service.destroy();
		}
	}

	@Test
	public void quickSwitchOpensThePreviousAppOrHomeWhenNone() {
		prefs.edit().putString("type", "5").commit();
		startDeck();
		press();
		// With no recent tasks the press falls back to Home.
		assertEquals(Home.class.getName(), started().getComponent().getClassName());
		release();

		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		List<ActivityManager.RecentTaskInfo> recent = new ArrayList<>();
		// Each task's component is registered with a MAIN/LAUNCHER filter. With mail listed first
		// and maps second, the press is expected to open maps.
		for (String pack : new String[] { "com.example.mail", "com.example.maps" }) {
			ComponentName main = new ComponentName(pack, pack + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
			ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
			task.baseIntent = new Intent().setComponent(main);
			recent.add(task);
		}
		shadowOf(app.getSystemService(ActivityManager.class)).setRecentTasks(recent);
		press();
		assertEquals("com.example.maps", started().getComponent().getPackageName());
	}

	@Test
	public void releaseOpensSettingsRenameAreaOrChoosePopup() {
		long maps = fillSlot("B1", "Maps", launcher("com.example.maps"));
		SQLiteDeckTitleHelper titles = new SQLiteDeckTitleHelper(app).open();
		// The title row uses key Title1 for deck 1, and its row id must come back in RenameArea's
		// TitleID extra.
		long title = titles.insertTitle("Work", "Title1");
		titles.close();
		startDeck();

		press();
		moveTo(R.id.settings);
		release();
		assertEquals(Home.class.getName(), started().getComponent().getClassName());
		// A later tap that moves over nothing opens nothing.
		press();
		release();
		assertNull(started());

		// The title opens RenameArea only after a 0.5 s hold.
		press();
		moveTo(R.id.qtitle);
		idle(300);
		release();
		assertNull(started());
		press();
		moveTo(R.id.qtitle);
		idle(600);
		release();
		Intent rename = started();
		assertEquals(RenameArea.class.getName(), rename.getComponent().getClassName());
		assertEquals("1", rename.getStringExtra("AreaNum"));
		assertEquals(title, rename.getLongExtra("TitleID", -1));
		press();
		release();
		assertNull(started());

		// An empty slot opens ChoosePopup at once, a filled one after a 1.5 s hold.
		press();
		moveTo(R.id.i3r2);
		release();
		Intent choose = started();
		assertEquals(ChoosePopup.class.getName(), choose.getComponent().getClassName());
		// i3r2 is 2*3+3 = B9, still empty, so Name is the empty string and no RowID is checked.
		assertEquals("B9", choose.getStringExtra("Button"));
		assertEquals("", choose.getStringExtra("Name"));
		assertEquals("1", choose.getStringExtra("AreaNum"));
		press();
		moveTo(R.id.i1r0);
		idle(1600);
		release();
		choose = started();
		assertEquals(ChoosePopup.class.getName(), choose.getComponent().getClassName());
		assertEquals("B1", choose.getStringExtra("Button"));
		assertEquals("Maps", choose.getStringExtra("Name"));
		// The filled slot passes its row id from fillSlot, so ChoosePopup can change that row.
		assertEquals(maps, choose.getLongExtra("RowID", -1));
	}

	@Test
	public void delayedOpeningIsCancelledByAnEarlyRelease() {
		fillSlot("B5", "Maps", launcher("com.example.maps"));
		// With the delay on, the deck is still absent right after the press and is present 400 ms
		// later, and a release before then cancels it.
		prefs.edit().putBoolean("delay_opening", true).putInt("delay_time", 30).commit();
		startDeck();
		press();
		idle(200);
		release();
		idle(400);
		assertNull(deck());
		press();
		assertNull(deck());
		idle(400);
		assertNotNull(deck());
		View maps = deck().findViewById(R.id.i2r1);
		int[] at = new int[2];
		maps.getLocationOnScreen(at);
		release();

		// A flick over where a slot was shown, lifted before the delay runs out, launches nothing.
		idle(500);
		press();
		// The move goes to the centre of where the Maps cell was drawn, found from its screen
		// position plus half its size.
		touch(MotionEvent.ACTION_MOVE, at[0] + maps.getWidth() / 2, at[1] + maps.getHeight() / 2);
		release();
		idle(400);
		assertNull(deck());
		assertNull(started());
	}

	@Test
	public void intentSaverKeysBySlotAndRoundTrips() throws Exception {
		Intent maps = launcher("com.example.maps");
		new IntentSaver().saveIntent(maps, app, "1", "B7");
		// The intent is stored under "A" + area + "-" + slot as its toUri(0) string, and restoring
		// it gives an intent that filterEquals the original.
		assertEquals(maps.toUri(0), prefs.getString("A1-B7", null));
		assertTrue(maps.filterEquals(new IntentSaver().restoreIntent(app, "1", "B7")));
	}
}
