package com.selrotia.ondeck.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selrotia.ondeck.free.services.Deck;
import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.IntentSaver;
import com.selrotia.ondeck.free.utils.RestartService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

/** Starts deck 1 as RestartService does and touches its hot area as a finger would. */
abstract class DeckRig {
	Application app;
	SharedPreferences prefs;
	ServiceController<Deck> service;
	View hotArea;
	private long downTime;

	@Before
	public void resetStatics() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		ButtonSetup.showingNow = false;
		RestartService.restartscheduled = false;
	}

	/** RestartService asks for the deck service; it is built from that very intent. */
	void startDeck() {
		new RestartService().Deck(app, "1");
		Intent started = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(Deck.class, started).create();
		List<View> views = windows();
		hotArea = views.get(views.size() - 1);
		// RestartService.restarting holds presses off for 600 ms.
		idle(700);
	}

	List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}

	/** The 15-slot deck while it is shown, else null. */
	View deck() {
		for (View v : windows())
			if (v.getId() == R.id.DeckLayout)
				return v;
		return null;
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		hotArea.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Press on the hot area; the shown deck gets laid out as its window would. */
	void press() {
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		idle(0);
	}

	/** Moves the finger to the middle of a view of the shown deck (raw = screen coordinates). */
	void moveTo(int id) {
		View v = deck().findViewById(id);
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		touch(MotionEvent.ACTION_MOVE, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
	}

	void release() {
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Fills a slot of deck 1 as DeckSetup.setData does: saved intent, then name and PNG icon. */
	long fillSlot(String button, String name, Intent intent) {
		new IntentSaver().saveIntent(intent, app, "1", button);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// 48 px, a launcher icon's size on the default (mdpi) screen.
		Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		SQLiteDeckHelper db = new SQLiteDeckHelper(app, "1").open();
		long id = db.insertTitle(name, png.toByteArray(), button);
		db.close();
		return id;
	}

	static Intent launcher(String pack) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(pack, pack + ".Main");
	}
}
