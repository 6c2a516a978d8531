package com.selrotia.ondeck.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.selrotia.ondeck.free.sql.SQLiteAllApps;
import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.IntentSaver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the device holds for the deck tests: launcher apps, deck 1's slots and saved intents. */
final class SlotsRig {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs AsyncTask work in place (results still arrive through the main looper) and leaves no deck
	 * showing, as after the release that opens a popup (a test pressing the hot area may run first).
	 */
	static void fresh() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ButtonSetup.showingNow = false;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Installs an activity answering action (and category, if given) with a label and a bitmap icon. */
	static ComponentName addActivity(String pack, String cls, String label, String action, String category) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		ComponentName name = new ComponentName(pack, cls);
		ActivityInfo info = pm.addActivityIfNotPresent(name);
		info.nonLocalizedLabel = label;
		info.icon = 0x7f010001;
		info.applicationInfo.nonLocalizedLabel = label;
		BitmapDrawable icon = new BitmapDrawable(app().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		pm.addDrawableResolution(pack, info.icon, icon);
		pm.setApplicationIcon(pack, icon);
		IntentFilter filter = new IntentFilter(action);
		if (category != null)
			filter.addCategory(category);
		pm.addIntentFilterForActivity(name, filter);
		return name;
	}

	/** Gives an app that addActivity installed an adaptive icon, as newer systems have, in place of its bitmap one. */
	static AdaptiveIconDrawable adaptiveIcon(String pack) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		BitmapDrawable layer = new BitmapDrawable(app().getResources(), Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888));
		AdaptiveIconDrawable icon = new AdaptiveIconDrawable(layer, layer);
		pm.addDrawableResolution(pack, 0x7f010001, icon);
		pm.setApplicationIcon(pack, icon);
		return icon;
	}

	static ComponentName addLauncherApp(String pack, String label) {
		return addActivity(pack, pack + ".Main", label, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	}

	static void removeApp(String pack) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		pm.clearIntentFilterForActivity(new ComponentName(pack, pack + ".Main"));
		pm.removePackage(pack);
	}

	/** A slot as deck 1 holds it once assigned: its row and its saved intent. Returns the row id. */
	static long putSlot(String button, String name, Intent intent) {
		SQLiteDeckHelper db = new SQLiteDeckHelper(app(), "1");
		db.open();
		long id = db.insertTitle(name, new byte[] { 1, 2, 3 }, button);
		db.close();
		new IntentSaver().saveIntent(intent, app(), "1", button);
		return id;
	}

	/** Deck 1's rows as "name:key". */
	static List<String> slots() {
		SQLiteDeckHelper db = new SQLiteDeckHelper(app(), "1");
		db.open();
		Cursor cur = db.getAllTitles();
		List<String> rows = new ArrayList<String>();
		while (cur.moveToNext())
			rows.add(cur.getString(1) + ":" + cur.getString(3));
		cur.close();
		db.close();
		return rows;
	}

	/** The SQLiteAllApps cache as "title:package/class", by title. */
	static List<String> cached() {
		SQLiteAllApps db = new SQLiteAllApps(app());
		db.open();
		Cursor cur = db.fetchAllApps();
		List<String> rows = new ArrayList<String>();
		while (cur.moveToNext())
			rows.add(cur.getString(1) + ":" + cur.getString(2) + "/" + cur.getString(3));
		cur.close();
		db.close();
		Collections.sort(rows);
		return rows;
	}

	static byte[] icon(String button) {
		SQLiteDeckHelper db = new SQLiteDeckHelper(app(), "1");
		db.open();
		Cursor cur = db.getAllTitles();
		byte[] icon = null;
		while (cur.moveToNext())
			if (button.equals(cur.getString(3)))
				icon = cur.getBlob(2);
		cur.close();
		db.close();
		return icon;
	}

	static int iconWidth(String button) {
		byte[] png = icon(button);
		return BitmapFactory.decodeByteArray(png, 0, png.length).getWidth();
	}

	/** The intent saved for deck 1's slot, as a URI (null when none). */
	static String saved(String button) {
		return PreferenceManager.getDefaultSharedPreferences(app()).getString("A1-" + button, null);
	}

	/** The extras ButtonSetup's release handler gives ChoosePopup. */
	static Intent choose(String button, String name, long rowId) {
		return new Intent(app(), ChoosePopup.class).putExtra("Button", button).putExtra("Name", name)
				.putExtra("RowID", rowId).putExtra("AreaNum", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((com.selrotia.ondeck.free.utils.AppInfo) list.getAdapter().getItem(i)).getTitle().toString());
		return titles;
	}

	static void tap(ListView list, String title) {
		int i = titles(list).indexOf(title);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static boolean deckRestarted() {
		Intent service = shadowOf(app()).getNextStartedService();
		return service != null && service.getComponent().getClassName().endsWith(".services.Deck");
	}
}
