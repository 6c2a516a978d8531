/*
 * Builds and runs a settings screen for up to six decks. It loads the preference layout, binds
 * every per-deck checkbox, list and click entry, removes the ninety A1-B1 to A6-B15 entries, and
 * greys out decks 2 to 6 along with backup, restore and export. getPrefs reads each deck's stored
 * type and location into the currentDeck* fields, and these decide each deck's summaries and which
 * of its sub-settings are enabled. Change listeners write through the shared preferencesEditor,
 * refresh summaries through setDeckType and setDeckLocation, and then ask RestartService to
 * restart only the deck they belong to. The reset flag lets a listener make setDeckLocation end
 * with onContentChanged, and getPrefs must run before any field it fills is read.
 */
package com.selrotia.ondeck.free;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.widget.Toast;

import com.selrotia.ondeck.free.firstrun.FirstRun;
import com.selrotia.ondeck.free.utils.RestartService;

import java.io.File;

public class Home extends PreferenceActivity {
	/**
	 * Fields come in groups of six, one per deck. Deck 1's keys carry no number ("type",
	 * "location", "clockdial", "width" and so on), except its enable checkbox "deck1". Decks 2 to
	 * 6 append their number, as in "type3" or "location5". Run fills every one of these fields
	 * through findPreference, so they are all null until Run has been called.
	 */
	CheckBoxPreference enableDeck2, enableDeck3, enableDeck4, enableDeck5, enableDeck6;
	CheckBoxPreference enableDeck1, enableAClock, enableAClock2, enableAClock3, enableAClock4, enableAClock5, enableAClock6;
	CheckBoxPreference enableDClock, enableDClock2, enableDClock3, enableDClock4, enableDClock5, enableDClock6;
	CheckBoxPreference disableLandscape;
	Preference settingsBackup, gopro, shareonDeck, settingsRestore, requestFeature, exportNotes;
	PreferenceScreen clock, clock2, clock3, clock4, clock5, clock6;
	Preference deckTitle1, deckTitle2, deckTitle3, deckTitle4, deckTitle5, deckTitle6;
	Preference deckLength1, deckLength2, deckLength3, deckLength4, deckLength5, deckLength6;
	Preference deckWidth1, deckWidth2, deckWidth3, deckWidth4, deckWidth5, deckWidth6;
	Preference deckShift1, dcText, dcText2, dcText3, dcText4, dcText5, dcText6;
	Preference deckShift2, deckShift3, deckShift4, deckShift5, deckShift6, delaytime;
	Preference deckClear1, deckClear2, deckClear3, deckClear4, deckClear5, deckClear6;
	ListPreference dotColor1, dotColor2, dotColor3, dotColor4, dotColor5, dotColor6;
	ListPreference deckType1, deckType2, deckType3, deckType4, deckType5, deckType6;
	ListPreference calItems, calItems2, calItems3, calItems4, calItems5, calItems6; 
	ListPreference deckLocation1, deckLocation2, deckLocation3, deckLocation4, deckLocation5, deckLocation6;
	ListPreference deckTransparency1, deckTransparency2, deckTransparency3, deckTransparency4, deckTransparency5, deckTransparency6;
	ListPreference clockDial, clockDial2, clockDial3, clockDial4, clockDial5, clockDial6;
	/**
	 * The currentDeckLocation fields hold the stored location strings read by getPrefs, "80" when
	 * unset. deckWidth and deckDepth are resource title strings, not Preferences. setDeckLocation
	 * swaps them between a deck's width and length entries depending on that deck's location.
	 */
	String currentDeckLocation1, currentDeckLocation2, currentDeckLocation3, currentDeckLocation4, currentDeckLocation5, currentDeckLocation6, deckWidth, deckDepth;
	/**
	 * Each deck's stored type as read by getPrefs, "0" when unset. setDeckType maps "0" to "7"
	 * onto a label and onto which related entries are enabled.
	 */
	String currentDeckType1, currentDeckType2, currentDeckType3, currentDeckType4, currentDeckType5, currentDeckType6;
	/**
	 * The default SharedPreferences and an editor on it, both replaced on every getPrefs call.
	 * Listeners write through this editor and commit straight away, so no edit is left pending
	 * when a later getPrefs swaps in a new editor.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Built once in Run and reused for every click. startPopup overwrites the "Area" extra on the
	 * shared Intent before each start, so the extra always names the deck whose entry was clicked
	 * last.
	 */
	Intent depthIntent, widthIntent, shiftIntent, dcTextSizeIntent, delayIntent;	
	// Set before any Home runs too: after a boot the deck looks its dot drawables up under it.
	public static String PACKAGE_NAME = BuildConfig.class.getPackage().getName();
	/**
	 * getPrefs fills firstRun, which stays null until then, so the unboxing test in onCreate
	 * depends on getPrefs having run first. Listeners set reset to true, and setDeckLocation reads
	 * and clears it at its end.
	 */
	Boolean firstRun, reset;
	public static Boolean Error, NoNotes;
	/**
	 * Set to true in onResume and in Run, and to false in onStop. Because it is static, every
	 * instance of this activity shares the one value.
	 */
	public static boolean running;
	/**
	 * Resource strings loaded in Run. setDeckLocation shows one of the location strings as a deck
	 * title summary and setDeckType shows one of the type labels, so both methods depend on Run
	 * having filled these first.
	 */
	String settingsTitle1, settingsTitle2, settingsTitle3, settingsTitle4, settingsTitle5, settingsTitle6, settingsOff, settingsTop, settingsBottom, settingsBottomRight, settingsBottomLeft, settingsTopRight, settingsTopLeft;
	String quickDeck, notepad, allApps, runningApps, recentApps, quickSwitch, settingsToggle, quickClock, deckTypeOff, deckWidthSummary, deckDepthSummary;
	
	/**
	 * Only forwards to the superclass; nothing on the screen is rebuilt here when the
	 * configuration changes.
	 */
	public void onConfigurationChanged(Configuration newConfig) {  
	      super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Each time the screen comes to the front, running is set and RestartService.restarting is
	 * raised before AllDecks is called, so the flag is already up when the restart starts.
	 */
	protected void onResume() {
		super.onResume();
		running = true;
		RestartService.restarting = true;
		new RestartService().AllDecks(getApplicationContext());
	}
	
	/**
	 * Leaving the screen restarts all decks in the same way as onResume. Only the value written to
	 * running differs, false here.
	 */
	protected void onStop() {
	    super.onStop();
	    running = false;
	    RestartService.restarting = true;
	    new RestartService().AllDecks(getApplicationContext());
	 }
  
	/**
	 * reset starts false so that the first setDeckLocation call does not trigger onContentChanged.
	 * getPrefs has to run before the firstRun test because firstRun is null until it does.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("onDeck Free Settings");
		// Kept static; the deck and MoveCircle look their dot drawables up under it.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		reset = false;
		getPrefs();	
		if(firstRun){
			// On a first run the FirstRun activity opens over this one and Run is skipped, so in
			// that case onCreate loads no preference layout.
			Intent runHelp = new Intent(getApplicationContext(), FirstRun.class);
			startActivity(runHelp); 
		} else {
			// Otherwise the full screen is built right away.
			Run();
		}
	}
	
	/**
	 * Builds the whole screen. setPreferenceScreen(null) drops any earlier root, so
	 * addPreferencesFromResource inflates a fresh screen instead of adding the layout into an
	 * existing one, and Run can be called again without duplicating every entry. The steps run in
	 * order: resource strings and lookups, removal of the A-B entries, getPrefs, greying of decks
	 * 2 to 6, the summary pass, then listener registration. The summary pass needs both the
	 * lookups and getPrefs to have run before it.
	 */
	@SuppressWarnings("deprecation")
	public void Run(){
		running = true;
		setPreferenceScreen(null);
		addPreferencesFromResource(R.xml.setting_layout);
		// The four seek bar intents started through startPopup carry an "Area" extra from "A1" to
		// "A6". delayIntent is started directly with no extra.
		depthIntent = new Intent(getApplicationContext(), DepthSeekBar.class);
	  	widthIntent = new Intent(getApplicationContext(), WidthSeekBar.class);
	  	shiftIntent = new Intent(getApplicationContext(), ShiftSeekBar.class);
	  	delayIntent = new Intent(getApplicationContext(), DelaySeekBar.class);
	  	dcTextSizeIntent = new Intent(getApplicationContext(), DCTextSeekBar.class);
	  	// Type labels looked up by the stored type string in setDeckType, in the order loaded
	  	// here: "0" maps to quickDeck, then notepad, allApps, runningApps, recentApps, quickSwitch
	  	// and settingsToggle, and "7" maps to quickClock.
	  	quickDeck = getResources().getString(R.string.deck_type_qd);
	  	notepad = getResources().getString(R.string.deck_type_np);
	  	allApps = getResources().getString(R.string.deck_type_aa);
	  	runningApps = getResources().getString(R.string.deck_type_ra);
	  	recentApps = getResources().getString(R.string.deck_type_rea);
	  	quickSwitch = getResources().getString(R.string.deck_type_qs);
	  	settingsToggle = getResources().getString(R.string.deck_type_st);
	  	quickClock = getResources().getString(R.string.deck_type_qc);
	  	settingsTitle1 = getResources().getString(R.string.deck1_settings);
	  	settingsTitle2 = getResources().getString(R.string.deck2_settings);
	  	settingsTitle3 = getResources().getString(R.string.deck3_settings);
	  	settingsTitle4 = getResources().getString(R.string.deck4_settings);
	  	settingsTitle5 = getResources().getString(R.string.deck5_settings);
	  	settingsTitle6 = getResources().getString(R.string.deck6_settings);
	  	// Location summaries picked in setDeckLocation. "80" gives settingsBottom and "48" gives
	  	// settingsTop. "80 5", "80 3", "48 5" and "48 3" give bottom-right, bottom-left, top-right
	  	// and top-left.
	  	settingsOff = getResources().getString(R.string.currently_off);
	  	settingsTop = getResources().getString(R.string.currently_t);
	  	settingsBottom = getResources().getString(R.string.currently_b);
	  	settingsTopLeft = getResources().getString(R.string.currently_tl);
	  	settingsTopRight = getResources().getString(R.string.currently_tr);
	  	settingsBottomLeft = getResources().getString(R.string.currently_bl);
	  	settingsBottomRight = getResources().getString(R.string.currently_br);
	  	// deckTypeOff is the type summary shown while a deck is disabled.
	  	deckTypeOff = getResources().getString(R.string.deck_type);
	  	// deckDepth and deckWidth are entry titles, and deckDepthSummary and deckWidthSummary are
	  	// their summaries. setDeckLocation always sets a title together with its own summary.
	  	deckDepth = getResources().getString(R.string.deck_depth);
	  	deckDepthSummary = getResources().getString(R.string.deck_depth_summary);
	  	deckWidthSummary = getResources().getString(R.string.deck_width_summary);
	  	deckWidth = getResources().getString(R.string.deck_width);
	  	
	  	
	  	//Check Boxes
	  	enableDeck1 = (CheckBoxPreference) findPreference("deck1");
	  	enableDeck2 = (CheckBoxPreference) findPreference("deck2");
	  	enableDeck3 = (CheckBoxPreference) findPreference("deck3");
	  	enableDeck4 = (CheckBoxPreference) findPreference("deck4");
	  	enableDeck5 = (CheckBoxPreference) findPreference("deck5");
	  	enableDeck6 = (CheckBoxPreference) findPreference("deck6");
	  	enableAClock = (CheckBoxPreference) findPreference("aclock");
	  	enableAClock2 = (CheckBoxPreference) findPreference("aclock2");
	  	enableAClock3 = (CheckBoxPreference) findPreference("aclock3");
	  	enableAClock4 = (CheckBoxPreference) findPreference("aclock4");
	  	enableAClock5 = (CheckBoxPreference) findPreference("aclock5");
	  	enableAClock6 = (CheckBoxPreference) findPreference("aclock6");
	  	enableDClock = (CheckBoxPreference) findPreference("dclock");
	  	enableDClock2 = (CheckBoxPreference) findPreference("dclock2");
	  	enableDClock3 = (CheckBoxPreference) findPreference("dclock3");
	  	enableDClock4 = (CheckBoxPreference) findPreference("dclock4");
	  	enableDClock5 = (CheckBoxPreference) findPreference("dclock5");
	  	enableDClock6 = (CheckBoxPreference) findPreference("dclock6");
	  	disableLandscape = (CheckBoxPreference) findPreference("disable_landscape");
	  	
	  	//List Boxes
	  	deckType1 = (ListPreference) findPreference("type");
	  	deckType2 = (ListPreference) findPreference("type2");
	  	deckType3 = (ListPreference) findPreference("type3");
	  	deckType4 = (ListPreference) findPreference("type4");
	  	deckType5 = (ListPreference) findPreference("type5");
	  	deckType6 = (ListPreference) findPreference("type6");
	  	dotColor1 = (ListPreference) findPreference("dotcolor");
	  	dotColor2 = (ListPreference) findPreference("dotcolor2");
	  	dotColor3 = (ListPreference) findPreference("dotcolor3");
	  	dotColor4 = (ListPreference) findPreference("dotcolor4");
	  	dotColor5 = (ListPreference) findPreference("dotcolor5");
	  	dotColor6 = (ListPreference) findPreference("dotcolor6");
	  	deckTransparency1 = (ListPreference) findPreference("transparency");
	  	deckTransparency2 = (ListPreference) findPreference("transparency2");
	  	deckTransparency3 = (ListPreference) findPreference("transparency3");
	  	deckTransparency4 = (ListPreference) findPreference("transparency4");
	  	deckTransparency5 = (ListPreference) findPreference("transparency5");
	  	deckTransparency6 = (ListPreference) findPreference("transparency6");
	  	deckLocation1 = (ListPreference) findPreference("location");
	  	deckLocation2 = (ListPreference) findPreference("location2");
	  	deckLocation3 = (ListPreference) findPreference("location3");
	  	deckLocation4 = (ListPreference) findPreference("location4");
	  	deckLocation5 = (ListPreference) findPreference("location5");
	  	deckLocation6 = (ListPreference) findPreference("location6");
	  	clockDial = (ListPreference) findPreference("clockdial");
	  	clockDial2 = (ListPreference) findPreference("clockdial2");
	  	clockDial3 = (ListPreference) findPreference("clockdial3");
	  	clockDial4 = (ListPreference) findPreference("clockdial4");
	  	clockDial5 = (ListPreference) findPreference("clockdial5");
	  	clockDial6 = (ListPreference) findPreference("clockdial6");
	  	calItems = (ListPreference) findPreference("calitems");
	  	calItems2 = (ListPreference) findPreference("calitems2");
	  	calItems3 = (ListPreference) findPreference("calitems3");
	  	calItems4 = (ListPreference) findPreference("calitems4");
	  	calItems5 = (ListPreference) findPreference("calitems5");
	  	calItems6 = (ListPreference) findPreference("calitems6");
	  	
	  	// Screens
	  	clock = (PreferenceScreen) findPreference("ClockPrefScreen");
	  	clock2 = (PreferenceScreen) findPreference("ClockPrefScreen2");
	  	clock3 = (PreferenceScreen) findPreference("ClockPrefScreen3");
	  	clock4 = (PreferenceScreen) findPreference("ClockPrefScreen4");
	  	clock5 = (PreferenceScreen) findPreference("ClockPrefScreen5");
	  	clock6 = (PreferenceScreen) findPreference("ClockPrefScreen6");
	  	// The deck title entries; their summary shows the deck's location or the off text.
	  	deckTitle1 = findPreference("area1PrefScreenPref");
	  	deckTitle2 = findPreference("area2PrefScreenPref");
	  	deckTitle3 = findPreference("area3PrefScreenPref");
	  	deckTitle4 = findPreference("area4PrefScreenPref");
	  	deckTitle5 = findPreference("area5PrefScreenPref");
	  	deckTitle6 = findPreference("area6PrefScreenPref");
	  	// The length, width and shift entries open the depth, width and shift seek bars.
	  	// setDeckLocation may retitle the length and width entries, but the activity each one
	  	// opens stays the same.
	  	deckLength1 = findPreference("length");
	  	deckLength2 = findPreference("length2");
	  	deckLength3 = findPreference("length3");
	  	deckLength4 = findPreference("length4");
	  	deckLength5 = findPreference("length5");
	  	deckLength6 = findPreference("length6");
	  	deckWidth1 = findPreference("width");
	  	deckWidth2 = findPreference("width2");
	  	deckWidth3 = findPreference("width3");
	  	deckWidth4 = findPreference("width4");
	  	deckWidth5 = findPreference("width5");
	  	deckWidth6 = findPreference("width6");
	  	deckShift1 = findPreference("shift");
	  	deckShift2 = findPreference("shift2");
	  	deckShift3 = findPreference("shift3");
	  	deckShift4 = findPreference("shift4");
	  	deckShift5 = findPreference("shift5");
	  	deckShift6 = findPreference("shift6");
	  	deckClear1 = findPreference("clear");
	  	deckClear2 = findPreference("clear2");
	  	deckClear3 = findPreference("clear3");
	  	deckClear4 = findPreference("clear4");
	  	deckClear5 = findPreference("clear5");
	  	deckClear6 = findPreference("clear6");
	  	// Backup, restore and export are only looked up and then disabled below; no listener is
	  	// set on them here.
	  	settingsBackup = findPreference("backup");
	  	settingsRestore = findPreference("restore");
	  	exportNotes = findPreference("export");
	  	shareonDeck = findPreference("share");
	  	requestFeature = findPreference("request");
	  	dcText = findPreference("dctext");
	  	dcText2 = findPreference("dctext2");
	  	dcText3 = findPreference("dctext3");
	  	dcText4 = findPreference("dctext4");
	  	dcText5 = findPreference("dctext5");
	  	dcText6 = findPreference("dctext6");
	  	delaytime = findPreference("delay_time");
	  	gopro = findPreference("gopro");
	  	
		// Each of the 90 keys, A1 to A6 crossed with B1 to B15, is found and removed from the root
		// screen. removePreference acts on the root's direct children, so these entries are hidden
		// only where the layout holds them at the top level.
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		Preference a1b1 = findPreference("A1-B1");preferenceScreen.removePreference(a1b1);
		Preference a1b2 = findPreference("A1-B2");preferenceScreen.removePreference(a1b2);
		Preference a1b3 = findPreference("A1-B3");preferenceScreen.removePreference(a1b3);
		Preference a1b4 = findPreference("A1-B4");preferenceScreen.removePreference(a1b4);
		Preference a1b5 = findPreference("A1-B5");preferenceScreen.removePreference(a1b5);
		Preference a1b6 = findPreference("A1-B6");preferenceScreen.removePreference(a1b6);
		Preference a1b7 = findPreference("A1-B7");preferenceScreen.removePreference(a1b7);
		Preference a1b8 = findPreference("A1-B8");preferenceScreen.removePreference(a1b8);
		Preference a1b9 = findPreference("A1-B9");preferenceScreen.removePreference(a1b9);
		Preference a1b10 = findPreference("A1-B10");preferenceScreen.removePreference(a1b10);
		Preference a1b11 = findPreference("A1-B11");preferenceScreen.removePreference(a1b11);
		Preference a1b12 = findPreference("A1-B12");preferenceScreen.removePreference(a1b12);
		Preference a1b13 = findPreference("A1-B13");preferenceScreen.removePreference(a1b13);
		Preference a1b14 = findPreference("A1-B14");preferenceScreen.removePreference(a1b14);
		Preference a1b15 = findPreference("A1-B15");preferenceScreen.removePreference(a1b15);
		Preference a2b1 = findPreference("A2-B1");preferenceScreen.removePreference(a2b1);
		Preference a2b2 = findPreference("A2-B2");preferenceScreen.removePreference(a2b2);
		Preference a2b3 = findPreference("A2-B3");preferenceScreen.removePreference(a2b3);
		Preference a2b4 = findPreference("A2-B4");preferenceScreen.removePreference(a2b4);
		Preference a2b5 = findPreference("A2-B5");preferenceScreen.removePreference(a2b5);
		Preference a2b6 = findPreference("A2-B6");preferenceScreen.removePreference(a2b6);
		Preference a2b7 = findPreference("A2-B7");preferenceScreen.removePreference(a2b7);
		Preference a2b8 = findPreference("A2-B8");preferenceScreen.removePreference(a2b8);
		Preference a2b9 = findPreference("A2-B9");preferenceScreen.removePreference(a2b9);
		Preference a2b10 = findPreference("A2-B10");preferenceScreen.removePreference(a2b10);
		Preference a2b11 = findPreference("A2-B11");preferenceScreen.removePreference(a2b11);
		Preference a2b12 = findPreference("A2-B12");preferenceScreen.removePreference(a2b12);
		Preference a2b13 = findPreference("A2-B13");preferenceScreen.removePreference(a2b13);
		Preference a2b14 = findPreference("A2-B14");preferenceScreen.removePreference(a2b14);
		Preference a2b15 = findPreference("A2-B15");preferenceScreen.removePreference(a2b15);
		Preference a3b1 = findPreference("A3-B1");preferenceScreen.removePreference(a3b1);
		Preference a3b2 = findPreference("A3-B2");preferenceScreen.removePreference(a3b2);
		Preference a3b3 = findPreference("A3-B3");preferenceScreen.removePreference(a3b3);
		Preference a3b4 = findPreference("A3-B4");preferenceScreen.removePreference(a3b4);
		Preference a3b5 = findPreference("A3-B5");preferenceScreen.removePreference(a3b5);
		Preference a3b6 = findPreference("A3-B6");preferenceScreen.removePreference(a3b6);
		Preference a3b7 = findPreference("A3-B7");preferenceScreen.removePreference(a3b7);
		Preference a3b8 = findPreference("A3-B8");preferenceScreen.removePreference(a3b8);
		Preference a3b9 = findPreference("A3-B9");preferenceScreen.removePreference(a3b9);
		Preference a3b10 = findPreference("A3-B10");preferenceScreen.removePreference(a3b10);
		Preference a3b11 = findPreference("A3-B11");preferenceScreen.removePreference(a3b11);
		Preference a3b12 = findPreference("A3-B12");preferenceScreen.removePreference(a3b12);
		Preference a3b13 = findPreference("A3-B13");preferenceScreen.removePreference(a3b13);
		Preference a3b14 = findPreference("A3-B14");preferenceScreen.removePreference(a3b14);
		Preference a3b15 = findPreference("A3-B15");preferenceScreen.removePreference(a3b15);
		Preference a4b1 = findPreference("A4-B1");preferenceScreen.removePreference(a4b1);
		Preference a4b2 = findPreference("A4-B2");preferenceScreen.removePreference(a4b2);
		Preference a4b3 = findPreference("A4-B3");preferenceScreen.removePreference(a4b3);
		Preference a4b4 = findPreference("A4-B4");preferenceScreen.removePreference(a4b4);
		Preference a4b5 = findPreference("A4-B5");preferenceScreen.removePreference(a4b5);
		Preference a4b6 = findPreference("A4-B6");preferenceScreen.removePreference(a4b6);
		Preference a4b7 = findPreference("A4-B7");preferenceScreen.removePreference(a4b7);
		Preference a4b8 = findPreference("A4-B8");preferenceScreen.removePreference(a4b8);
		Preference a4b9 = findPreference("A4-B9");preferenceScreen.removePreference(a4b9);
		Preference a4b10 = findPreference("A4-B10");preferenceScreen.removePreference(a4b10);
		Preference a4b11 = findPreference("A4-B11");preferenceScreen.removePreference(a4b11);
		Preference a4b12 = findPreference("A4-B12");preferenceScreen.removePreference(a4b12);
		Preference a4b13 = findPreference("A4-B13");preferenceScreen.removePreference(a4b13);
		Preference a4b14 = findPreference("A4-B14");preferenceScreen.removePreference(a4b14);
		Preference a4b15 = findPreference("A4-B15");preferenceScreen.removePreference(a4b15);
		Preference a5b1 = findPreference("A5-B1");preferenceScreen.removePreference(a5b1);
		Preference a5b2 = findPreference("A5-B2");preferenceScreen.removePreference(a5b2);
		Preference a5b3 = findPreference("A5-B3");preferenceScreen.removePreference(a5b3);
		Preference a5b4 = findPreference("A5-B4");preferenceScreen.removePreference(a5b4);
		Preference a5b5 = findPreference("A5-B5");preferenceScreen.removePreference(a5b5);
		Preference a5b6 = findPreference("A5-B6");preferenceScreen.removePreference(a5b6);
		Preference a5b7 = findPreference("A5-B7");preferenceScreen.removePreference(a5b7);
		Preference a5b8 = findPreference("A5-B8");preferenceScreen.removePreference(a5b8);
		Preference a5b9 = findPreference("A5-B9");preferenceScreen.removePreference(a5b9);
		Preference a5b10 = findPreference("A5-B10");preferenceScreen.removePreference(a5b10);
		Preference a5b11 = findPreference("A5-B11");preferenceScreen.removePreference(a5b11);
		Preference a5b12 = findPreference("A5-B12");preferenceScreen.removePreference(a5b12);
		Preference a5b13 = findPreference("A5-B13");preferenceScreen.removePreference(a5b13);
		Preference a5b14 = findPreference("A5-B14");preferenceScreen.removePreference(a5b14);
		Preference a5b15 = findPreference("A5-B15");preferenceScreen.removePreference(a5b15);
		Preference a6b1 = findPreference("A6-B1");preferenceScreen.removePreference(a6b1);
		Preference a6b2 = findPreference("A6-B2");preferenceScreen.removePreference(a6b2);
		Preference a6b3 = findPreference("A6-B3");preferenceScreen.removePreference(a6b3);
		Preference a6b4 = findPreference("A6-B4");preferenceScreen.removePreference(a6b4);
		Preference a6b5 = findPreference("A6-B5");preferenceScreen.removePreference(a6b5);
		Preference a6b6 = findPreference("A6-B6");preferenceScreen.removePreference(a6b6);
		Preference a6b7 = findPreference("A6-B7");preferenceScreen.removePreference(a6b7);
		Preference a6b8 = findPreference("A6-B8");preferenceScreen.removePreference(a6b8);
		Preference a6b9 = findPreference("A6-B9");preferenceScreen.removePreference(a6b9);
		Preference a6b10 = findPreference("A6-B10");preferenceScreen.removePreference(a6b10);
		Preference a6b11 = findPreference("A6-B11");preferenceScreen.removePreference(a6b11);
		Preference a6b12 = findPreference("A6-B12");preferenceScreen.removePreference(a6b12);
		Preference a6b13 = findPreference("A6-B13");preferenceScreen.removePreference(a6b13);
		Preference a6b14 = findPreference("A6-B14");preferenceScreen.removePreference(a6b14);
		Preference a6b15 = findPreference("A6-B15");preferenceScreen.removePreference(a6b15);
		
	  	// Reloads the stored types and locations, along with a fresh editor, now that the screen
	  	// is built. The summary pass below reads the fields this fills.
	  	getPrefs();

		// Enable Decks
	    enableDeck2.setEnabled(false);enableDeck3.setEnabled(false);enableDeck4.setEnabled(false);enableDeck5.setEnabled(false);enableDeck6.setEnabled(false);
		settingsBackup.setEnabled(false);settingsRestore.setEnabled(false);exportNotes.setEnabled(false);		
		deckTitle2.setEnabled(false);deckTitle3.setEnabled(false);deckTitle4.setEnabled(false);deckTitle5.setEnabled(false);deckTitle6.setEnabled(false);
	   
		// Deck Title Settings
	    if(enableDeck1.isChecked()){
	    	setDeckLocation(deckTitle1, deckWidth1, deckLength1, deckShift1, currentDeckLocation1, "width", false, true);
	    	setDeckType(currentDeckType1, deckType1, deckTransparency1, dotColor1, "1", true, clock);
	    }
	   		else {
	   			deckTitle1.setSummary(settingsOff);
	   			deckType1.setSummary(deckTypeOff);
	   		}
	    
	    if(enableDeck2.isChecked()){
	    	setDeckLocation(deckTitle2, deckWidth2, deckLength2, deckShift2, currentDeckLocation2, "width2", false, true);
	    	setDeckType(currentDeckType2, deckType2, deckTransparency2, dotColor2, "2", true, clock2);
	    }
	   		else {
	   			deckTitle2.setSummary(settingsOff);
	   			deckType2.setSummary(deckTypeOff);
	   		}
	   
	    if(enableDeck3.isChecked()){
	    	setDeckLocation(deckTitle3, deckWidth3, deckLength3, deckShift3, currentDeckLocation3, "width3", false, true);
	    	setDeckType(currentDeckType3, deckType3, deckTransparency3, dotColor3, "3", true, clock3);
	    }
	   		else {
	   			deckTitle3.setSummary(settingsOff);
	   			deckType3.setSummary(deckTypeOff);
	   		}
	   
	    if(enableDeck4.isChecked()){
	    	setDeckLocation(deckTitle4, deckWidth4, deckLength4, deckShift4, currentDeckLocation4, "width4", false, true);
	    	setDeckType(currentDeckType4, deckType4, deckTransparency4, dotColor4, "4", true, clock4);
	    	}
	   		else {
	   			deckTitle4.setSummary(settingsOff);
	   			deckType4.setSummary(deckTypeOff);
	   	    	}
	    
	    if(enableDeck5.isChecked()){
	    	setDeckLocation(deckTitle5, deckWidth5, deckLength5, deckShift5, currentDeckLocation5, "width5", false, true);
	    	setDeckType(currentDeckType5, deckType5, deckTransparency5, dotColor5, "5", true, clock5);
	    	}
	   		else {
	   			deckTitle5.setSummary(settingsOff);
	   			deckType5.setSummary(deckTypeOff);
	   	    	}
	    
	    if(enableDeck6.isChecked()){
	    	setDeckLocation(deckTitle6, deckWidth6, deckLength6, deckShift6, currentDeckLocation6, "width5", false, true);
	    	setDeckType(currentDeckType6, deckType6, deckTransparency6, dotColor6, "6", true, clock6);
	    	}
	   		else {
	   			deckTitle6.setSummary(settingsOff);
	   			deckType6.setSummary(deckTypeOff);
	   			}
	    
	    // Save the deck's enabled state and refresh its summaries.
	    enableDeck1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// Toggling deck 1 saves the flag and refreshes the type summary, or shows the off
			// text. It then sets reset so that setDeckLocation ends with onContentChanged. Because
			// setDeckLocation runs with start true, enabling the deck also stores 15 under
			// "width", while disabling it only sets the off summary. Returning true lets the
			// checkbox keep newValue as well.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				getPrefs();
				preferencesEditor.putBoolean("deck1", (Boolean) newValue);
				preferencesEditor.commit();
				if((Boolean) newValue){
					// getPrefs above rereads the stored type and location, so changes made
					// earlier on this screen show here.
					setDeckType(currentDeckType1, deckType1, deckTransparency1, dotColor1, "1", true, clock);
				}
				else {
					deckType1.setSummary(deckTypeOff);
				}
				// Must be set before setDeckLocation, which is where the flag is read and cleared.
				reset = true;
				// Example: enabling with stored location "80" sets the bottom summary and writes
				// 15 under "width". It also titles deckWidth1 with deckDepth and deckLength1 with
				// deckWidth.
				setDeckLocation(deckTitle1, deckWidth1, deckLength1, deckShift1, currentDeckLocation1, "width", true, (Boolean) newValue);
				// Runs after the commit, so the stored flag already holds newValue when the deck
				// is restarted.
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    // Decks 2 to 6 follow deck 1's pattern with their own keys and entries. They use
	    // currentDeckType and currentDeckLocation as last loaded by a getPrefs call.
	    enableDeck2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The write goes through the editor made by the most recent getPrefs call and is
				// committed at once.
				preferencesEditor.putBoolean("deck2", (Boolean) newValue);
				preferencesEditor.commit();
				if((Boolean) newValue){
					setDeckType(currentDeckType2, deckType2, deckTransparency2, dotColor2, "2", true, clock2);
				}
				else {
					deckType2.setSummary(deckTypeOff);
				}
				reset = true;
				setDeckLocation(deckTitle2, deckWidth2, deckLength2, deckShift2, currentDeckLocation2, "width2", true, (Boolean) newValue);
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });
	    
	    enableDeck3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putBoolean("deck3", (Boolean) newValue);
				preferencesEditor.commit();
				if((Boolean) newValue){
					setDeckType(currentDeckType3, deckType3, deckTransparency3, dotColor3, "3", true, clock3);
				}
				else {
					deckType3.setSummary(deckTypeOff);
				}
				reset = true;
				setDeckLocation(deckTitle3, deckWidth3, deckLength3, deckShift3, currentDeckLocation3, "width3", true, (Boolean) newValue);
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });
	    
	    enableDeck4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putBoolean("deck4", (Boolean) newValue);
				preferencesEditor.commit();
				if((Boolean) newValue){
					setDeckType(currentDeckType4, deckType4, deckTransparency4, dotColor4, "4", true, clock4);
				}
				else {
					deckType4.setSummary(deckTypeOff);
				}
				reset = true;
				setDeckLocation(deckTitle4, deckWidth4, deckLength4, deckShift4, currentDeckLocation4, "width4", true, (Boolean) newValue);
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });
	    
	    enableDeck5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putBoolean("deck5", (Boolean) newValue);
				preferencesEditor.commit();
				if((Boolean) newValue){
					setDeckType(currentDeckType5, deckType5, deckTransparency5, dotColor5, "5", true, clock5);
				}
				else {
					deckType5.setSummary(deckTypeOff);
				}
				reset = true;
				setDeckLocation(deckTitle5, deckWidth5, deckLength5, deckShift5, currentDeckLocation5, "width5", true, (Boolean) newValue);
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });
	    
	    enableDeck6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putBoolean("deck6", (Boolean) newValue);
				preferencesEditor.commit();
				if((Boolean) newValue){
					setDeckType(currentDeckType6, deckType6, deckTransparency6, dotColor6, "6", true, clock6);
				}
				else {
					deckType6.setSummary(deckTypeOff);
				}
				reset = true;
				setDeckLocation(deckTitle6, deckWidth6, deckLength6, deckShift6, currentDeckLocation6, "width6", true, (Boolean) newValue);
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });

	    /* Set Deck Types */
	    deckType1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDeckType(newValue, deckType1, deckTransparency1, dotColor1, "1", false, clock);
				new RestartService().Deck(getApplicationContext(), "1");
				return false;
			}
		  });

	    // Decks 2 to 6 repeat this with their own list, transparency, dot colour and clock screen,
	    // and restart only their own deck.
	    deckType2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDeckType(newValue, deckType2, deckTransparency2, dotColor2, "2", false, clock2);
				new RestartService().Deck(getApplicationContext(), "2");
				return false;
			}
		  });
	    
	    deckType3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDeckType(newValue, deckType3, deckTransparency3, dotColor3, "3", false, clock3);
				new RestartService().Deck(getApplicationContext(), "3");
				return false;
			}
		  });
	    
	    deckType4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDeckType(newValue, deckType4, deckTransparency4, dotColor4, "4", false, clock4);
				new RestartService().Deck(getApplicationContext(), "4");
				return false;
			}
		  });

	    deckType5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDeckType(newValue, deckType5, deckTransparency5, dotColor5, "5", false, clock5);
				new RestartService().Deck(getApplicationContext(), "5");
				return false;
			}
		  });
	    
	    deckType6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDeckType(newValue, deckType6, deckTransparency6, dotColor6, "6", false, clock6);
				new RestartService().Deck(getApplicationContext(), "6");
				return false;
			}
		  });
	    
	    //SeekBars
	    deckLength1.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        // Opens the depth seek bar for deck 1 by passing "A1". Returning true marks the click
	        // as handled.
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(depthIntent, "A1");
	            return true;
	        }        
	    });
	    
	    deckLength2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(depthIntent, "A2");
	            return true;
	        }        
	    });
	    
	    deckLength3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(depthIntent, "A3");
	            return true;
	        }        
	    });
	    
	    deckLength4.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(depthIntent, "A4");
	            return true;
	        }        
	    });
	    
	    deckLength5.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(depthIntent, "A5");
	            return true;
	        }        
	    });
	    
	    deckLength6.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(depthIntent, "A6");
	            return true;
	        }        
	    });
	    
	    // Width entries always open the width seek bar, whatever title setDeckLocation has given
	    // them.
	    deckWidth1.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(widthIntent, "A1");
	            return true;
	        }        
	    });
	    
	    deckWidth2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(widthIntent, "A2");
	            return true;
	        }        
	    });
	    
	    deckWidth3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(widthIntent, "A3");
	            return true;
	        }        
	    });
	    
	    deckWidth4.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(widthIntent, "A4");
	            return true;
	        }        
	    });
	    
	    deckWidth5.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(widthIntent, "A5");
	            return true;
	        }        
	    });
	    
	    deckWidth6.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(widthIntent, "A6");
	            return true;
	        }        
	    });
	    
	    // Shift entries open the shift seek bar with the deck's own area code, "A1" to "A6".
	    deckShift1.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(shiftIntent, "A1");
	            return true;
	        }        
	    });
	    
	    deckShift2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(shiftIntent, "A2");
	            return true;
	        }        
	    });
	    
	    deckShift3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(shiftIntent, "A3");
	            return true;
	        }        
	    });
	    
	    deckShift4.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(shiftIntent, "A4");
	            return true;
	        }        
	    });
	    
	    deckShift5.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(shiftIntent, "A5");
	            return true;
	        }        
	    });
	    
	    deckShift6.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(shiftIntent, "A6");
	            return true;
	        }        
	    });
	    
	    // Clear Database Files
	    deckClear1.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        // Asks for confirmation first; nothing is deleted unless the dialog's yes button is
	        // pressed.
	        public boolean onPreferenceClick(Preference preference) {
	        	// Each deck's database file, from getDatabasePath: "hotitems" for deck 1 and
	        	// "hotitems2" to "hotitems6" for the other decks.
	        	clearCheck(getDatabasePath("hotitems"), "1");
	            return true;
	        }        
	    });
	    
	    deckClear2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	clearCheck(getDatabasePath("hotitems2"), "2");
	            return true;
	        }        
	    });
	    
	    deckClear3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	clearCheck(getDatabasePath("hotitems3"), "3");
	            return true;
	        }        
	    });
	    
	    deckClear4.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	clearCheck(getDatabasePath("hotitems4"), "4");
	            return true;
	        }        
	    });
	    
	    deckClear5.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	clearCheck(getDatabasePath("hotitems5"), "5");
	            return true;
	        }        
	    });
	    
	    deckClear6.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	clearCheck(getDatabasePath("hotitems6"), "6");
	            return true;
	        }        
	    });
	    
	 // Restart Services When Preferences are Made
	    
	    /* Deck Location */
	    deckLocation1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// Stores the new location and passes newValue, not currentDeckLocation1, to
			// setDeckLocation, because that field changes only when getPrefs runs. With start true
			// the deck's width is reset to 15. Example: choosing "80 5" shows the bottom-right
			// summary, titles the width entry with deckWidth and titles the length entry with
			// deckDepth. Returning true lets the list store the value as well.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("location", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				setDeckLocation(deckTitle1, deckWidth1, deckLength1, deckShift1, (String)newValue, "width", true, true);
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    // Same steps for deck 2, writing "location2" and passing "width2"; each deck writes its
	    // own keys.
	    deckLocation2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("location2", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				setDeckLocation(deckTitle2, deckWidth2, deckLength2, deckShift2, (String)newValue, "width2", true, true);
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });

	    deckLocation3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("location3", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				setDeckLocation(deckTitle3, deckWidth3, deckLength3, deckShift3, (String)newValue, "width3", true, true);
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });

	    deckLocation4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("location4", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				setDeckLocation(deckTitle4, deckWidth4, deckLength4, deckShift4, (String)newValue, "width4", true, true);
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });

	    deckLocation5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("location5", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				setDeckLocation(deckTitle5, deckWidth5, deckLength5, deckShift5, (String)newValue, "width5", true, true);
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });
	    
	    deckLocation6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("location6", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				setDeckLocation(deckTitle6, deckWidth6, deckLength6, deckShift6, (String)newValue, "width6", true, true);
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });

	    /* Clock Dial */
	    clockDial.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// Stores the dial choice and restarts deck 1. reset is set but not consumed here, so
			// it stays true until the next setDeckLocation call, which then calls
			// onContentChanged.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("clockdial", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    clockDial2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("clockdial2", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });

	    clockDial3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("clockdial3", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });

	    clockDial4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("clockdial4", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });

	    clockDial5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("clockdial5", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });
	    
	    clockDial6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("clockdial6", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });

	    /* Calendar Items */
	    calItems.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// Calendar items follow the clock dial pattern: store the value, raise reset, restart
			// that deck only.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("calitems", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    calItems2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("calitems2", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });
	    
	    calItems3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("calitems3", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });
	    
	    calItems4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("calitems4", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });
	    
	    calItems5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("calitems5", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });
	    
	    calItems6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferencesEditor.putString("calitems6", (String) newValue);
				preferencesEditor.commit();
				reset = true;
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });


	    /* Digital Clock */
	    enableDClock.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// Nothing is written here; the checkbox stores newValue itself once this returns true.
			// reset is raised for the next setDeckLocation call, and deck 1 is restarted.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    enableDClock2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });

	    enableDClock3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });

	    enableDClock4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });

	    enableDClock5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });
	    
	    enableDClock6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });

	    /* Analog Clock */
	    enableAClock.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// The analog clock boxes behave like the digital ones: no write here, reset raised,
			// and only the matching deck restarted.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    enableAClock2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });

	    enableAClock3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });

	    enableAClock4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });

	    enableAClock5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });
	    
	    enableAClock6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				reset = true;
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });

	    /* Set DotColor */
	    dotColor1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// The list stores the dot colour itself when this returns true; the only work here is
			// the deck restart.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });

	    dotColor2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });

	    dotColor3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });

	    dotColor4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });

	    dotColor5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });

	    dotColor6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });

	    /* Set Transparency */
	    deckTransparency1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			// Transparency works the same way: the list stores the value, and this only restarts
			// the matching deck.
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "1");
				return true;
			}
		  });
	    
	    deckTransparency2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "2");
				return true;
			}
		  });

	    deckTransparency3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "3");
				return true;
			}
		  });

	    deckTransparency4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "4");
				return true;
			}
		  });

	    deckTransparency5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "5");
				return true;
			}
		  });

	    deckTransparency6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				new RestartService().Deck(getApplicationContext(), "6");
				return true;
			}
		  });
	    
	    // SEEKBAR STARTs
	    dcText.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        // Opens the text size seek bar with deck 1's area code. The dctext entries for decks 2
	        // to 6 pass "A2" to "A6".
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(dcTextSizeIntent, "A1");
	            return true;
	        }        
	    });
	    
	    dcText2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(dcTextSizeIntent, "A2");
	            return true;
	        }        
	    });
	    
	    dcText3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(dcTextSizeIntent, "A3");
	            return true;
	        }        
	    });
	    
	    dcText4.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(dcTextSizeIntent, "A4");
	            return true;
	        }        
	    });
	    
	    dcText5.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(dcTextSizeIntent, "A5");
	            return true;
	        }        
	    });
	    
	    dcText6.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	startPopup(dcTextSizeIntent, "A6");
	            return true;
	        }        
	    });

	    /* Share Link With Friend */
	    shareonDeck.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	          // Builds a share message. The subject comes from resources, the HTML body is turned
	          // into text, and the store link is appended. The result is sent as text/plain
	          // through a chooser. If no app can handle it, ActivityNotFoundException is caught
	          // and a short toast is shown instead.
	          public boolean onPreferenceClick(Preference preference) {
	        	String emailSubject = getResources().getString(R.string.share_title);
		    	String emailBody = "onDeck is a quick access overlay - designed to allow you to open any program, note, or toggle at any time.  Access onDeck inside any app without having to close or leave your current app.<br/><br/><br/>" +
	    				"ADVANCED FEATURES:" +
	    				"<br/><br/>" +
	    				"- Multiple Decks that are accessed from anywhere around the perimeter of your screen.<br/>" +
	    				"- Assign ANY task!  Quick Deck, Notepad, Settings Toggles, Running Apps, Recent Apps, and Fast Switch (toggles between the previous two open apps).<br/>" +
	    				"- Tablet Compatible<br/>" +
	    				"- Set your own Transparency and Colors<br/>" +
	    				"- Move an assigned circle to any position<br/>" +
	    				"- Multiple Decks that can be positioned and sized anywhere around your screen" +
	    				"<br/><br/><br/>ALL FEATURES ARE INCLUDED - No Add-On Fees!<br/><br/><br/>" +
	    				"Get onDeck Now: ";
		    	// Html.fromHtml turns the br tags into line breaks and drops the rest of the
		    	// markup. Joining the result with a String calls toString, so only plain text goes
		    	// into EXTRA_TEXT.
		    	String link = Html.fromHtml(emailBody) + "https://play.google.com/store/apps/details?id=com.selrotia.ondeck";
	            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	            emailIntent.setType("text/plain");
	            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
	            emailIntent.putExtra(Intent.EXTRA_TEXT, link);
	            try {
	            	// The chooser is shown even when a single app could take the send.
	            	startActivity(Intent.createChooser(emailIntent, "Share With..."));
	             }
	             catch (ActivityNotFoundException ex) {
	            	Toast.makeText(Home.this, "There are no client installed to send this request.", Toast.LENGTH_SHORT).show();
	             }
	             return true;
	          }
	        });

	    // Tries the store app first through a market scheme URI. Any exception from that start,
	    // not only a missing handler, switches to opening the store page in a browser through
	    // ACTION_VIEW.
	    gopro.setOnPreferenceClickListener(new OnPreferenceClickListener() {  
	          public boolean onPreferenceClick(Preference preference) {
	        	  try {
	        	      Intent intent = new Intent();
	        	      intent.setData(Uri.parse("market://details?id=com.selrotia.ondeck"));
	        	      startActivity(intent);
	        	    }
	        	    catch (Exception e) {
	        	      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
	        	      Uri.parse("https://play.google.com/store/apps/details?id=com.selrotia.ondeck"));
	        	      startActivity(browserIntent);
	        	    }
	        	  return true;
	          }
	        });

	    /* Request Features */ 
	    requestFeature.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	          // The message/rfc822 type limits the chooser to mail apps. The recipient is fixed,
	          // and the subject and body come from string resources.
	          public boolean onPreferenceClick(Preference preference) {
	            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	            emailIntent.setType("message/rfc822");
	            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feature.requests@mail.example"});
	            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, (getResources().getString(R.string.request_subject)));
	            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, (getResources().getString(R.string.request_body)));
	            try {
	            	// Same chooser pattern as sharing; if no mail app is installed, the caught
	            	// exception ends in a toast rather than a crash.
	            	startActivity(Intent.createChooser(emailIntent, "Send Request e-Mail With..."));
	             }
	             catch (ActivityNotFoundException ex) {
	            	Toast.makeText(Home.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	             }
	             return true;
	          }
	        });

	    // The delay setting is global, so its seek bar is started directly without an "Area"
	    // extra.
	    delaytime.setOnPreferenceClickListener(new OnPreferenceClickListener() {  
	        public boolean onPreferenceClick(Preference preference) {
	            startActivity(delayIntent);
	        	return true;
	          }
	        });
	    
        // Returning true lets the checkbox store the new value whatever the orientation.
        disableLandscape.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Decks are restarted only when the device is in landscape at the time of the
				// change; in portrait nothing is restarted here.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					// AllDecks restarts every deck at once rather than a single one.
					new RestartService().AllDecks(getApplicationContext());
				}
				return true;
			}
		  });

	}
	
	/**
	 * Writes the deck code into the given shared Intent, replacing any earlier "Area", then starts
	 * it. Example: clicking deck 3's width entry starts the width seek bar with "A3".
	 */
	private void startPopup(Intent Popup, String Area){
		Popup.putExtra("Area", Area);
		startActivity(Popup);
	}
	
	/**
	 * Shows a cancelable yes/no dialog. Its title is the clear1 string, a space and the deck
	 * number, and its message adds the clear2 text after that. Yes deletes the given path through
	 * deleteFiles and restarts only that deck. No or back closes the dialog and leaves the file
	 * alone. The parameters are final so the click listeners can use them.
	 */
	private void clearCheck(final File file, final String deck){
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.clear1) + " " + deck);
		alertDialogBuilder.setMessage(getResources().getString(R.string.clear1) + " " + deck + " " + getResources().getString(R.string.clear2))
			.setCancelable(true)
			.setPositiveButton(getResources().getString(android.R.string.yes),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// The path is deleted before the restart call, so the deletion is done by the
					// time Deck runs.
					deleteFiles(file);
					new RestartService().Deck(getApplicationContext(), deck);
				}
			  })
			.setNegativeButton(getResources().getString(android.R.string.no),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Closes the dialog without touching the file.
					dialog.cancel();
				}
			});
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show does not block: this method returns at once, and any deletion happens later in the
		// yes handler.
		alertDialog.show();
	}


	/**
	 * Deletes recursively. A directory with children has each child deleted and then returns
	 * without deleting the directory itself. A plain file or an empty directory is deleted.
	 * Example: a database file has no listing, so listFiles returns null and the file is deleted,
	 * while a folder holding two files loses both files but stays. Null input does nothing, and
	 * the result of delete is not used.
	 */
	private void deleteFiles(File file) {
		 	if(file != null){
		 		// listFiles returns null for a plain file or an unreadable path and an empty array
		 		// for an empty directory; only a directory with children takes the recursive
		 		// branch.
		 		if(file.listFiles() != null && file.listFiles().length > 0){
			 		for(File childFile : file.listFiles()) deleteFiles(childFile);
			 		return;
		 		}
		 		file.delete();
		 	}
	}
	
	// Update The Deck Location For Each Deck 
	private void setDeckLocation(Preference deckTitle, Preference mDeckWidth, Preference deckLength, Preference deckShift, String currentDeckLocation, String width, boolean start, boolean enabled){
		// Sets a deck's title summary from its location string and swaps the titles of its width
		// and length entries. With start true it also stores 15 under the given width key. A
		// disabled deck only gets the off summary. Whatever enabled is, a raised reset flag is
		// cleared here and onContentChanged is called once.
		if(enabled){
			// "80" and "48" are the two single-edge locations. For them the width entry gets the
			// depth title and the length entry the width title. Example: "48" shows settingsTop.
			if(currentDeckLocation.equals("80") || currentDeckLocation.equals("48") ){
				if(currentDeckLocation.equals("80")){deckTitle.setSummary(settingsBottom);}
				if(currentDeckLocation.equals("48")){deckTitle.setSummary(settingsTop);}
				// start is true only when called from listeners, so changing the location or
				// enabling the deck resets its stored width to 15, while the start-up pass leaves
				// it alone.
				if(start){preferencesEditor.putInt(width, 15);preferencesEditor.commit();}
				mDeckWidth.setTitle(deckDepth);
				mDeckWidth.setSummary(deckDepthSummary);
				deckLength.setTitle(deckWidth);
				deckLength.setSummary(deckWidthSummary);
			} else {
				// Every other string takes this branch. The four listed values get a corner
				// summary. Any other value leaves the title summary as it was, but the titles are
				// still set the corner way: width as width and length as depth.
				if(currentDeckLocation.equals("80 5")) {deckTitle.setSummary(settingsBottomRight);}
				else if(currentDeckLocation.equals("80 3")) {deckTitle.setSummary(settingsBottomLeft);}
				else if(currentDeckLocation.equals("48 5")) {deckTitle.setSummary(settingsTopRight);}
				else if(currentDeckLocation.equals("48 3")) {deckTitle.setSummary(settingsTopLeft);}
				if(start){preferencesEditor.putInt(width, 15);preferencesEditor.commit();}
				mDeckWidth.setTitle(deckWidth);
				mDeckWidth.setSummary(deckWidthSummary);
				deckLength.setTitle(deckDepth);
				deckLength.setSummary(deckDepthSummary);
			}
				
	   } else deckTitle.setSummary(settingsOff);

	  	// Consumes the flag a listener raised, so onContentChanged runs once per flagged change
	  	// and the flag is false again afterwards.
	  	if(reset){
			reset = false;
			onContentChanged();
		}
	}
	
	/* Set Deck Type */
	private void setDeckType(Object newValue,ListPreference deckType, ListPreference deckTransparency, ListPreference dotColor, String deckNumber, boolean start, PreferenceScreen clock){
	    // Maps a type string to a label and to which related entries are enabled. Only "0" enables
	    // both transparency and dot colour; "7" enables transparency and the clock screen; "1" to
	    // "6" disable all three. newValue is compared with String.equals, so it must be a String
	    // with exactly one of these texts. Any other value changes nothing above but is still
	    // stored when start is false.
	    if(newValue.equals("0")){
	    	deckType.setSummary(quickDeck);
	    	deckTransparency.setEnabled(true);
	    	dotColor.setEnabled(true);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("1")){
	    	deckType.setSummary(notepad);
	    	deckTransparency.setEnabled(false);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("2")){
	    	deckType.setSummary(allApps);
	    	deckTransparency.setEnabled(false);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("3")){
	    	deckType.setSummary(runningApps);
	    	deckTransparency.setEnabled(false);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("4")){
	    	deckType.setSummary(recentApps);
	    	deckTransparency.setEnabled(false);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("5")){
	    	deckType.setSummary(quickSwitch);
	    	deckTransparency.setEnabled(false);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("6")){
	    	deckType.setSummary(settingsToggle);
	    	deckTransparency.setEnabled(false);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(false);
	    } else if(newValue.equals("7")){
	    	deckType.setSummary(quickClock);
	    	deckTransparency.setEnabled(true);
	    	dotColor.setEnabled(false);
	    	clock.setEnabled(true);
	    }
	    // start is false only in the type list listeners. They return false, so they rely on this
	    // setValue to store and show the choice; at start-up the value is already stored.
	    if(!start){
	    // toString lets any Object passed in be handed to setValue.
	    deckType.setValue(newValue.toString());
	    }
	}
	  
	/**
	 * Loads the default SharedPreferences, makes a new editor, and fills firstRun, the six types
	 * and the six locations. With the defaults (first_run true, every type "0", every location
	 * "80"), a fresh install starts FirstRun from onCreate and shows each enabled deck with the
	 * settingsBottom and quickDeck summaries. Called from onCreate, in the middle of Run, and at
	 * the start of deck 1's enable listener.
	 */
	private void getPrefs(){
		preferences =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		preferencesEditor = preferences.edit();	
		// first_run is only read here; nothing in this class writes it.
		firstRun = preferences.getBoolean("first_run", true);
		currentDeckType1 = preferences.getString("type", "0");
		currentDeckType2 = preferences.getString("type2", "0");
		currentDeckType3 = preferences.getString("type3", "0");
		currentDeckType4 = preferences.getString("type4", "0");
		currentDeckType5 = preferences.getString("type5", "0");
		currentDeckType6 = preferences.getString("type6", "0");
		currentDeckLocation1 = preferences.getString("location", "80");
		currentDeckLocation2 = preferences.getString("location2", "80");
		currentDeckLocation3 = preferences.getString("location3", "80");
		currentDeckLocation4 = preferences.getString("location4", "80");
		currentDeckLocation5 = preferences.getString("location5", "80");
		currentDeckLocation6 = preferences.getString("location6", "80");
	}
}
