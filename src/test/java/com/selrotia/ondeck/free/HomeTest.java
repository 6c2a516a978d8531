/*
 * Robolectric tests for the settings screen Home and the FirstRun screen it sends new users to.
 * Each test builds Home from stored preferences and acts on its rows through the helpers. The
 * helpers call a row's listener directly and apply the value only when the listener accepts it, as
 * the framework would. The application's started-service queue is the shared record of deck
 * restarts. home() drains it after setup, so each assertDeckStarted sees only the restart caused
 * by the step just taken.
 */
package com.selrotia.ondeck.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.selrotia.ondeck.free.firstrun.FirstRun;
import com.selrotia.ondeck.free.services.Deck;
import com.selrotia.ondeck.free.utils.ButtonSetup;
import com.selrotia.ondeck.free.utils.RestartService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

/** Home (the settings screen) and FirstRun. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The application, its shadow for reading started activities and services, and the default
	 * preferences Home reads and writes.
	 */
	Application app;
	ShadowApplication shadowApp;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		// A fresh application each test, so the started-activity and started-service queues begin
		// empty.
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// These flags are static, so a value left by an earlier test could otherwise change what
		// the next one sees.
		ButtonSetup.showingNow = false;
		RestartService.restarting = false;
		RestartService.restartscheduled = false;
	}

	/** The settings screen as a returning user sees it; the restart from onResume is drained. */
	private Home home() {
		// commit writes at once, before the activity reads the value; with first_run unset Home
		// hands over to FirstRun instead of showing its rows (see the first-launch test).
		prefs.edit().putBoolean("first_run", false).commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Setup itself starts the deck and may start activities; clearing both queues leaves only
		// what the test triggers.
		shadowApp.clearStartedServices();
		shadowApp.clearNextStartedActivities();
		return home;
	}

	/** A list row choice, as ListPreference.onDialogClosed makes it. */
	private void choose(Home home, String key, String value) {
		// The listener's return value decides whether the choice is kept, so the row's value
		// changes only on true, as with a real dialog close.
		ListPreference row = (ListPreference) home.findPreference(key);
		if (row.getOnPreferenceChangeListener().onPreferenceChange(row, value))
			row.setValue(value);
	}

	/** A check box tap, as TwoStatePreference.onClick makes it. */
	private void tap(Home home, String key) {
		CheckBoxPreference row = (CheckBoxPreference) home.findPreference(key);
		// A tap always asks for the opposite of the current state, so two taps on the same row
		// turn it off and on again.
		boolean value = !row.isChecked();
		if (row.getOnPreferenceChangeListener().onPreferenceChange(row, value))
			row.setChecked(value);
	}

	/**
	 * Runs the row's click listener as a real tap would; rows used here must have one set.
	 */
	private void click(Home home, String key) {
		Preference row = home.findPreference(key);
		row.getOnPreferenceClickListener().onPreferenceClick(row);
	}

	private void assertDeckStarted() {
		// Takes the oldest queued service start and checks that it is Deck.
		Intent started = shadowApp.getNextStartedService();
		assertNotNull("deck service restarted", started);
		assertEquals(Deck.class.getName(), started.getComponent().getClassName());
		// The queue must then be empty, so a step that restarts the deck twice fails here.
		assertNull(shadowApp.getNextStartedService());
	}

	private String summary(Home home, String key) {
		// Rows without a summary return null, which is kept as null rather than turned into text.
		CharSequence s = home.findPreference(key).getSummary();
		return s == null ? null : s.toString();
	}

	/**
	 * A launcher start of a fresh install goes Home, then FirstRun, then Home again. FirstRun
	 * clears first_run, finishes, and reopens Home with CLEAR_TOP. Only that second Home builds
	 * the deck rows.
	 */
	@Test
	public void firstLaunchGoesThroughFirstRunToTheSettings() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, Home.class.getName());
		Home first = Robolectric.buildActivity(Home.class, launch).setup().get();
		Intent next = shadowApp.getNextStartedActivity();
		assertEquals(FirstRun.class.getName(), next.getComponent().getClassName());
		// The first Home never builds its rows, because it hands over to FirstRun at once.
		assertNull(first.findPreference("deck1"));

		FirstRun firstRun = Robolectric.buildActivity(FirstRun.class, next).setup().get();
		assertFalse(prefs.getBoolean("first_run", true));
		assertTrue(firstRun.isFinishing());
		next = shadowApp.getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		Home settings = Robolectric.buildActivity(Home.class, next).setup().get();
		assertNotNull(settings.findPreference("deck1"));
		assertNull(shadowApp.getNextStartedActivity());
	}

	/**
	 * Stored type "7" and location "48 3" decide what the screen shows. Type 7 enables the clock
	 * screen and disables dot colour. For a location with a space, the width row keeps the
	 * deck_width title.
	 */
	@Test
	public void settingsShowDeck1FromStoredValuesAndDisableTheRest() {
		prefs.edit().putString("type", "7").putString("location", "48 3").commit();
		Home home = home();
		assertEquals(home.getString(R.string.currently_tl), summary(home, "area1PrefScreenPref"));
		assertEquals(home.getString(R.string.deck_type_qc), summary(home, "type"));
		assertTrue(home.findPreference("ClockPrefScreen").isEnabled());
		assertFalse(home.findPreference("dotcolor").isEnabled());
		assertEquals(home.getString(R.string.deck_width), home.findPreference("width").getTitle().toString());
		assertEquals(home.getString(R.string.deck_depth), home.findPreference("length").getTitle().toString());
		// Only deck 1 is active: each of decks 2 to 6 is greyed out and its area row reads off.
		for (int deck = 2; deck <= 6; deck++) {
			assertFalse(home.findPreference("deck" + deck).isEnabled());
			assertFalse(home.findPreference("area" + deck + "PrefScreenPref").isEnabled());
			assertEquals(home.getString(R.string.currently_off), summary(home, "area" + deck + "PrefScreenPref"));
		}
		for (String key : new String[] { "backup", "restore", "export" })
			assertFalse(key, home.findPreference(key).isEnabled());
		assertNull(home.findPreference("A1-B1"));
	}

	/**
	 * Turning deck 1 off stops the Deck service without starting it again. The off summaries
	 * replace the location and type. Turning it on shows the type and location chosen earlier
	 * again: "48" gives currently_t and "1" gives deck_type_np. The width of 40 written while the
	 * deck was off is reset to 15.
	 */
	@Test
	public void disableAndEnableDeck1() {
		Home home = home();
		// Type and location changed on this screen first: turning the deck on again shows them.
		choose(home, "type", "1");
		choose(home, "location", "48");
		shadowApp.clearStartedServices();

		tap(home, "deck1");
		assertFalse(prefs.getBoolean("deck1", true));
		assertEquals(home.getString(R.string.currently_off), summary(home, "area1PrefScreenPref"));
		assertEquals(home.getString(R.string.deck_type), summary(home, "type"));
		assertEquals(Deck.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertNull(shadowApp.getNextStartedService());

		prefs.edit().putInt("width", 40).commit();
		tap(home, "deck1");
		assertTrue(prefs.getBoolean("deck1", false));
		assertEquals(home.getString(R.string.currently_t), summary(home, "area1PrefScreenPref"));
		assertEquals(home.getString(R.string.deck_type_np), summary(home, "type"));
		assertFalse(home.findPreference("dotcolor").isEnabled());
		assertEquals(15, prefs.getInt("width", 0));
		assertDeckStarted();
	}

	/**
	 * Codes 7 down to 0 index names: for example code 0 gives deck_type_qd and enables
	 * transparency and dot colour. Code 7 gives deck_type_qc, enables transparency and the clock
	 * screen, and disables dot colour. Every choice restarts the deck once.
	 */
	@Test
	public void eachDeckTypeIsStoredAndSetsSummaryAndRows() {
		Home home = home();
		int[] names = { R.string.deck_type_qd, R.string.deck_type_np, R.string.deck_type_aa, R.string.deck_type_ra,
				R.string.deck_type_rea, R.string.deck_type_qs, R.string.deck_type_st, R.string.deck_type_qc };
		for (int type = 7; type >= 0; type--) {
			String code = String.valueOf(type);
			choose(home, "type", code);
			assertEquals(code, prefs.getString("type", null));
			assertEquals(home.getString(names[type]), summary(home, "type"));
			assertEquals(code, type == 0 || type == 7, home.findPreference("transparency").isEnabled());
			assertEquals(code, type == 0, home.findPreference("dotcolor").isEnabled());
			assertEquals(code, type == 7, home.findPreference("ClockPrefScreen").isEnabled());
			assertDeckStarted();
		}
	}

	/**
	 * codes[i] and titles[i] are paired, so "80" shows currently_b. A code without a space swaps
	 * the size labels: for "80" the width row reads deck_depth and the length row deck_width. Each
	 * choice resets a stored width of 40 to 15.
	 */
	@Test
	public void eachLocationSetsTitleSizeLabelsAndResetsWidth() {
		Home home = home();
		String[] codes = { "48 5", "80", "80 5", "80 3", "48", "48 3" };
		int[] titles = { R.string.currently_tr, R.string.currently_b, R.string.currently_br, R.string.currently_bl,
				R.string.currently_t, R.string.currently_tl };
		for (int i = 0; i < codes.length; i++) {
			prefs.edit().putInt("width", 40).commit();
			choose(home, "location", codes[i]);
			assertEquals(codes[i], prefs.getString("location", null));
			assertEquals(home.getString(titles[i]), summary(home, "area1PrefScreenPref"));
			boolean edge = !codes[i].contains(" ");
			assertEquals(codes[i], home.getString(edge ? R.string.deck_depth : R.string.deck_width),
					home.findPreference("width").getTitle().toString());
			assertEquals(codes[i], home.getString(edge ? R.string.deck_width : R.string.deck_depth),
					home.findPreference("length").getTitle().toString());
			assertEquals(15, prefs.getInt("width", 0));
			assertDeckStarted();
		}
	}

	/**
	 * Type 7 is stored first, the type for which the clock screen is enabled. The clock rows then
	 * sit on a live screen.
	 */
	@Test
	public void colourTransparencyAndClockRowsAreStoredAndRestartTheDeck() {
		prefs.edit().putString("type", "7").commit();
		Home home = home();
		String[][] lists = { { "dotcolor", "point2_g" }, { "transparency", "51" }, { "clockdial", "hand_dial3" }, { "calitems", "4" } };
		for (String[] row : lists) {
			choose(home, row[0], row[1]);
			assertEquals(row[1], prefs.getString(row[0], null));
			assertDeckStarted();
		}
		// aclock and dclock start checked, so one tap stores false and restarts the deck.
		for (String key : new String[] { "aclock", "dclock" }) {
			tap(home, key);
			assertFalse(key, prefs.getBoolean(key, true));
			assertDeckStarted();
		}
	}

	/**
	 * An empty hotitems database file stands for deck 1's data.
	 */
	@Test
	public void clearDeck1AsksThenYesDeletesTheDatabaseAndRestarts() throws Exception {
		Home home = home();
		File db = home.getDatabasePath("hotitems");
		db.getParentFile().mkdirs();
		assertTrue(db.createNewFile());

		// The clear row only asks: the dialog title ends with the deck number. Until an answer is
		// given, the file stays and nothing restarts.
		click(home, "clear");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().endsWith(" 1"));
		assertTrue(db.exists());
		assertNull(shadowApp.getNextStartedService());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so work posted by the button runs before the file is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(db.exists());
		assertDeckStarted();
	}

	@Test
	public void clearDeck1NoKeepsTheDatabase() throws Exception {
		Home home = home();
		File db = home.getDatabasePath("hotitems");
		db.getParentFile().mkdirs();
		assertTrue(db.createNewFile());

		click(home, "clear");
		// Declining deletes nothing and restarts nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(db.exists());
		assertNull(shadowApp.getNextStartedService());
	}

	@Test
	public void shareRequestGoProAndLandscape() {
		// Landscape qualifiers apply to the activity built next; the last step turns landscape
		// off.
		RuntimeEnvironment.setQualifiers("+land");
		Home home = home();
		click(home, "share");
		// Share and request start a wrapper intent whose EXTRA_INTENT holds the real send intent.
		Intent send = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.selrotia.ondeck"));

		click(home, "request");
		Intent mail = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

		// Go pro opens the store listing; with no store app, the same listing over https.
		shadowApp.checkActivities(true);
		addActivity("com.example.browser", "https");
		click(home, "gopro");
		Intent web = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.selrotia.ondeck"), web.getData());
		addActivity("com.example.store", "market");
		click(home, "gopro");
		assertEquals(Uri.parse("market://details?id=com.selrotia.ondeck"), shadowApp.getNextStartedActivity().getData());

		tap(home, "disable_landscape");
		assertTrue(prefs.getBoolean("disable_landscape", false));
		assertDeckStarted();
	}

	/**
	 * Registers a fake activity that handles VIEW intents for the given scheme, so the resolve
	 * check in go pro finds a handler.
	 */
	private void addActivity(String pack, String scheme) {
		ComponentName activity = new ComponentName(pack, pack + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
	}
}
