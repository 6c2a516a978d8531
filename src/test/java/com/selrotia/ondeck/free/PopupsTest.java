/*
 * Tests for two popup flows that write to or read from outside the deck list. RenameArea stores
 * deck titles in the SQLiteDeckTitleHelper table. The All, Running and Recent app popups list apps
 * and launch one on tap. The popups read launcher apps registered in setUp and the process and
 * task lists set on the ActivityManager shadow.
 */
package com.selrotia.ondeck.free;

import static com.selrotia.ondeck.free.SlotsRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.selrotia.ondeck.free.sql.SQLiteDeckTitleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

	/**
	 * Two launcher apps are added so the popups have entries. The All popup also lists "Decks", so
	 * three names appear in its expected list.
	 */
	@Before
	public void setUp() {
		fresh();
		addLauncherApp("com.example.maps", "Maps");
		addLauncherApp("com.example.mail", "Mail");
	}

	/** RenameArea inserts deck 1's title the first time (TitleID 0) and updates that row after. */
	@Test
	public void renameAreaInsertsThenUpdates() {
		// The first rename passes TitleID 0. Its row is read back as "id:text:Title1", and the id
		// is parsed from the part before the first colon.
		rename(0, "Work");
		List<String> rows = titleRows();
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).endsWith(":Work:Title1"));
		long id = Long.parseLong(rows.get(0).split(":")[0]);
		assertTrue(deckRestarted());

		// Renaming again with that id leaves a single row holding the new text, so the second call
		// updated rather than inserted.
		rename(id, "Home");
		assertEquals(Arrays.asList(id + ":Home:Title1"), titleRows());
	}

	private void rename(long titleId, String text) {
		// AreaNum is passed as a String and TitleID as a long; both extras are set on each call.
		Intent start = new Intent(app(), RenameArea.class).putExtra("AreaNum", "1").putExtra("TitleID", titleId);
		RenameArea rename = Robolectric.buildActivity(RenameArea.class, start).setup().get();
		((EditText) rename.findViewById(R.id.edittext)).setText(text);
		rename.findViewById(R.id.okbutton).performClick();
		assertTrue(rename.isFinishing());
	}

	private List<String> titleRows() {
		// Opens the helper directly and formats each row's first three columns as "id:text:name"
		// for simple list comparison.
		SQLiteDeckTitleHelper db = new SQLiteDeckTitleHelper(app());
		db.open();
		Cursor cur = db.getAllTitles();
		List<String> rows = new ArrayList<String>();
		while (cur.moveToNext())
			rows.add(cur.getLong(0) + ":" + cur.getString(1) + ":" + cur.getString(2));
		cur.close();
		db.close();
		return rows;
	}

	/** The All, Running and Recent apps popups (types 2, 3, 4) list apps; a tap launches one. */
	@Test
	public void appPopupsListAndLaunch() {
		Intent started = pick(AllAppsPopup.class, "2", Arrays.asList("Decks", "Mail", "Maps"), "Maps");
		assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());

		// Mail has importance 100 (foreground) and Maps 300 (service). Only Mail is expected in
		// the Running list, so the service-level process is left out.
		ActivityManager am = app().getSystemService(ActivityManager.class);
		ActivityManager.RunningAppProcessInfo mail = new ActivityManager.RunningAppProcessInfo(
				"com.example.mail", 1234, null);
		mail.importance = 100;
		ActivityManager.RunningAppProcessInfo service = new ActivityManager.RunningAppProcessInfo(
				"com.example.maps", 1235, null);
		service.importance = 300;
		shadowOf(am).setProcesses(Arrays.asList(mail, service));
		started = pick(RunningAppsPopup.class, "3", Arrays.asList("Mail"), "Mail");
		assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());

		// One recent task whose base intent names Maps; the Recent popup lists it and launches
		// that component.
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(
				new ComponentName("com.example.maps", "com.example.maps.Main"));
		shadowOf(am).setRecentTasks(Arrays.asList(task));
		started = pick(RecentAppsPopup.class, "4", Arrays.asList("Maps"), "Maps");
		assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());
	}

	/**
	 * The popup is started with its type code and NEW_TASK. It must show exactly shown in order,
	 * and finish after the tap. The returned intent is what the tap launched.
	 */
	private Intent pick(Class<? extends Activity> popupClass, String type, List<String> shown, String tapped) {
		Intent start = new Intent(app(), popupClass).putExtra("Type", type).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Activity popup = Robolectric.buildActivity(popupClass, start).setup().get();
		idle();
		ListView list = list(popup);
		assertEquals(shown, titles(list));
		tap(list, tapped);
		assertTrue(popup.isFinishing());
		return shadowOf(popup).getNextStartedActivity();
	}
}
