package com.selrotia.ondeck.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.ondeck.free.services.Deck;
import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.RestartService;

import calendar.CalendarStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Quick Clock (deck type "7"): a press on deck 1's hot area shows the date, the clocks and
 * the next events of the visible calendars; release over the calendar icon opens the calendar.
 * ClockView rebuilds dates from Date.toString() text, which Date.parse reads only for US zone
 * names and UTC, so the tests run in UTC.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {
	static final String[] DAYS = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };
	Application app;
	SharedPreferences prefs;
	PausedExecutorService background = new PausedExecutorService();
	TimeZone zone;
	long calendar;
	// The events inserted with the place and start ClockView should list them at, or null.
	List<Object[]> expected = new ArrayList<Object[]>();

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		ButtonSetup.showingNow = false;
		Robolectric.setupContentProvider(CalendarStub.class, "com.android.calendar");
		ShadowPausedAsyncTask.overrideExecutor(background);
		calendar = calendar("1");
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		// The presses below are held; the flag is static, so leave no panel marked as showing.
		ButtonSetup.showingNow = false;
	}

	@Test
	public void pressShowsDateClocksAndEventsReleaseOverIconOpensCalendar() {
		prefs.edit().putString("clockdial", "hand_dial3").putInt("dctext", 30).commit();
		long hidden = calendar("0");
		Calendar now = Calendar.getInstance();
		event(calendar, "Dentist", later(now, 2), later(now, 3).getTimeInMillis(), null, "0");
		event(calendar, "Ended", add(now, Calendar.HOUR, -2), now.getTimeInMillis() - DateUtils.MINUTE_IN_MILLIS, null, "0");
		event(hidden, "Hidden", later(now, 1), later(now, 3).getTimeInMillis(), null, "0");

		View hotArea = startClock();
		View panel = press(hotArea);

		assertEquals(new SimpleDateFormat("EEE", Locale.US).format(now.getTime()), text(panel, R.id.curdate));
		assertEquals(new SimpleDateFormat("MMM dd", Locale.US).format(now.getTime()), text(panel, R.id.curmonth));
		View analog = panel.findViewById(R.id.analogClock1);
		TextView digital = panel.findViewById(R.id.digitalClock1);
		assertEquals(View.VISIBLE, analog.getVisibility());
		assertEquals(R.drawable.hand_dial3, shadowOf(analog.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, digital.getVisibility());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, app.getResources().getDisplayMetrics()),
				digital.getTextSize(), 0.01);
		assertEquals(List.of("Dentist | " + startText(later(now, 2))), rows(panel));
		View row = ((ListView) panel.findViewById(android.R.id.list)).getAdapter().getView(0, null, null);
		assertEquals(0xFF0000FF, ((ColorDrawable) row.findViewById(R.id.color).getBackground()).getColor());

		// The icon sits at the right of the header, below the 30 px ClockView allows for.
		long before = System.currentTimeMillis();
		touch(hotArea, MotionEvent.ACTION_MOVE, 290, 60);
		touch(hotArea, MotionEvent.ACTION_UP, 290, 60);
		long after = System.currentTimeMillis();
		assertFalse(windows().contains(panel));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		Uri uri = open.getData();
		assertEquals("content://com.android.calendar/time", uri.toString().substring(0, uri.toString().lastIndexOf('/')));
		long time = Long.parseLong(uri.getLastPathSegment());
		assertTrue(time >= before && time <= after);
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void recurringEventsListedAtTheirNextDate() {
		prefs.edit().putString("calitems", "12").commit();
		Calendar now = Calendar.getInstance();
		Calendar earlier = earlier(now);
		String today = DAYS[now.get(Calendar.DAY_OF_WEEK) - 1];

		expect("Daily, passed", add(earlier, Calendar.DATE, -10), "FREQ=DAILY", add(earlier, Calendar.DATE, 1));
		expect("Daily, to come", add(later(now, 1), Calendar.DATE, -10), "FREQ=DAILY", later(now, 1));
		expect("Weekly", earlier, "FREQ=WEEKLY;WKST=SU;BYDAY=" + today, add(earlier, Calendar.DATE, 7));
		// Begun weeks ago: whole weeks on from its date in this year, so next week's unless that
		// date was last year's.
		Calendar weeksAgo = add(earlier, Calendar.DATE, -21);
		Calendar nextWeek = (Calendar) weeksAgo.clone();
		nextWeek.set(Calendar.YEAR, now.get(Calendar.YEAR));
		while (!nextWeek.after(now))
			nextWeek.add(Calendar.DATE, 7);
		expect("Weekly, weeks ago", weeksAgo, "FREQ=WEEKLY", nextWeek);
		// Several days: after the time the next day, except Friday to Sunday, which keep the
		// weekly date (a week on from the start, if that has passed).
		Calendar next = add(earlier, Calendar.DATE, 1);
		if (today.equals("FR") || today.equals("SA") || today.equals("SU")) {
			next = add(earlier, Calendar.DATE, -7);
			next.set(Calendar.YEAR, now.get(Calendar.YEAR));
			if (!next.after(now))
				next.add(Calendar.DATE, 7);
			if (!next.after(now))
				next = null;
		}
		expect("Weekdays", add(earlier, Calendar.DATE, -7), "FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR", next);
		Calendar first = add(earlier, Calendar.MONTH, 1);
		first.set(Calendar.DAY_OF_MONTH, 1);
		expect("Monthly on the 1st", add(first, Calendar.MONTH, -4), "FREQ=MONTHLY;BYMONTHDAY=1", first);
		expect("Monthly on this day", add(later(now, 2), Calendar.MONTH, -3),
				"FREQ=MONTHLY;BYMONTHDAY=" + now.get(Calendar.DAY_OF_MONTH), later(now, 2));
		int nth = (now.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1;
		expect("Monthly on this weekday", add(later(now, 3), Calendar.DATE, -91),
				"FREQ=MONTHLY;WKST=SU;BYDAY=" + nth + today, later(now, 3));
		Calendar nextMonth = add(earlier, Calendar.MONTH, 1);
		nextMonth.set(Calendar.DAY_OF_WEEK, now.get(Calendar.DAY_OF_WEEK));
		nextMonth.set(Calendar.DAY_OF_WEEK_IN_MONTH, nth);
		expect("Monthly on this weekday, passed", add(earlier, Calendar.DATE, -91),
				"FREQ=MONTHLY;WKST=SU;BYDAY=" + nth + today, nextMonth);
		// With no BY rule: this month's day, next month's once passed.
		Calendar monthsAgo = add(earlier, Calendar.MONTH, -2);
		Calendar thisMonth = (Calendar) earlier.clone();
		thisMonth.set(Calendar.DAY_OF_MONTH, monthsAgo.get(Calendar.DAY_OF_MONTH));
		expect("Monthly, passed", monthsAgo, "FREQ=MONTHLY", add(thisMonth, Calendar.MONTH, 1));
		// Several weekdays in a monthly rule are not read: the event keeps the date it has.
		expect("Monthly on two weekdays", later(now, 5), "FREQ=MONTHLY;BYDAY=1MO,3WE", later(now, 5));
		expect("Yearly", add(later(now, 4), Calendar.YEAR, -4), "FREQ=YEARLY", later(now, 4));
		expect("Yearly, passed", add(earlier, Calendar.YEAR, -1), "FREQ=YEARLY", add(earlier, Calendar.YEAR, 1));

		assertEquals(listed(), rows(press(startClock())));
	}

	@Test
	public void allDayEventsAndTrimToCalitemsPlusOne() {
		prefs.edit().putString("calitems", "2").putBoolean("aclock", false).putBoolean("dclock", false).commit();
		Calendar now = Calendar.getInstance();
		Calendar midnight = (Calendar) now.clone();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		// An all-day event is listed at midnight after its day, until then.
		expect("In a week", add(now, Calendar.DATE, 7), null, add(now, Calendar.DATE, 7));
		expect("In two days", add(now, Calendar.DATE, 2), null, add(now, Calendar.DATE, 2));
		expect("All day yesterday", add(midnight, Calendar.DATE, -1), "allDay", null);
		expect("All day today", midnight, "allDay", add(midnight, Calendar.DATE, 1));
		// A yearly all-day event on its day, as a birthday: listed like a one-off, not next year.
		Calendar born = add(midnight, Calendar.YEAR, -4);
		event(calendar, "Birthday", born, born.getTimeInMillis() + DateUtils.DAY_IN_MILLIS, "FREQ=YEARLY", "1");
		expected.add(new Object[] { "Birthday", add(midnight, Calendar.DATE, 1) });
		expect("In a month", add(now, Calendar.MONTH, 1), null, add(now, Calendar.MONTH, 1));
		expect("Soon", later(now, 1), null, later(now, 1));

		View panel = press(startClock());
		assertEquals(View.GONE, panel.findViewById(R.id.analogClock1).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.digitalClock1).getVisibility());
		assertEquals(listed().subList(0, 3), rows(panel));
	}

	/** A device with no calendar provider, whose calendar app has an adaptive icon: the panel opens, empty. */
	@Test
	public void noCalendarProviderAndAnAdaptiveCalendarIcon() {
		ShadowContentResolver.registerProviderInternal("com.android.calendar", null);
		ComponentName calendarApp = SlotsRig.addActivity("com.example.calendar", "com.example.calendar.Day", "Calendar",
				Intent.ACTION_VIEW, null);
		SlotsRig.adaptiveIcon("com.example.calendar");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("content");
		filter.addDataAuthority("com.android.calendar", null);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(calendarApp, filter);

		View panel = press(startClock());
		assertTrue(panel.findViewById(R.id.calicon).getBackground() instanceof AdaptiveIconDrawable);
		assertEquals(List.of(), rows(panel));
	}

	// Inserts an event (an all-day one for rule "allDay") and notes where it should be listed.
	void expect(String title, Calendar start, String rule, Calendar listedAt) {
		boolean allDay = "allDay".equals(rule);
		event(calendar, title, start, start.getTimeInMillis() + DateUtils.HOUR_IN_MILLIS, allDay ? null : rule, allDay ? "1" : "0");
		expected.add(new Object[] { title, listedAt });
	}

	// The expected rows, soonest first (the sort is stable, as ClockView's is).
	List<String> listed() {
		List<Object[]> kept = new ArrayList<Object[]>();
		for (Object[] e : expected)
			if (e[1] != null)
				kept.add(e);
		kept.sort((a, b) -> ((Calendar) a[1]).compareTo((Calendar) b[1]));
		List<String> rows = new ArrayList<String>();
		for (Object[] e : kept)
			rows.add(e[0] + " | " + startText((Calendar) e[1]));
		return rows;
	}

	View startClock() {
		prefs.edit().putString("type", "7").commit();
		new RestartService().Deck(app, "1");
		Robolectric.buildService(Deck.class, shadowOf(app).getNextStartedService()).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		List<View> views = windows();
		return views.get(views.size() - 1);
	}

	View press(View hotArea) {
		int shown = windows().size();
		touch(hotArea, MotionEvent.ACTION_DOWN, 5, 5);
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		List<View> views = windows();
		assertEquals(shown + 1, views.size());
		return views.get(views.size() - 1);
	}

	void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<String> rows(View panel) {
		ListAdapter adapter = ((ListView) panel.findViewById(android.R.id.list)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			rows.add(text(row, R.id.name) + " | " + text(row, R.id.start));
		}
		return rows;
	}

	String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	// ClockView's start text: one-digit months and hours, but hours 9 to 12 padded.
	static String startText(Calendar c) {
		int hour = c.get(Calendar.HOUR_OF_DAY);
		String format = hour >= 9 && hour <= 12 ? "M/dd/yyyy hh:mm a" : "M/dd/yyyy h:mm a";
		return new SimpleDateFormat(format, Locale.US).format(c.getTime());
	}

	long calendar(String visible) {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.NAME, "Calendar " + visible);
		values.put(CalendarContract.Calendars.VISIBLE, visible);
		return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values)
				.getLastPathSegment());
	}

	void event(long calendar, String title, Calendar start, long end, String rrule, String allDay) {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.CALENDAR_ID, calendar);
		values.put(CalendarContract.Events.TITLE, title);
		values.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
		values.put(CalendarContract.Events.DTEND, end);
		values.put(CalendarContract.Events.CALENDAR_COLOR, "-16776961");
		values.put(CalendarContract.Events.RRULE, rrule);
		values.put(CalendarContract.Events.ALL_DAY, allDay);
		app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
	}

	static Calendar add(Calendar c, int field, int amount) {
		Calendar copy = (Calendar) c.clone();
		copy.add(field, amount);
		return copy;
	}

	// A whole second of today before now, halfway back to midnight.
	static Calendar earlier(Calendar now) {
		Calendar c = (Calendar) now.clone();
		long sinceMidnight = ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60
				+ c.get(Calendar.SECOND)) * 1000L + c.get(Calendar.MILLISECOND);
		c.setTimeInMillis((now.getTimeInMillis() - sinceMidnight / 2) / 1000 * 1000);
		return c;
	}

	// The i-th of nine whole seconds of today after now, spread over at most the next two hours.
	static Calendar later(Calendar now, int i) {
		Calendar midnight = add(earlier(now), Calendar.DATE, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		long span = Math.min(2 * DateUtils.HOUR_IN_MILLIS, midnight.getTimeInMillis() - now.getTimeInMillis());
		Calendar c = (Calendar) now.clone();
		c.setTimeInMillis((now.getTimeInMillis() + span * i / 10) / 1000 * 1000 + 1000);
		return c;
	}

	List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}
}
