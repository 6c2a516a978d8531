/*
 * Follows the app's first start under Robolectric and prints each step rather than asserting
 * anything. The one test registers a calendar provider and three launcher apps, then feeds each
 * activity intent that a screen starts into the next build: Home from the launcher, FirstRun, then
 * Home again, whose preference tree print walks. It then takes the service start queued along the
 * way, creates Deck from it and touches the newest window, which it treats as the hot area.
 * windows reads the shadow window manager's view list, before and after the press.
 */
package com.selrotia.ondeck.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selrotia.ondeck.free.firstrun.FirstRun;
import com.selrotia.ondeck.free.services.Deck;

import calendar.CalendarStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Starts the app on Robolectric as a device does on a fresh install: the launcher opens Home,
 * FirstRun leads back to the settings screen, RestartService's start of the deck service is
 * carried out and a press on deck 1's hot area shows what it opens. Run with
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// The host's part: a calendar provider and a few launcher apps.
		Robolectric.setupContentProvider(CalendarStub.class, "com.android.calendar");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// Each package gets a ".Main" activity that answers MAIN with LAUNCHER and has no label or
		// icon.
		String[] apps = { "com.example.mail", "com.example.maps", "com.example.music" };
		for (String pack : apps) {
			ComponentName activity = new ComponentName(pack, pack + ".Main");
			pm.addActivityIfNotPresent(activity);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(activity, filter);
		}

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, Home.class.getName());
		// setup() runs create, start and resume; the intent that Home started is then taken off
		// the shadow's queue and drives the next build.
		Home first = Robolectric.buildActivity(Home.class, launch).setup().get();
		Intent next = shadowOf(first).getNextStartedActivity();
		System.out.println("Launcher -> Home -> " + next.getComponent().getShortClassName());
		FirstRun firstRun = Robolectric.buildActivity(FirstRun.class, next).setup().get();
		next = shadowOf(firstRun).getNextStartedActivity();
		System.out.println("FirstRun -> " + next.getComponent().getShortClassName());
		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		System.out.println("Settings rows (title: summary):");
		print(home.getPreferenceScreen(), "  ");

		// The service start queued while the activities ran is built into Deck, and only create is
		// called, so its onCreate adds the windows read next.
		Intent service = shadowOf(app).getNextStartedService();
		System.out.println("RestartService started " + service.getComponent().getShortClassName());
		Robolectric.buildService(Deck.class, service).create();
		List<View> views = windows(app);
		// The last view added is taken as the hot area, and its window layout params are printed.
		View hotArea = views.get(views.size() - 1);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) hotArea.getLayoutParams();
		System.out.println("Hot area: gravity " + lp.gravity + ", width " + lp.width + ", height " + lp.height
				+ ", x " + lp.x + ", y " + lp.y);

		// One second of Robolectric's clock passes first, so work posted by the service runs
		// before the press.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		long now = SystemClock.uptimeMillis();
		// Only an ACTION_DOWN at (10, 10) is sent, with the same down and event time.
		hotArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		views = windows(app);
		System.out.println("A press shows " + views.size() + " windows; the newest holds "
				+ app.getResources().getResourceEntryName(views.get(views.size() - 1).getId()));
	}

	private List<View> windows(Application app) {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}

	/**
	 * Depth-first walk that adds two spaces of indent per nested group; PreferenceCategory always
	 * reports itself disabled, so the tag is left off for categories.
	 */
	private void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference row = group.getPreference(i);
			System.out.println(indent + row.getTitle() + ": " + row.getSummary() + (row.isEnabled() || row instanceof PreferenceCategory ? "" : " (disabled)"));
			if (row instanceof PreferenceGroup)
				print((PreferenceGroup) row, indent + "  ");
		}
	}
}
