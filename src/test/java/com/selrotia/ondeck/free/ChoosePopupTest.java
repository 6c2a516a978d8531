package com.selrotia.ondeck.free;

import static com.selrotia.ondeck.free.SlotsRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChoosePopupTest {
	static final String DECKS = "Decks:com.selrotia.ondeck.free/com.selrotia.ondeck.free.Home";

	@Before
	public void setUp() {
		fresh();
		addLauncherApp("com.example.maps", "Maps");
		addLauncherApp("com.example.mail", "Mail");
	}

	/**
	 * ChoosePopup's cb1 lists the launcher apps; a tap stores name, icon, key and intent in the empty slot.
	 * An adaptive icon is stored drawn at its own size.
	 */
	@Test
	public void appPickFillsEmptySlot() throws Exception {
		int width = adaptiveIcon("com.example.maps").getIntrinsicWidth();
		ChoosePopup popup = Robolectric.buildActivity(ChoosePopup.class, choose("B1", "", 0)).setup().get();
		popup.findViewById(R.id.cb1).performClick();
		idle();
		ListView list = list(popup);
		assertEquals(Arrays.asList("Decks", "Mail", "Maps"), titles(list));

		tap(list, "Maps");

		assertEquals(Arrays.asList("Maps:B1"), slots());
		assertEquals(width, iconWidth("B1"));
		Intent saved = Intent.parseUri(saved("B1"), 0);
		assertEquals("com.example.maps", saved.getComponent().getPackageName());
		assertEquals("com.example.maps.Main", saved.getComponent().getClassName());
		assertTrue(deckRestarted());
		assertTrue(popup.isFinishing());
	}

	/**
	 * The app cache: the first load fills SQLiteAllApps; a later one adds a new app (with an
	 * adaptive icon) and drops a removed one, and the list shown changes only when that sync is done.
	 */
	@Test
	public void appCacheFollowsInstalledApps() {
		ChoosePopup first = Robolectric.buildActivity(ChoosePopup.class, choose("B1", "", 0)).setup().get();
		first.findViewById(R.id.cb1).performClick();
		idle();
		assertEquals(Arrays.asList(DECKS, "Mail:com.example.mail/com.example.mail.Main",
				"Maps:com.example.maps/com.example.maps.Main"), cached());

		removeApp("com.example.maps");
		addLauncherApp("com.example.music", "Music");
		adaptiveIcon("com.example.music");
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ChoosePopup second = Robolectric.buildActivity(ChoosePopup.class, choose("B1", "", 0)).setup().get();
		second.findViewById(R.id.cb1).performClick();
		idle();
		background.runAll();
		idle();
		assertEquals(Arrays.asList("Decks", "Mail", "Maps"), titles(list(second)));
		// The sync has run in the background; its result has not reached the main thread yet.
		background.runAll();
		assertEquals(Arrays.asList("Decks", "Mail", "Maps"), titles(list(second)));
		idle();

		assertEquals(Arrays.asList("Decks", "Mail", "Music"), titles(list(second)));
		assertEquals(Arrays.asList(DECKS, "Mail:com.example.mail/com.example.mail.Main",
				"Music:com.example.music/com.example.music.Main"), cached());
	}

	/** ChoosePopup's cb2 lists shortcut providers; the provider's result replaces what the held slot had. */
	@Test
	public void shortcutResultFillsSlot() throws Exception {
		addActivity("com.example.contacts", "com.example.contacts.Direct", "Direct call",
				Intent.ACTION_CREATE_SHORTCUT, null);
		long id = putSlot("B2", "Mail", new Intent(Intent.ACTION_MAIN));
		ChoosePopup popup = Robolectric.buildActivity(ChoosePopup.class, choose("B2", "Mail", id)).setup().get();
		popup.findViewById(R.id.cb2).performClick();
		idle();
		ListView list = list(popup);
		assertEquals(Arrays.asList("Direct call"), titles(list));

		tap(list, "Direct call");
		ShadowActivity.IntentForResult asked = shadowOf(popup).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, asked.intent.getAction());
		assertEquals("com.example.contacts.Direct", asked.intent.getComponent().getClassName());
		Intent result = new Intent()
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, Uri.parse("tel:555")))
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann")
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888));
		shadowOf(popup).receiveResult(asked.intent, Activity.RESULT_OK, result);

		assertEquals(Arrays.asList("Call Ann:B2"), slots());
		assertEquals(6, iconWidth("B2"));
		Intent saved = Intent.parseUri(saved("B2"), 0);
		assertEquals(Intent.ACTION_CALL, saved.getAction());
		assertEquals("tel:555", saved.getDataString());
		assertTrue(deckRestarted());
	}

	/** ChoosePopup's cb3 deletes the slot's row. */
	@Test
	public void deleteRemovesRow() {
		long id = putSlot("B3", "Maps", new Intent(Intent.ACTION_MAIN));
		putSlot("B4", "Mail", new Intent(Intent.ACTION_MAIN));
		ChoosePopup popup = Robolectric.buildActivity(ChoosePopup.class, choose("B3", "Maps", id)).setup().get();
		popup.findViewById(R.id.cb3).performClick();

		assertEquals(Arrays.asList("Mail:B4"), slots());
		assertTrue(deckRestarted());
		assertTrue(popup.isFinishing());
	}

	/** ChoosePopup's cb4 opens RenameCircle on the slot's name; OK stores the new name and keeps icon and key. */
	@Test
	public void renameChangesName() {
		long id = putSlot("B5", "Maps", new Intent(Intent.ACTION_MAIN));
		ChoosePopup popup = Robolectric.buildActivity(ChoosePopup.class, choose("B5", "Maps", id)).setup().get();
		popup.findViewById(R.id.cb4).performClick();
		Intent next = shadowOf(popup).getNextStartedActivity();
		assertEquals(RenameCircle.class.getName(), next.getComponent().getClassName());

		RenameCircle rename = Robolectric.buildActivity(RenameCircle.class, next).setup().get();
		EditText edit = (EditText) rename.findViewById(R.id.edittext);
		assertEquals("Maps", edit.getText().toString());
		edit.setText("Atlas");
		rename.findViewById(R.id.okbutton).performClick();

		assertEquals(Arrays.asList("Atlas:B5"), slots());
		assertArrayEquals(new byte[] { 1, 2, 3 }, icon("B5"));
		assertTrue(deckRestarted());
	}
}
