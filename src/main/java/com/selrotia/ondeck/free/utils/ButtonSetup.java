/*
 * Turns one screen-edge area into a gesture strip that opens a deck of fifteen shortcut cells, a
 * title and a settings button. getMyView inflates the deck and fills its cells and title from the
 * area's database rows. It reads the area's preferences into fields and returns a HotAreaView
 * whose touch listener does the rest. A press resets the per-gesture state and calls showView,
 * either at once or after a delay. Moves hit-test the finger against bounds measured from the
 * deck's views and update selection flags, hold timers and highlighter views; release turns the
 * marked target into an Intent. Everything runs through shared instance fields, so getMyView must
 * run before any touch reaches the returned view.
 */
package com.selrotia.ondeck.free.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selrotia.ondeck.free.AllAppsPopup;
import com.selrotia.ondeck.free.ChoosePopup;
import com.selrotia.ondeck.free.Home;
import com.selrotia.ondeck.free.OpenNotes;
import com.selrotia.ondeck.free.R;
import com.selrotia.ondeck.free.RecentAppsPopup;
import com.selrotia.ondeck.free.RenameArea;
import com.selrotia.ondeck.free.RunningAppsPopup;
import com.selrotia.ondeck.free.Toggle;
import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.sql.SQLiteDeckTitleHelper;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the buttons, their layers, highlights, timers and layout bounds,
 * plus a nested view used as a hot area.
 * Builds the touch strip for one deck area and drives the deck shown from it. A press shows the
 * deck and moving over a cell marks it. Holding a cell for 1.5 s or the title for 0.5 s switches
 * that target to edit mode. Release launches the stored target or opens an editor.
 */
@SuppressLint("NewApi")
public class ButtonSetup extends Activity {
	/**
	 * Settings button inside the deck, looked up again on every move and used only for its bounds.
	 * A finger over those bounds sets btnsettings, which opens Home on release.
	 */
	ImageButton settings;
	/**
	 * Helper for this area's cell rows. getMyView opens it and closes it again before returning,
	 * on both the success path and the catch path.
	 */
	SQLiteDeckHelper itemsdb;
	SQLiteDeckTitleHelper Titledb;
	/**
	 * Default shared preferences, loaded in getMyView and read again on every press for the delay
	 * settings and in showView for vibration.
	 */
	SharedPreferences prefs;
	/**
	 * True while the latest move lay inside the settings hit area. On release it outranks the
	 * title and every cell, and the end of each release clears it.
	 */
	boolean btnsettings;
	/**
	 * Per-cell hold timers: hoverTimer belongs to cell 1 and hoverTimerN to cell N. Each is
	 * created on the first move into its cell and is cancelled and set to null when the finger
	 * leaves that cell. A new press cancels any that are still running.
	 */
	CountDownTimer hoverTimer;
	CountDownTimer hoverTimer2;
	CountDownTimer hoverTimer3;
	CountDownTimer hoverTimer4;
	CountDownTimer hoverTimer5;
	CountDownTimer hoverTimer6;
	CountDownTimer hoverTimer7;
	CountDownTimer hoverTimer8;
	CountDownTimer hoverTimer9;
	CountDownTimer hoverTimer10;
	CountDownTimer hoverTimer11;
	CountDownTimer hoverTimer12;
	CountDownTimer hoverTimer13;
	CountDownTimer hoverTimer14;
	CountDownTimer hoverTimer15;
	/**
	 * Hold timer for the title, created on the first move over it and cancelled and nulled on
	 * leaving it.
	 */
	CountDownTimer hoverTitleTimer;
	/**
	 * Timer that defers showView when delayed opening is on. Its onFinish checks timercancel, so a
	 * release that comes first stops the deck from showing.
	 */
	CountDownTimer delayTimer;
	TextView title;
	/**
	 * The fifteen cells of the inflated deck. Each one's text is the stored entry name, and an
	 * empty text is what release uses to tell an unassigned cell from an assigned one.
	 */
	TextView button1;
	TextView button2;
	TextView button3;
	TextView button4;
	TextView button5;
	TextView button6;
	TextView button7;
	TextView button8;
	TextView button9;
	TextView button10;
	TextView button11;
	TextView button12;
	TextView button13;
	TextView button14;
	TextView button15;
	/**
	 * Extra keys for the Intents built on release. The strings are key names that ChoosePopup and
	 * RenameArea read back, not data.
	 */
	String buttonClicked = "Button";
	String rowID = "RowID";
	String appname = "Name";
	String packageName = "Pack";
	String areanum = "AreaNum";
	String titleidput = "TitleID";
	/**
	 * Selection flag per cell, true only while the latest move lay inside that cell's bounds. On
	 * release the lowest-numbered true flag decides which cell is acted on.
	 */
	boolean b1Selected;
	boolean b2Selected;
	boolean b3Selected;
	boolean b4Selected;
	boolean b5Selected;
	boolean b6Selected;
	boolean b7Selected;
	boolean b8Selected;
	boolean b9Selected;
	boolean b10Selected;
	boolean b11Selected;
	boolean b12Selected;
	boolean b13Selected;
	boolean b14Selected;
	boolean b15Selected;
	/**
	 * Database _id of the row that filled each cell, passed as the rowID extra to ChoosePopup. A
	 * cell with no row keeps 0.
	 */
	long button1id;
	long button2id;
	long button3id;
	long button4id;
	long button5id;
	long button6id;
	long button7id;
	long button8id;
	long button9id;
	long button10id;
	long button11id;
	long button12id;
	long button13id;
	long button14id;
	long button15id;
	/**
	 * Per-cell "hold timer started" flags. Each is set on the first move into the cell so later
	 * moves don't start another timer, and cleared on leaving so onFinish can tell the finger has
	 * gone.
	 */
	boolean button1timmer;
	boolean button2timmer;
	boolean button3timmer;
	boolean button4timmer;
	boolean button5timmer;
	boolean button6timmer;
	boolean button7timmer;
	boolean button8timmer;
	boolean button9timmer;
	boolean button10timmer;
	boolean button11timmer;
	boolean button12timmer;
	boolean button13timmer;
	boolean button14timmer;
	boolean button15timmer;
	/**
	 * Per-cell long-hold flags, set by the hold timer's onFinish. While set, the cell keeps its
	 * red marker, and releasing on it opens ChoosePopup even if the cell already has an entry.
	 */
	boolean button1timmera;
	boolean button2timmera;
	boolean button3timmera;
	boolean button4timmera;
	boolean button5timmera;
	boolean button6timmera;
	boolean button7timmera;
	boolean button8timmera;
	boolean button9timmera;
	boolean button10timmera;
	boolean button11timmera;
	boolean button12timmera;
	boolean button13timmera;
	boolean button14timmera;
	boolean button15timmera;
	/**
	 * Scratch id shared by both database loops. After them it holds the last row read, so only the
	 * copies in buttonNid and titleid are used later.
	 */
	long id;
	/**
	 * _id of the title row matching this area, sent to RenameArea when the title is long-held.
	 */
	long titleid;
	Drawable image;
	byte[] icon;
	/**
	 * Static, so it is shared by every ButtonSetup instance. It is set when a deck is shown and
	 * cleared on release, and a press is ignored while it is set, so only one deck shows at a
	 * time.
	 */
	public static Boolean showingNow;
	/**
	 * Scratch values for the current cursor row: the entry name and the slot key such as "B3" or
	 * "Title2".
	 */
	String name;
	String sqlbutton;
	/**
	 * Deck mode for this area, read from preferences as a string. "0" shows the overlay deck and
	 * "1" to "6" launch a popup or app instead, as chosen in showView.
	 */
	String type;
	/**
	 * Background alpha for the overlay as a decimal string, parsed in showView. The default "179"
	 * gives 179 of 255, about 70 percent opaque.
	 */
	String trans;
	/**
	 * Note style passed to OpenNotes. Unlike type, trans and dotColor, it uses one key for every
	 * area.
	 */
	String notetype;
	WindowManager wm;
	/**
	 * Resource id of the marker drawable named by dotColor, resolved again on every move.
	 */
	int idimage;
	/**
	 * List of the hold timers, rebuilt on each press only so that they can be cancelled in one
	 * loop.
	 */
	List<CountDownTimer> timers;
	LinearLayout row1;
	Context context;
	int paddingtitle;
	int paddingrow1;
	/**
	 * Highlighter overlays, one per cell, added to deckLayout while the finger is over that cell
	 * and removed when it leaves or on the next press.
	 */
	Highlighter high1;
	Intent buttonIntent;
	/**
	 * Name of a drawable resource used as the hover marker, looked up by name on every move. The
	 * lookup falls back to point2 when it fails.
	 */
	String dotColor;
	/**
	 * The strip view returned by getMyView. It receives every touch of the gesture, including the
	 * moves made while the deck overlay is on screen.
	 */
	public HotAreaView mView;
	/**
	 * Inflated deck layout, added to the window manager by showView and removed on release or on a
	 * click.
	 */
	public View deckView;
	/**
	 * Container that the highlighter views are added to and removed from during moves.
	 */
	RelativeLayout deckLayout;
	/**
	 * Hit-test bounds measured from the deck's views on every move, in the same units as the
	 * views' positions. Column* come from button1, 2 and 3, Column3* from button10, Column4* from
	 * button11, and Row* are stacked from the row heights plus padding.
	 */
	int ColumnLeft, ColumnRight, Column2Left, Column2Right, Column3Left,
			Column3Right, Column4Right, Column4Left, Column1Left,
			Column1Right, RowTop, RowBottom, Row2Top, Row2Bottom, Row3Top,
			Row3Bottom, Row4Top, Row4Bottom, Row5Top, Row5Bottom,
			settingsLeft, settingsRight, settingsBottom, titlebottom, titleleft,
			titleright;
	/**
	 * Result of the isRunning check at setup. It only picks the strip's background colour.
	 */
	boolean running;
	/**
	 * Set by release and cleared by a press that starts the delay timer. It keeps a delayed
	 * showView from firing after the finger has lifted.
	 */
	boolean timercancel;
	/**
	 * Per-area switch, re-read on each press, that bypasses the opening delay for this area.
	 */
	boolean skipdelay;
	boolean enabled;
	/**
	 * True once showView has run. Move handling is skipped until then, and release only removes
	 * the overlay when it is set.
	 */
	boolean viewadded;
	/**
	 * Two-layer icon stacks, one per cell: index 0 is the marker (point, the hover image, or
	 * point3 after a long hold) and index 1 is the stored icon or the none drawable. Each is
	 * rebuilt into a new LayerDrawable whenever a layer changes.
	 */
	Drawable B1layer[];
	Drawable B2layer[];
	Drawable B3layer[];
	Drawable B4layer[];
	Drawable B5layer[];
	Drawable B6layer[];
	Drawable B7layer[];
	Drawable B8layer[];
	Drawable B9layer[];
	Drawable B10layer[];
	Drawable B11layer[];
	Drawable B12layer[];
	Drawable B13layer[];
	Drawable B14layer[];
	Drawable B15layer[];
	Highlighter high2;
	Highlighter high3;
	Highlighter high4;
	Highlighter high5;
	Highlighter high6;
	Highlighter high7;
	Highlighter high8;
	Highlighter high9;
	Highlighter high10;
	Highlighter high11;
	Highlighter high12;
	Highlighter high13;
	Highlighter high14;
	Highlighter high15;
	/**
	 * Title hold state: titletimmer is set when the 500 ms title timer starts, and titletimmera
	 * when it finishes while the finger is still over the title.
	 */
	boolean titletimmer;
	boolean titletimmera;

	/**
	 * Builds the strip for one area and orientation and returns it. It sets ctx, prefs, the deck
	 * views, the layer arrays and the per-area settings as fields, and the touch listener and
	 * showView read those fields later. area is compared as the strings "1" to "6".
	 */
	public View getMyView(final Context ctx, final String area, final int orientation) 
	{
		context = ctx;
		// Clears the shared flag on each build so that a deck left marked as showing can't block
		// presses on the new strip.
		showingNow = false;
		 prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With landscape disabled, the strip is returned bare: nothing is inflated and no listener
		// is attached, so touches on it do nothing.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE && prefs.getBoolean("disable_landscape", false)){
				mView = new HotAreaView(ctx);
				return mView;
		}
		// A running service makes the strip visible with the same tint that the showbar preference
		// gives.
		running = new isRunning().homeService(ctx);
		   LayoutInflater inflater = (LayoutInflater)
		     ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // Inflated with no parent because the deck is later added straight to the window manager
		  // as its own window.
		  deckView = inflater.inflate(R.layout.deck, null);
		  // This order fixes which stored slot each cell shows: buttonN takes the row whose slot
		  // key is "BN".
		  button1 = (TextView) deckView.findViewById(R.id.i1r0);
		  button2 = (TextView) deckView.findViewById(R.id.i2r0);
		  button3 = (TextView) deckView.findViewById(R.id.i3r0);
		  button4 = (TextView) deckView.findViewById(R.id.i1r1);
		  button5 = (TextView) deckView.findViewById(R.id.i2r1);
		  button6 = (TextView) deckView.findViewById(R.id.i3r1);
		  button7 = (TextView) deckView.findViewById(R.id.i1r2);
		  button8 = (TextView) deckView.findViewById(R.id.i2r2);
		  button9 = (TextView) deckView.findViewById(R.id.i3r2);
		  button10 = (TextView) deckView.findViewById(R.id.i1r3);
		  button11 = (TextView) deckView.findViewById(R.id.i2r3);
		  button12 = (TextView) deckView.findViewById(R.id.i3r3);
		  button13 = (TextView) deckView.findViewById(R.id.i1r4);
		  button14 = (TextView) deckView.findViewById(R.id.i2r4);
		  button15 = (TextView) deckView.findViewById(R.id.i3r4);
		  title = (TextView) deckView.findViewById(R.id.qtitle);
		  // Fresh two-slot arrays on each build. Slot 1 stays null for any cell without a database
		  // row, and the press handler later fills it with the none drawable.
		  B1layer = new Drawable[2];
		  B2layer = new Drawable[2];
		  B3layer = new Drawable[2];
		  B4layer = new Drawable[2];
		  B5layer = new Drawable[2];
		  B6layer = new Drawable[2];
		  B7layer = new Drawable[2];
		  B8layer = new Drawable[2];
		  B9layer = new Drawable[2];
		  B10layer = new Drawable[2];
		  B11layer = new Drawable[2];
		  B12layer = new Drawable[2];
		  B13layer = new Drawable[2];
		  B14layer = new Drawable[2];
		  B15layer = new Drawable[2];

	    mView = new HotAreaView(ctx);
	    // The tint has alpha 0x80, 128 of 255, so the strip is about half see-through. Otherwise
	    // it is fully transparent yet still catches touches.
	    if(prefs.getBoolean("showbar", false))
	    	mView.setBackgroundColor(0x80155496);
	    else{
	    	if(running)
	    		mView.setBackgroundColor(0x80155496);
	    	else
	    		mView.setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));
	    }

	    try{
			// One database per area. Each row holds _id, the name at column 1, the icon bytes at
			// column 2 and the slot key at column 3.
			itemsdb = new SQLiteDeckHelper(ctx, area);
			itemsdb.open();
			Cursor cur = itemsdb.getAllTitles();
			 // On an empty table moveToFirst returns false and the first read in the do-while
			 // throws. The catch then closes the helper and every cell stays blank.
			 cur.moveToFirst();
			
			 do {
				id = cur.getLong(cur.getColumnIndex("_id"));
				name = cur.getString(1);
				icon = cur.getBlob(2);
				sqlbutton = cur.getString(3);		
				// equals matches the whole key, so "B1" never catches "B10" to "B15". Several rows
				// with the same key leave the last one shown.
				if(sqlbutton.equals("B1")){
					 button1id = id;
			  	  	// The stored bytes are decoded into a bitmap and bounded to 72 by 72. The
			  	  	// point marker goes underneath at index 0, because a LayerDrawable draws index
			  	  	// 0 first and later layers on top.
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B1layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B1layer[1]=finalicon;
			 		button1.setText(name);
			 		// Built from the shared array, so later code can swap B1layer[0] and build a
			 		// new LayerDrawable without decoding the icon again.
			 		LayerDrawable layerDrawable = new LayerDrawable(B1layer);
			 		button1.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B2")){
					 button2id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B2layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B2layer[1]=finalicon;
			 		button2.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B2layer);
			 		button2.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B3")){
					 button3id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B3layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B3layer[1]=finalicon;
			 		button3.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B3layer);
			 		button3.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B4")){
					 button4id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B4layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B4layer[1]=finalicon;
			 		button4.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B4layer);
			 		button4.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B5")){
					 button5id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B5layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B5layer[1]=finalicon;
			 		button5.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B5layer);
			 		button5.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B6")){
					 button6id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B6layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B6layer[1]=finalicon;
			 		button6.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B6layer);
			 		button6.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B7")){
					 button7id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B7layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B7layer[1]=finalicon;
			 		button7.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B7layer);
			 		button7.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B8")){
					 button8id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B8layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B8layer[1]=finalicon;
			 		button8.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B8layer);
			 		button8.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B9")){
					 button9id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B9layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B9layer[1]=finalicon;
			 		button9.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B9layer);
			 		button9.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B10")){
					 button10id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B10layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B10layer[1]=finalicon;
			 		button10.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B10layer);
			 		button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B11")){
					 button11id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B11layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B11layer[1]=finalicon;
			 		button11.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B11layer);
			 		button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B12")){
					 button12id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B12layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B12layer[1]=finalicon;
			 		button12.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B12layer);
			 		button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B13")){
					 button13id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B13layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B13layer[1]=finalicon;
			 		button13.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B13layer);
			 		button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B14")){
					 button14id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B14layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B14layer[1]=finalicon;
			 		button14.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B14layer);
			 		button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
				if(sqlbutton.equals("B15")){
					 button15id = id;
			  	  	Drawable finalicon = new BitmapDrawable(BitmapFactory.decodeByteArray(icon, 0, icon.length));
			  	  	finalicon.setBounds(0,0,72,72);
			  	  	B15layer[0]=ctx.getResources().getDrawable(R.drawable.point);
			  	  	B15layer[1]=finalicon;
			 		button15.setText(name);
			 		LayerDrawable layerDrawable = new LayerDrawable(B15layer);
			 		button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
				}
			  } while (cur.moveToNext());

			  // Closed here on success. Any exception thrown earlier skips these lines and closes
			  // the helper in the catch instead.
			  cur.close();
				itemsdb.close();
		 }catch(Exception e){
		 	itemsdb.close();
		 }
	    // Title rows for every area sit in one table, with the name at column 1 and the slot key
	    // "Title1" to "Title6" at column 2.
	    try{
	    	Titledb = new SQLiteDeckTitleHelper(ctx);
			Titledb.open();
			Cursor cur = Titledb.getAllTitles();
			 cur.moveToFirst();

			 // Clears the scratch fields so nothing from the cell loop carries into the title
			 // loop.
			 id = 0;
			 name = null;
			 sqlbutton = null;
			 
			 do {
				id = cur.getLong(cur.getColumnIndex("_id"));
				name = cur.getString(1);				
				sqlbutton = cur.getString(2);		
				// Only the row whose key matches this area sets the title. Several matching rows
				// leave the last one, and an area outside "1" to "6" leaves the title as the
				// layout set it.
				if(area.equals("1") && sqlbutton.equals("Title1")){
					titleid = id;
					title.setText(name);
				}
				if(area.equals("2") && sqlbutton.equals("Title2")){
					titleid = id;
					title.setText(name);
				}
				if(area.equals("3") && sqlbutton.equals("Title3")){
					titleid = id;
					title.setText(name);
				}
				if(area.equals("4") && sqlbutton.equals("Title4")){
					titleid = id;
					title.setText(name);
				}
				if(area.equals("5") && sqlbutton.equals("Title5")){
					titleid = id;
					title.setText(name);
				}
				if(area.equals("6") && sqlbutton.equals("Title6")){
					titleid = id;
					title.setText(name);
				}
			 } while (cur.moveToNext());

			 cur.close();
			Titledb.close();
	    }catch(Exception e){
			Titledb.close();
	    }
// Area 1 reads the unsuffixed keys and areas 2 to 6 add their number, so "type3" belongs to area
// 3. The defaults are type "0" (overlay deck), alpha "179" and the point2 marker.
if(area.equals("1")){
		type = prefs.getString("type", "0");
	    trans = prefs.getString("transparency", "179");
	    dotColor = prefs.getString("dotcolor", "point2");
}
if(area.equals("2")){
	type = prefs.getString("type2", "0");
    trans = prefs.getString("transparency2", "179");
    dotColor = prefs.getString("dotcolor2", "point2");
}
if(area.equals("3")){
	type = prefs.getString("type3", "0");
    trans = prefs.getString("transparency3", "179");
    dotColor = prefs.getString("dotcolor3", "point2");
}
if(area.equals("4")){
	type = prefs.getString("type4", "0");
    trans = prefs.getString("transparency4", "179");
    dotColor = prefs.getString("dotcolor4", "point2");
}
if(area.equals("5")){
	type = prefs.getString("type5", "0");
    trans = prefs.getString("transparency5", "179");
    dotColor = prefs.getString("dotcolor5", "point2");
}
if(area.equals("6")){
	type = prefs.getString("type6", "0");
    trans = prefs.getString("transparency6", "179");
    dotColor = prefs.getString("dotcolor6", "point2");
}
    notetype = prefs.getString("notetype", "1");


    // Highlighters are added to this container, and its child count is what decides whether one is
    // added.
    deckLayout = (RelativeLayout) deckView.findViewById(R.id.DeckLayout);

	    // Tracks the finger over the deck; releasing launches the entry under it
	    mView.setOnTouchListener(new View.OnTouchListener() {
	    	@Override
	    	
	    	public boolean onTouch(View v, MotionEvent event) {


		    	// A new press resets every piece of per-gesture state before deciding whether to
		    	// show the deck, so nothing from the previous gesture leaks into this one.
		    	if(event.getAction() == MotionEvent.ACTION_DOWN){
		    		// Listed on each press, so the list holds the hold timers the last gesture started.
		    		timers = new ArrayList<CountDownTimer>();
		    		timers.add(hoverTimer);
		    		timers.add(hoverTimer2);
		    		timers.add(hoverTimer3);
		    		timers.add(hoverTimer4);
		    		timers.add(hoverTimer5);
		    		timers.add(hoverTimer6);
		    		timers.add(hoverTimer7);
		    		timers.add(hoverTimer8);
		    		timers.add(hoverTimer9);
		    		timers.add(hoverTimer10);
		    		timers.add(hoverTimer11);
		    		timers.add(hoverTimer12);
		    		timers.add(hoverTimer13);
		    		timers.add(hoverTimer14);
		    		timers.add(hoverTimer15);
		    		timers.add(hoverTitleTimer);
		    		for(CountDownTimer timer: timers) {
		    		    if (timer != null)
		    		    	timer.cancel();
		    		}

		    		// Puts the plain point marker back in every cell, which undoes the hover and
		    		// long-hold markers. An empty icon slot gets the none drawable so that
		    		// LayerDrawable never receives a null layer.
		    		B1layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B1layer[1] == null)
			    		B1layer[1] = context.getResources().getDrawable(R.drawable.none);	    		
			  	  	B2layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B2layer[1] == null)
			    		B2layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B3layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B3layer[1] == null)
			    		B3layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B4layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B4layer[1] == null)
			    		B4layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B5layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B5layer[1] == null)
			    		B5layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B6layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B6layer[1] == null)
			    		B6layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B7layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B7layer[1] == null)
			    		B7layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B8layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B8layer[1] == null)
			    		B8layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B9layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B9layer[1] == null)
			    		B9layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B10layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B10layer[1] == null)
			    		B10layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B11layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B11layer[1] == null)
			    		B11layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B12layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B12layer[1] == null)
			    		B12layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B13layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B13layer[1] == null)
			    		B13layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B14layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B14layer[1] == null)
			    		B14layer[1] = context.getResources().getDrawable(R.drawable.none);
			  	  	B15layer[0] = context.getResources().getDrawable(R.drawable.point);
			    	if(B15layer[1] == null)
			    		B15layer[1] = context.getResources().getDrawable(R.drawable.none);	  	  	
			  	  	// New LayerDrawables are needed because the cells hold the old ones and the
			  	  	// arrays have just changed.
			  	  	LayerDrawable layerDrawable = new LayerDrawable(B1layer);
			    	LayerDrawable layerDrawable2 = new LayerDrawable(B2layer);
			    	LayerDrawable layerDrawable3 = new LayerDrawable(B3layer);
			    	LayerDrawable layerDrawable4 = new LayerDrawable(B4layer);
			    	LayerDrawable layerDrawable5 = new LayerDrawable(B5layer);
			    	LayerDrawable layerDrawable6 = new LayerDrawable(B6layer);
			    	LayerDrawable layerDrawable7 = new LayerDrawable(B7layer);
			    	LayerDrawable layerDrawable8 = new LayerDrawable(B8layer);
			    	LayerDrawable layerDrawable9 = new LayerDrawable(B9layer);
			    	LayerDrawable layerDrawable10 = new LayerDrawable(B10layer);
			    	LayerDrawable layerDrawable11 = new LayerDrawable(B11layer);
			    	LayerDrawable layerDrawable12 = new LayerDrawable(B12layer);
			    	LayerDrawable layerDrawable13 = new LayerDrawable(B13layer);
			    	LayerDrawable layerDrawable14 = new LayerDrawable(B14layer);
			    	LayerDrawable layerDrawable15 = new LayerDrawable(B15layer);
			 		button1.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
			 		button2.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable2, null, null);
			 		button3.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable3, null, null);
			 		button4.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable4, null, null);
			 		button5.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable5, null, null);
			 		button6.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable6, null, null);
			 		button7.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable7, null, null);
			 		button8.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable8, null, null);
			 		button9.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable9, null, null);
			 		button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable10, null, null);
			 		button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable11, null, null);
			 		button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable12, null, null);
			 		button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable13, null, null);
			 		button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable14, null, null);
			 		button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable15, null, null);
			  		  // Clears both timer flags and the selection flag of every cell. A release
			  		  // that comes before any move therefore picks no cell, unless the settings or
			  		  // title flags are still set.
			  		  button1timmera = false;button1timmer = false;
			  		  button2timmera = false;button2timmer = false;
			  		  button3timmera = false;button3timmer = false;
			  		  button4timmera = false;button4timmer = false;
			  		  button5timmera = false;button5timmer = false;
			  		  button6timmera = false;button6timmer = false;
			  		  button7timmera = false;button7timmer = false;
			  		  button8timmera = false;button8timmer = false;
			  		  button9timmera = false;button9timmer = false;
			  		  button10timmera = false;button10timmer = false;
			  		  button11timmera = false;button11timmer = false;
			  		  button12timmera = false;button12timmer = false;
			  		  button13timmera = false;button13timmer = false;
			  		  button14timmera = false;button14timmer = false;
			  		  button15timmera = false;button15timmer = false;
			  		  b1Selected = false;
				  	  b2Selected = false;
				  	  b3Selected = false;
				  	  b4Selected = false;
				  	  b5Selected = false;
				  	  b6Selected = false;
				  	  b7Selected = false;
				  	  b8Selected = false;
				  	  b9Selected = false;
				  	  b10Selected = false;
				  	  b11Selected = false;
				  	  b12Selected = false;
				  	  b13Selected = false;
				  	  b14Selected = false;
				  	  b15Selected = false;
			    		// Takes off any highlighter left by the previous gesture. This also
			    		// returns deckLayout to the child count at which a move may add a new
			    		// highlighter.
			    		if(high1 != null)
				    		deckLayout.removeView(high1);
			    		if(high2 != null)
				    		deckLayout.removeView(high2);
			    		if(high3 != null)
				    		deckLayout.removeView(high3);
			    		if(high4 != null)
				    		deckLayout.removeView(high4);
				    	if(high5 != null)
				    		deckLayout.removeView(high5);
				    	if(high6 != null)
				    		deckLayout.removeView(high6);
				    	if(high7 != null)
				    		deckLayout.removeView(high7);
				    	if(high8 != null)
				    		deckLayout.removeView(high8);
				    	if(high9 != null)
				    		deckLayout.removeView(high9);
				    	if(high10 != null)
				    		deckLayout.removeView(high10);
				    	if(high11 != null)
				    		deckLayout.removeView(high11);
				    	if(high12 != null)
				    		deckLayout.removeView(high12);
				    	if(high13 != null)
				    		deckLayout.removeView(high13);
				    	if(high14 != null)
				    		deckLayout.removeView(high14);
				    	if(high15 != null)
				    		deckLayout.removeView(high15);
				    	
			    // Read on every press, so a change in settings takes effect on the next touch
			    // without building the strip again.
			    if(area.equals("1"))
			    	skipdelay = prefs.getBoolean("delay_skip", false);
			    if(area.equals("2"))
			    	skipdelay = prefs.getBoolean("delay_skip2", false);
			    if(area.equals("3"))
			    	skipdelay = prefs.getBoolean("delay_skip3", false);
			    if(area.equals("4"))
			    	skipdelay = prefs.getBoolean("delay_skip4", false);
			    if(area.equals("5"))
			    	skipdelay = prefs.getBoolean("delay_skip5", false);
			    if(area.equals("6"))
			    	skipdelay = prefs.getBoolean("delay_skip6", false);
			    // Nothing is shown while RestartService is restarting or another deck is already
			    // marked as showing.
			    if ((!RestartService.restarting )&& (!showingNow)) {
			  		if (!skipdelay && prefs.getBoolean("delay_opening", false)){
				  		timercancel = false;
				  		viewadded = false;
				  		// The stored value is scaled by 10 to give milliseconds. The default 50
				  		// gives 500 ms, and ticks every 100 ms are ignored.
				  		int delayTime = prefs.getInt("delay_time", 50)*10;
				  		delayTimer = new CountDownTimer(delayTime, 100) {
					    	@Override
					    	public void onTick(long millisUntilFinished) {
					    	}
					    	@Override
					    	public void onFinish() {
						    	// timercancel was cleared just before this timer started, so only
						    	// a release in the meantime stops the deck from showing.
						    	if (!timercancel){
						    		showingNow = true;
						    		showView();
						    	}
					    	}
				  		}.start();
					}else{
						// Without a delay, showingNow is set and the deck shown during the press
						// itself. viewadded is not cleared on this path; showView sets it at once.
						showingNow = true;
						showView();
					}
				}
		    	}
		    	
		    	// Runs for every deck type: it cancels a pending delayed open and frees the shared
		    	// showingNow flag for the next press.
		    	if(event.getAction() == MotionEvent.ACTION_UP){
    		  		timercancel = true;
    		  		showingNow = false;
		    	}
			
		    	// Only the overlay deck has cells to release on. The other types hand off in
		    	// showView and act on nothing here.
		    	if(type.equals("0")){
			    	if(event.getAction() == MotionEvent.ACTION_UP){
	    		  		timercancel = true;
	    		  		wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
	    		  		
						try{
	    		  		// Guarded by viewadded, and any exception from removeView, such as for a
	    		  		// view that is not attached, is swallowed so that the launch below still
	    		  		// runs.
	    		  		if(viewadded)
	    					wm.removeView(deckView);
	    		  		}catch(Exception e){
	    		  		}	
	    				// Priority on release: settings first, then a long-held title, then the
	    				// lowest-numbered selected cell. The else-if chain ensures that only one
	    				// target is used.
	    				if(btnsettings){
	    					buttonIntent = new Intent(context.getApplicationContext(),Home.class);	        		        		
	    			  	}else if(titletimmera){
	    			  		buttonIntent = new Intent(context.getApplicationContext(),RenameArea.class);
	    			  		buttonIntent.putExtra(areanum, area);
	    			  		buttonIntent.putExtra(titleidput, titleid);
	    			  		}else if(b1Selected){
	    			  			// An empty cell, or one held past 1.5 s, opens ChoosePopup with
	    			  			// the slot key, current name, row id and area so the entry can be
	    			  			// set or changed. Otherwise the stored Intent is launched.
	    			  			if(button1.getText().toString().isEmpty() || button1timmera){
			    					buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
									buttonIntent.putExtra(buttonClicked, "B1");
					        		buttonIntent.putExtra(appname,button1.getText().toString());
					        		buttonIntent.putExtra(rowID, button1id);
									buttonIntent.putExtra(areanum, area);	        		
			    				}else{
			    						try {
											// Rebuilds the saved Intent for this area and slot. A
											// parse failure is swallowed, so in that case
											// buttonIntent keeps whatever it held before.
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B1");
										} catch (URISyntaxException e) {
										}
			    				}
			    	  	}else if(b2Selected){
			    					if(button2.getText().toString().isEmpty() || button2timmera){
			    						buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
										buttonIntent.putExtra(buttonClicked, "B2");
						        		buttonIntent.putExtra(appname,button2.getText().toString());
						        		buttonIntent.putExtra(rowID, button2id);
										buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B2");
										} catch (URISyntaxException e1) {
										}
			    					}
				    	  }else if(b3Selected){
				    		  if(button3.getText().toString().isEmpty() || button3timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B3");
				    			  buttonIntent.putExtra(appname,button3.getText().toString());
				    			  buttonIntent.putExtra(rowID, button3id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B3");
										} catch (URISyntaxException e1) {
										}
			    					}
				    	  }else if(b4Selected){
				    		  if(button4.getText().toString().isEmpty() || button4timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B4");
				    			  buttonIntent.putExtra(appname,button4.getText().toString());
				    			  buttonIntent.putExtra(rowID, button4id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B4");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b5Selected){
				    		  if(button5.getText().toString().isEmpty() || button5timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B5");
				    			  buttonIntent.putExtra(appname,button5.getText().toString());
				    			  buttonIntent.putExtra(rowID, button5id);
				    			  buttonIntent.putExtra(areanum, area);
				    		  }else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B5");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b6Selected){
				    		  if(button6.getText().toString().isEmpty() || button6timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B6");
				    			  buttonIntent.putExtra(appname,button6.getText().toString());
				    			  buttonIntent.putExtra(rowID, button6id);
				    			  buttonIntent.putExtra(areanum, area);
				    		  }else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B6");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b7Selected){
				    		  if(button7.getText().toString().isEmpty() || button7timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B7");
				    			  buttonIntent.putExtra(appname,button7.getText().toString());
				    			  buttonIntent.putExtra(rowID, button7id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B7");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b8Selected){
				    		  if(button8.getText().toString().isEmpty() || button8timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B8");
				    			  buttonIntent.putExtra(appname,button8.getText().toString());
				    			  buttonIntent.putExtra(rowID, button8id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B8");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b9Selected){
				    		  if(button9.getText().toString().isEmpty() || button9timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B9");
				    			  buttonIntent.putExtra(appname,button9.getText().toString());
				    			  buttonIntent.putExtra(rowID, button9id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B9");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b10Selected){
				    		  if(button10.getText().toString().isEmpty() || button10timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B10");
				    			  buttonIntent.putExtra(appname,button10.getText().toString());
				    			  buttonIntent.putExtra(rowID, button10id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B10");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b11Selected){
				    		  if(button11.getText().toString().isEmpty() || button11timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B11");
				    			  buttonIntent.putExtra(appname,button11.getText().toString());
				    			  buttonIntent.putExtra(rowID, button11id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B11");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b12Selected){
				    		  if(button12.getText().toString().isEmpty() || button12timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B12");
				    			  buttonIntent.putExtra(appname,button12.getText().toString());
				    			  buttonIntent.putExtra(rowID, button12id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B12");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b13Selected){
				    		  if(button13.getText().toString().isEmpty() || button13timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B13");
				    			  buttonIntent.putExtra(appname,button13.getText().toString());
				    			  buttonIntent.putExtra(rowID, button13id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B13");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b14Selected){
				    		  if(button14.getText().toString().isEmpty() || button14timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B14");
				    			  buttonIntent.putExtra(appname,button14.getText().toString());
				    			  buttonIntent.putExtra(rowID, button14id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B14");
										} catch (Exception e1) {
										}
			    					}
				    	  }else if(b15Selected){
				    		  if(button15.getText().toString().isEmpty() || button15timmera){
				    			  buttonIntent = new Intent(context.getApplicationContext(),ChoosePopup.class);	        		        		
				    			  buttonIntent.putExtra(buttonClicked, "B15");
				    			  buttonIntent.putExtra(appname,button15.getText().toString());
				    			  buttonIntent.putExtra(rowID, button15id);
				    			  buttonIntent.putExtra(areanum, area);
			    					}else{
			    						try {
											buttonIntent = new IntentSaver().restoreIntent(context, area, "B15");
										} catch (Exception e1) {
										}
			    					}
				    	  }
				    	
				    	// buttonIntent is a field kept across gestures, so this extra check makes
				    	// sure the present release actually marked a target before anything is
				    	// started.
				    	if(buttonIntent != null){
				    		if (b1Selected ||b2Selected ||b3Selected ||b4Selected ||b5Selected ||b6Selected ||b7Selected ||b8Selected ||b9Selected ||b10Selected ||b11Selected ||b12Selected ||b13Selected ||b14Selected ||b15Selected || btnsettings || titletimmera){
				    			try{
				    			// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called
				    			// on a Context that is not an Activity, and getMyView accepts any
				    			// Context.
				    			buttonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    			context.startActivity(buttonIntent);
				    			}catch(Exception E){
				    			}
				    			}
				    	}
				    	// A pending restart is run only after the launch, so that the deck just
				    	// used is not rebuilt in the middle of the gesture.
				    	if(RestartService.restartscheduled){
				    		new RestartService().AllDecks(context);
				    	}
				    	
						  // Clears every target flag, so the next gesture starts with nothing
						  // marked even if it begins without a press.
						  b1Selected = false;
				    	  b2Selected = false;
				    	  b3Selected = false;
				    	  b4Selected = false;
				    	  b5Selected = false;
				    	  b6Selected = false;
				    	  b7Selected = false;
				    	  b8Selected = false;
				    	  b9Selected = false;
				    	  b10Selected = false;
				    	  b11Selected = false;
				    	  b12Selected = false;
				    	  b13Selected = false;
				    	  b14Selected = false;
				    	  b15Selected = false;
				    	  btnsettings = false;titletimmer = false;titletimmera = false;
			    	}
			// Moves mark nothing while a delayed deck is not shown yet, so a flick lifted before
			// the delay runs out launches nothing.
			if(event.getAction() == MotionEvent.ACTION_MOVE && viewadded){
		    	  // Raw screen coordinates. They are compared directly with the deck views' left,
		    	  // right, top and bottom positions plus padding.
		    	  float x = event.getRawX();
		    	  float y = event.getRawY();
		    	  // Looked up on every move and not cached, so the bounds below always follow the
		    	  // deck's current layout.
		    	  row1 = (LinearLayout) deckView.findViewById(R.id.row1);
		    	  settings = (ImageButton) deckView.findViewById(R.id.settings);
		    		  // The title's top padding shifts the first row down, and row1's top padding
		    		  // is split into half-gaps above and below each row.
		    		  paddingtitle = title.getPaddingTop();
		    		  paddingrow1 = row1.getPaddingTop();

		    		  // The settings bounds end at settingsBottom, which is the button's bottom
		    		  // plus row1's top padding.
		    		  settingsLeft = settings.getLeft();
		    		  settingsRight = settings.getRight();
		    		  settingsBottom = settings.getBottom() + paddingrow1;
		    		  
		    		  titleleft = title.getLeft();
		    		  titlebottom = title.getBottom() + paddingrow1;
		    		  titleright = title.getRight();
		    		  
		    		  // Rows are stacked from row 1 down. With button1 top 50, title padding 10,
		    		  // row1 padding 20 and heights 100: RowTop 60, RowBottom 170, Row2Top 180,
		    		  // Row2Bottom 290, Row3Top 300, and so on.
		    		  RowTop = button1.getTop() + paddingtitle;
			    	  RowBottom =  button1.getHeight() + RowTop + paddingrow1/2;
			    	  Row2Top =  RowBottom + paddingrow1/2;
			    	  Row2Bottom =  button4.getHeight() + Row2Top + paddingrow1/2;
			    	  Row3Top =  Row2Bottom + paddingrow1/2;
			    	  Row3Bottom =  button7.getHeight() + Row3Top + paddingrow1/2;
			    	  Row4Top =  Row3Bottom + paddingrow1/2;
			    	  Row4Bottom =  button10.getHeight() + Row4Top + paddingrow1/2;
			    	  Row5Top =  Row4Bottom + paddingrow1/2;
			    	  Row5Bottom =  button13.getHeight() + Row5Top+ paddingrow1/2;

		    	  // Columns come from the first-row cells, plus button10 and button11 for the two
		    	  // extra landscape columns. Imagewidth from button1 is used for every column.
		    	  ColumnLeft = button1.getLeft();
		    	  final int Imagewidth = button1.getWidth();
		    	  ColumnRight = button1.getRight();
		    	  Column1Left = button2.getLeft();
		    	  Column1Right = button2.getRight();
		    	  Column2Left = button3.getLeft();
		    	  Column2Right = button3.getRight();
		    	  Column3Right = button10.getRight();
		    	  Column3Left = button10.getLeft();
		    	  Column4Right = button11.getRight();
		    	  Column4Left = button11.getLeft();
		    	  
		    	  idimage = 0;
		    	  WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
		    	  Display display = wm.getDefaultDisplay();
		    	  Point size = new Point();
		    	  display.getSize(size);
		    	  // Screen size and orientation are written into Highlighter's static fields,
		    	  // shared by every instance, on each move before any highlighter is added.
		    	  int width = size.x;
		    	  int height = size.y;
		    	  Highlighter.x = width;
		    	  Highlighter.y = height;
		    	  Highlighter.orientation = orientation;
		    	  try{
		    	  // Resolves the marker named by dotColor in this app's package. getIdentifier
		    	  // returns 0 for an unknown name, getDrawable(0) then throws, and the catch falls
		    	  // back to point2.
		    	  idimage= context.getResources().getIdentifier(Home.PACKAGE_NAME + ":drawable/" + dotColor, null, null);
		    	  image = context.getResources().getDrawable(idimage);
		    	  }catch(Exception E){
		    		  idimage= context.getResources().getIdentifier("com.selrotia.ondeck.free:drawable/" + "point2", null, null);
			    	  image = context.getResources().getDrawable(idimage);  
		    	  }
		    	
		    	  // The settings area is shifted 10 px right of the button's own bounds and
		    	  // reaches 10 px below settingsBottom, starting from the top of the screen.
		    	  if(x >= settingsLeft+10 && x < settingsRight+10){
		    		  if(y >= 0  && y < settingsBottom +10){
		    			  btnsettings = true;
		    		  }else{
		    			  btnsettings = false;
		    		  }
		    	  }else{
		    			  btnsettings = false;
		    	  }
		    	  
		    	  // The title area runs from the top of the screen down to titlebottom, between
		    	  // the title's left and right edges.
		    	  if(x >= titleleft && x < titleright){
		    		  if(y >= 0  && y < titlebottom ){
		    			  // Starts the title timer only on the first move over the title. Later
		    			  // moves in the title leave it running.
		    			  if(!titletimmer){
		    			  titletimmer = true;
		    	    		// As with the cells, a 500 ms timer starts on the first move over the
		    	    		// title and is cancelled on leaving. If it finishes while titletimmer
		    	    		// still holds, it turns on the long-hold state, which is marked by the
		    	    		// #990000 background.
		    	    		hoverTitleTimer = new CountDownTimer(500, 250) {
		    	    		     public void onTick(long millisUntilFinished) {
		    	    		     }

		    	    		     public void onFinish() {
		    		    			  if (titletimmer){
		    		    				  titletimmera = true;
		    		    				  title.setBackgroundColor(Color.parseColor("#990000"));
		    		    			  }
		    	    		     }
		    	    		  }.start();}
		    	    		}else{
		    	    			// Leaving the title downwards cancels its timer and clears the
		    	    			// long-hold state and the red background, so a title hold has to
		    	    			// be made again from the start.
		    	    			if(hoverTitleTimer != null){
		    						hoverTitleTimer.cancel();
		    						hoverTitleTimer = null;
		    					}
		    	    			titletimmer = false;
		    	    			titletimmera = false;
		    	    			title.setBackgroundColor(Color.parseColor("#00000000"));
		    	    		}
		    	    	}else{
			    			// Same reset for a finger to the left or right of the title.
			    			if(hoverTitleTimer != null){
								hoverTitleTimer.cancel();
								hoverTitleTimer = null;
							}
	    	    			titletimmer = false;
	    	    			titletimmera = false;
	    	    		    title.setBackgroundColor(Color.parseColor("#00000000"));
	    	    		}
		    	  // Cell 1 is row 1, column 1. A point on a lower or right edge falls into the
		    	  // next range because every test is start-inclusive and end-exclusive.
		    	  if(x >= ColumnLeft && x < ColumnRight && y >= RowTop  && y < RowBottom){	
		    		  // A highlighter is added only when deckLayout has exactly 7 or 5 children.
		    		  // After the add the count is 8 or 6, so further moves don't stack more.
		    		  // Moving from cell 2 back to cell 1, this test runs while high2 is still
		    		  // attached, so high1 appears one move later.
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high1 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  // Highlighter position: hY is the row's top plus half the row padding,
		    			  // and wX is the column's centre. With ColumnLeft 40 and Imagewidth 100,
		    			  // wX = 90.
		    			  Highlighter.hY = RowTop + paddingrow1/2;
		    			  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    			  deckLayout.addView(high1);
		    		  }
		    		  if(!button1timmer){
		    		  button1timmer = true;
		    		  // A 1.5 s timer starts on the first move into this cell, not on the moves
		    		  // after it, and is held in hoverTimer, which leaving the cell or the next
		    		  // press cancels. While the finger stays, it fires 1.5 s after entering and
		    		  // turns on the long-hold state.
		    		  hoverTimer = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  // Reads RowTop and the other bounds at the moment it fires. These are
		    			  // fields updated on every move, so it uses the values from the latest
		    			  // move.
		    			  public void onFinish() {
		    				  if (button1timmer){
		    					  button1timmera = true;
		    					  if(high1 != null)
		    						  deckLayout.removeView(high1);
		    					  high1 = new Highlighter(context);
		    					  // Replaces the normal highlighter with one made while dotColor
		    					  // is "red". This is the long-hold marker, and release then opens
		    					  // ChoosePopup for the cell.
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = RowTop + paddingrow1/2;
		    					  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    					  deckLayout.addView(high1);
		    					  // point3 takes the marker slot. The check below keeps it there
		    					  // on later moves within the cell.
		    					  B1layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B1layer);
		    					  button1.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  // Once a long hold has fired, later moves keep point3. Before that, the
		    		  // marker slot is set to the hover image from dotColor on every move.
		    		  if(button1timmera && B1layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B1layer[0] = image;
		    		  }	
		    		  // Fills an empty icon slot with the none drawable so that LayerDrawable
		    		  // always receives two layers.
		    		  if(B1layer[1]==null)
		    			  B1layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B1layer);
		    		  button1.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b1Selected = true;
		    	  }else{
		    		  // The finger is outside cell 1: the timer is cancelled and nulled so its
		    		  // onFinish can't fire, and both flags are cleared.
		    		  if(hoverTimer != null){
		    			  hoverTimer.cancel();
		    			  hoverTimer = null;
		    		  }
		    		  button1timmera = false;button1timmer = false;
		    		  // Puts back the plain marker and drops the selection, so a release here does
		    		  // not pick cell 1.
		    		  B1layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B1layer[1] == null)
		    			  B1layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B1layer);
		    		  button1.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b1Selected = false;
		    		  if(high1 != null)
		    			  deckLayout.removeView(high1);
		    	  }
		    	  // Cell 2 is row 1, column 2 (button2's bounds). The steps are the same as for
		    	  // cell 1, using high2, hoverTimer2 and B2layer.
		    	  if(x >= Column1Left && x < Column1Right && y >= RowTop  && y < RowBottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high2 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = RowTop + paddingrow1/2;
		    			  Highlighter.wX = Column1Left + Imagewidth/2;
		    			  deckLayout.addView(high2);
		    		  }
		    		  if(!button2timmer){
		    		  button2timmer = true;
		    		  // Started once per entry into cell 2 and fires 1.5 s later if the finger has
		    		  // not left.
		    		  hoverTimer2 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button2timmer){
		    					  button2timmera = true;
		    					  if(high2 != null)
		    						  deckLayout.removeView(high2);
		    					  high2 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = RowTop + paddingrow1/2;
		    					  Highlighter.wX = Column1Left + Imagewidth/2;
		    					  deckLayout.addView(high2);
		    					  B2layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B2layer);
		    					  button2.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button2timmera && B2layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B2layer[0] = image;
		    		  }	
		    		  if(B2layer[1]==null)
		    			  B2layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B2layer);
		    		  button2.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b2Selected = true;
		    	  }else{
		    		  if(hoverTimer2 != null){
		    			  hoverTimer2.cancel();
		    			  hoverTimer2 = null;
		    		  }
		    		  button2timmera = false;
		    		  button2timmer = false;
		    		  B2layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B2layer[1] == null)
		    			  B2layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B2layer);
		    		  button2.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b2Selected = false;
		    		  if(high2 != null)
		    			  deckLayout.removeView(high2);
		    	  }
		    	  // Cell 3 is row 1, column 3 (button3's bounds).
		    	  if(x >= Column2Left && x < Column2Right && y >= RowTop  && y < RowBottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high3 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = RowTop + paddingrow1/2;
		    			  Highlighter.wX = Column2Left + Imagewidth/2;
		    			  deckLayout.addView(high3);
		    		  }
		    		  if(!button3timmer){
		    		  button3timmer = true;
		    		  // Cell 3's hold timer. Leaving the cell nulls it, so a fresh 1.5 s starts on
		    		  // re-entry.
		    		  hoverTimer3 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button3timmer){
		    					  button3timmera = true;
		    					  if(high3 != null)
		    						  deckLayout.removeView(high3);
		    					  high3 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = RowTop + paddingrow1/2;
		    					  Highlighter.wX = Column2Left + Imagewidth/2;
		    					  deckLayout.addView(high3);
		    					  B3layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B3layer);
		    					  button3.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button3timmera && B3layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B3layer[0] = image;
		    		  }	
		    		  if(B3layer[1]==null)
		    			  B3layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B3layer);
		    		  button3.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b3Selected = true;
		    	  }else{
		    		  if(hoverTimer3 != null){
		    			  hoverTimer3.cancel();
		    			  hoverTimer3 = null;
		    		  }
		    		  button3timmera = false;button3timmer = false;
		    		  B3layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B3layer[1] == null)
		    			  B3layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B3layer);
		    		  button3.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b3Selected = false;
		    		  if(high3 != null)
		    			  deckLayout.removeView(high3);
		    	  }
		    	  // Cell 4 is row 2, column 1. Row 2's vertical bounds are stacked under row 1's.
		    	  if(x >= ColumnLeft && x < ColumnRight && y >= Row2Top  && y < Row2Bottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high4 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = Row2Top + paddingrow1/2;
		    			  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    			  deckLayout.addView(high4);
		    		  }
		    		  if(!button4timmer){
		    		  button4timmer = true;
		    		  hoverTimer4 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button4timmer){
		    					  button4timmera = true;
		    					  if(high4 != null)
		    						  deckLayout.removeView(high4);
		    					  high4 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = Row2Top + paddingrow1/2;
		    					  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    					  deckLayout.addView(high4);
		    					  B4layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B4layer);
		    					  button4.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button4timmera && B4layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B4layer[0] = image;
		    		  }	
		    		  if(B4layer[1]==null)
		    			  B4layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B4layer);
		    		  button4.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b4Selected = true;
		    	  }else{
		    		  if(hoverTimer4 != null){
		    			  hoverTimer4.cancel();
		    			  hoverTimer4 = null;
		    		  }
		    		  button4timmera = false;button4timmer = false;
		    		  B4layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B4layer[1] == null)
		    			  B4layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B4layer);
		    		  button4.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b4Selected = false;
		    		  if(high4 != null)
		    			  deckLayout.removeView(high4);
		    	  }
		    	  // Cell 5 is row 2, column 2.
		    	  if(x >= Column1Left && x < Column1Right && y >= Row2Top  && y < Row2Bottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high5 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = Row2Top + paddingrow1/2;
		    			  Highlighter.wX = Column1Left + Imagewidth/2;
		    			  deckLayout.addView(high5);
		    		  }
		    		  if(!button5timmer){
		    		  button5timmer = true;
		    		  hoverTimer5 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button5timmer){
		    					  button5timmera = true;
		    					  if(high5 != null)
		    						  deckLayout.removeView(high5);
		    					  high5 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = Row2Top + paddingrow1/2;
		    					  Highlighter.wX = Column1Left + Imagewidth/2;
		    					  deckLayout.addView(high5);
		    					  B5layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B5layer);
		    					  button5.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button5timmera && B5layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B5layer[0] = image;
		    		  }	
		    		  if(B5layer[1]==null)
		    			  B5layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B5layer);
		    		  button5.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b5Selected = true;
		    	  }else{
		    		  if(hoverTimer5 != null){
		    			  hoverTimer5.cancel();
		    			  hoverTimer5 = null;
		    		  }
		    		  button5timmera = false;button5timmer = false;
		    		  B5layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B5layer[1] == null)
		    			  B5layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B5layer);
		    		  button5.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b5Selected = false;
		    		  if(high5 != null)
		    			  deckLayout.removeView(high5);
		    	  }
		    	  // Cell 6 is row 2, column 3.
		    	  if(x >= Column2Left && x < Column2Right && y >= Row2Top  && y < Row2Bottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high6 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = Row2Top + paddingrow1/2;
		    			  Highlighter.wX = Column2Left + Imagewidth/2;
		    			  deckLayout.addView(high6);
		    		  }
		    		  if(!button6timmer){
		    		  button6timmer = true;
		    		  hoverTimer6 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button6timmer){
		    					  button6timmera = true;
		    					  if(high6 != null)
		    						  deckLayout.removeView(high6);
		    					  high6 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = Row2Top + paddingrow1/2;
		    					  Highlighter.wX = Column2Left + Imagewidth/2;
		    					  deckLayout.addView(high6);
		    					  B6layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B6layer);
		    					  button6.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button6timmera && B6layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B6layer[0] = image;
		    		  }	
		    		  if(B6layer[1]==null)
		    			  B6layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B6layer);
		    		  button6.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b6Selected = true;
		    	  }else{
		    		  if(hoverTimer6 != null){
		    			  hoverTimer6.cancel();
		    			  hoverTimer6 = null;
		    		  }
		    		  button6timmera = false;button6timmer = false;
		    		  B6layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B6layer[1] == null)
		    			  B6layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B6layer);
		    		  button6.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b6Selected = false;
		    		  if(high6 != null){
		    			  deckLayout.removeView(high6);
		    		  }
		    	  }
		    	  // Cell 7 is row 3, column 1.
		    	  if(x >= ColumnLeft && x < ColumnRight && y >= Row3Top  && y < Row3Bottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high7 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = Row3Top + paddingrow1/2;
		    			  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    			  deckLayout.addView(high7);
		    		  }
		    		  if(!button7timmer){
		    		  button7timmer = true;
		    		  hoverTimer7 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button7timmer){
		    					  button7timmera = true;
		    					  if(high7 != null)
		    						  deckLayout.removeView(high7);
		    					  high7 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = Row3Top + paddingrow1/2;
		    					  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    					  deckLayout.addView(high7);
		    					  B7layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B7layer);
		    					  button7.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button7timmera && B7layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B7layer[0] = image;
		    		  }	
		    		  if(B7layer[1]==null)
		    			  B7layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B7layer);
		    		  button7.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b7Selected = true;
		    	  }else{
		    		  if(hoverTimer7 != null){
		    			  hoverTimer7.cancel();
		    			  hoverTimer7 = null;
		    		  }
		    		  button7timmera = false;button7timmer = false;
		    		  B7layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B7layer[1] == null)
		    			  B7layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B7layer);
		    		  button7.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b7Selected = false;
		    		  if(high7 != null)
		    			  deckLayout.removeView(high7);
		    	  }
		    	  // Cell 8 is row 3, column 2.
		    	  if(x >= Column1Left && x < Column1Right && y >= Row3Top  && y < Row3Bottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high8 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = Row3Top + paddingrow1/2;
		    			  Highlighter.wX = Column1Left + Imagewidth/2;
		    			  deckLayout.addView(high8);
		    		  }
		    		  if(!button8timmer){
		    		  button8timmer = true;
		    		  hoverTimer8 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button8timmer){
		    					  button8timmera = true;
		    					  if(high8 != null)
		    						  deckLayout.removeView(high8);
		    					  high8 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = Row3Top + paddingrow1/2;
		    					  Highlighter.wX = Column1Left + Imagewidth/2;
		    					  deckLayout.addView(high8);
		    					  B8layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B8layer);
		    					  button8.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button8timmera && B8layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B8layer[0] = image;
		    		  }	
		    		  if(B8layer[1]==null)
		    			  B8layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B8layer);
		    		  button8.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b8Selected = true;
		    	  }else{
		    		  if(hoverTimer8 != null){
		    			  hoverTimer8.cancel();
		    			  hoverTimer8 = null;
		    		  }
		    		  button8timmera = false;button8timmer = false;
		    		  B8layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B8layer[1] == null)
		    			  B8layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B8layer);
		    		  button8.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b8Selected = false;
		    		  if(high8 != null)
		    			  deckLayout.removeView(high8);
		    	  }
		    	  // Cell 9 is row 3, column 3. Cells 1 to 9 are tested the same way in both
		    	  // orientations.
		    	  if(x >= Column2Left && x < Column2Right && y >= Row3Top  && y < Row3Bottom){
		    		  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    			  high9 = new Highlighter(context);
		    			  Highlighter.dotColor = dotColor;
		    			  Highlighter.hY = Row3Top + paddingrow1/2;
		    			  Highlighter.wX = Column2Left + Imagewidth/2;
		    			  deckLayout.addView(high9);
		    		  }
		    		  if(!button9timmer){
		    		  button9timmer = true;
		    		  hoverTimer9 = new CountDownTimer(1500, 500) {
		    			  public void onTick(long millisUntilFinished) {
		    			  }

		    			  public void onFinish() {
		    				  if (button9timmer){
		    					  button9timmera = true;
		    					  if(high9 != null)
		    						  deckLayout.removeView(high9);
		    					  high9 = new Highlighter(context);
		    					  Highlighter.dotColor = "red";
		    					  Highlighter.hY = Row3Top + paddingrow1/2;
		    					  Highlighter.wX = Column2Left + Imagewidth/2;
		    					  deckLayout.addView(high9);
		    					  B9layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    					  LayerDrawable layerDrawable = new LayerDrawable(B9layer);
		    					  button9.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    				  }
		    			  }
		    		  }.start();}
		    		  if(button9timmera && B9layer[0] != null)
		    		  {
		    			  
		    		  }else{
		    			  B9layer[0] = image;
		    		  }	
		    		  if(B9layer[1]==null)
		    			  B9layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    		  LayerDrawable layerDrawable = new LayerDrawable(B9layer);
		    		  button9.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b9Selected = true;
		    	  }else{
		    		  if(hoverTimer9 != null){
		    			  hoverTimer9.cancel();
		    			  hoverTimer9 = null;
		    		  }
		    		  button9timmera = false;button9timmer = false;
		    		  B9layer[0] = context.getResources().getDrawable(R.drawable.point);
		    		  if(B9layer[1] == null)
		    			  B9layer[1] = context.getResources().getDrawable(R.drawable.none);
		    		  LayerDrawable layerDrawable = new LayerDrawable(B9layer);
		    		  button9.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    		  b9Selected = false;
		    		  if(high9 != null)
		    			  deckLayout.removeView(high9);
		    	  }
		    	  // orientation is the value passed to getMyView. Portrait puts buttons 10 to 15 in rows 4 and 5
		    	  // of the three columns. Landscape puts them in rows 1 to 3 of columns 4 and 5.
		    	  // Any other value leaves these six cells untouched. Portrait: button10 is row 4,
		    	  // column 1.
		    	  if(orientation == Configuration.ORIENTATION_PORTRAIT){
		    		  // Portrait: row 4 in column 1, using Row4Top and Row4Bottom.
		    		  if(x >= ColumnLeft && x < ColumnRight && y >= Row4Top  && y < Row4Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high10 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row4Top + paddingrow1/2;
		    				  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    				  deckLayout.addView(high10);
		    			  }
		    			  if(!button10timmer){
		    			  button10timmer = true;
		    			  hoverTimer10 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button10timmer){
		    						  button10timmera = true;
		    						  if(high10 != null)
		    							  deckLayout.removeView(high10);
		    						  high10 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row4Top + paddingrow1/2;
		    						  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    						  deckLayout.addView(high10);
		    						  B10layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B10layer);
		    						  button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button10timmera && B10layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B10layer[0] = image;
		    			  }	
		    			  if(B10layer[1]==null)
		    				  B10layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B10layer);
		    			  button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b10Selected = true;
		    		  }else{
		    			  if(hoverTimer10 != null){
		    				  hoverTimer10.cancel();
		    				  hoverTimer10 = null;
		    			  }
		    			  button10timmera = false;button10timmer = false;
		    			  B10layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B10layer[1] == null)
		    				  B10layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B10layer);
		    			  button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b10Selected = false;
		    			  if(high10 != null)
		    				  deckLayout.removeView(high10);
		    		  }
		    	  }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
		    		  // Landscape: button10's own column (Column3 bounds) in row 1.
		    		  if(x >= Column3Left && x < Column3Right && y >= RowTop  && y < RowBottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high10 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = RowTop + paddingrow1/2;
		    				  Highlighter.wX = Column3Left + Imagewidth/2;
		    				  deckLayout.addView(high10);
		    			  }
		    			  if(!button10timmer){
		    			  button10timmer = true;
		    			  // Same 1.5 s hold as in portrait. Only the highlighter position uses the
		    			  // landscape bounds.
		    			  hoverTimer10 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button10timmer){
		    						  button10timmera = true;
		    						  if(high10 != null)
		    							  deckLayout.removeView(high10);
		    						  high10 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = RowTop + paddingrow1/2;
		    						  Highlighter.wX = Column3Left + Imagewidth/2;
		    						  deckLayout.addView(high10);
		    						  B10layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B10layer);
		    						  button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button10timmera && B10layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B10layer[0] = image;
		    			  }	
		    			  if(B10layer[1]==null)
		    				  B10layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B10layer);
		    			  button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b10Selected = true;
		    		  }else{
		    			  if(hoverTimer10 != null){
		    				  hoverTimer10.cancel();
		    				  hoverTimer10 = null;
		    			  }
		    			  button10timmera = false;button10timmer = false;
		    			  B10layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B10layer[1] == null)
		    				  B10layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B10layer);
		    			  button10.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b10Selected = false;
		    			  if(high10 != null)
		    				  deckLayout.removeView(high10);
		    		  }
		    	  }
		    	  // Cell 11 is row 4, column 2 in portrait, and button11's column (Column4 bounds)
		    	  // in row 1 in landscape.
		    	  if(orientation == Configuration.ORIENTATION_PORTRAIT){
		    		  if(x >= Column1Left && x < Column1Right && y >= Row4Top  && y < Row4Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high11 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row4Top + paddingrow1/2;
		    				  Highlighter.wX = Column1Left + Imagewidth/2;
		    				  deckLayout.addView(high11);
		    			  }
		    			  if(!button11timmer){
		    			  button11timmer = true;
		    			  hoverTimer11 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button11timmer){
		    						  button11timmera = true;
		    						  if(high11 != null)
		    							  deckLayout.removeView(high11);
		    						  high11 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row4Top + paddingrow1/2;
		    						  Highlighter.wX = Column1Left + Imagewidth/2;
		    						  deckLayout.addView(high11);
		    						  B11layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B11layer);
		    						  button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button11timmera && B11layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B11layer[0] = image;
		    			  }	
		    			  if(B11layer[1]==null)
		    				  B11layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B11layer);
		    			  button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b11Selected = true;
		    		  }else{
		    			  if(hoverTimer11 != null){
		    				  hoverTimer11.cancel();
		    				  hoverTimer11 = null;
		    			  }
		    			  button11timmera = false;button11timmer = false;
		    			  B11layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B11layer[1] == null)
		    				  B11layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B11layer);
		    			  button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b11Selected = false;
		    			  if(high11 != null)
		    				  deckLayout.removeView(high11);
		    		  }
		    	  }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
		    		  // Landscape cell 11 is in the column measured from button11, in the first
		    		  // row.
		    		  if(x >= Column4Left && x < Column4Right && y >= RowTop  && y < RowBottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high11 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = RowTop + paddingrow1/2;
		    				  Highlighter.wX = Column4Left + Imagewidth/2;
		    				  deckLayout.addView(high11);
		    			  }
		    			  if(!button11timmer){
		    			  button11timmer = true;
		    			  hoverTimer11 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button11timmer){
		    						  button11timmera = true;
		    						  if(high11 != null)
		    							  deckLayout.removeView(high11);
		    						  high11 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = RowTop + paddingrow1/2;
		    						  Highlighter.wX = Column4Left + Imagewidth/2;
		    						  deckLayout.addView(high11);
		    						  B11layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B11layer);
		    						  button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button11timmera && B11layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B11layer[0] = image;
		    			  }	
		    			  if(B11layer[1]==null)
		    				  B11layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B11layer);
		    			  button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b11Selected = true;
		    		  }else{
		    			  if(hoverTimer11 != null){
		    				  hoverTimer11.cancel();
		    				  hoverTimer11 = null;
		    			  }
		    			  button11timmera = false;button11timmer = false;
		    			  B11layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B11layer[1] == null)
		    				  B11layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B11layer);
		    			  button11.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b11Selected = false;
		    			  if(high11 != null)
		    				  deckLayout.removeView(high11);
		    		  }
		    	  }

		    	  // Cell 12 is row 4, column 3 in portrait, and the Column3 bounds in row 2 in
		    	  // landscape.
		    	  if(orientation == Configuration.ORIENTATION_PORTRAIT){
		    		  if(x >= Column2Left && x < Column2Right && y >= Row4Top  && y < Row4Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high12 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row4Top + paddingrow1/2;
		    				  Highlighter.wX = Column2Left + Imagewidth/2;
		    				  deckLayout.addView(high12);
		    			  }
		    			  if(!button12timmer){
		    			  button12timmer = true;
		    			  hoverTimer12 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button12timmer){
		    						  button12timmera = true;
		    						  if(high12 != null)
		    							  deckLayout.removeView(high12);
		    						  high12 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row4Top + paddingrow1/2;
		    						  Highlighter.wX = Column2Left + Imagewidth/2;
		    						  deckLayout.addView(high12);
		    						  B12layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B12layer);
		    						  button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button12timmera && B12layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B12layer[0] = image;
		    			  }	
		    			  if(B12layer[1]==null)
		    				  B12layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B12layer);
		    			  button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b12Selected = true;
		    		  }else{
		    			  if(hoverTimer12 != null){
		    				  hoverTimer12.cancel();
		    				  hoverTimer12 = null;
		    			  }
		    			  button12timmera = false;button12timmer = false;
		    			  B12layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B12layer[1] == null)
		    				  B12layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B12layer);
		    			  button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b12Selected = false;
		    			  if(high12 != null)
		    				  deckLayout.removeView(high12);
		    		  }
		    	  }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
		    		  // Landscape cell 12 is in button10's column, second row.
		    		  if(x >= Column3Left && x < Column3Right && y >= Row2Top  && y < Row2Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high12 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row2Top + paddingrow1/2;
		    				  Highlighter.wX = Column3Left + Imagewidth/2;
		    				  deckLayout.addView(high12);
		    			  }
		    			  if(!button12timmer){
		    			  button12timmer = true;
		    			  hoverTimer12 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button12timmer){
		    						  button12timmera = true;
		    						  if(high12 != null)
		    							  deckLayout.removeView(high12);
		    						  high12 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row2Top + paddingrow1/2;
		    						  Highlighter.wX = Column3Left + Imagewidth/2;
		    						  deckLayout.addView(high12);
		    						  B12layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B12layer);
		    						  button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button12timmera && B12layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B12layer[0] = image;
		    			  }	
		    			  if(B12layer[1]==null)
		    				  B12layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B12layer);
		    			  button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b12Selected = true;
		    		  }else{
		    			  if(hoverTimer12 != null){
		    				  hoverTimer12.cancel();
		    				  hoverTimer12 = null;
		    			  }
		    			  button12timmera = false;button12timmer = false;
		    			  B12layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B12layer[1] == null)
		    				  B12layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B12layer);
		    			  button12.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b12Selected = false;
		    			  if(high12 != null)
		    				  deckLayout.removeView(high12);
		    		  }
		    	  }
		    	  // Cell 13 is row 5, column 1 in portrait, and the Column4 bounds in row 2 in
		    	  // landscape.
		    	  if(orientation == Configuration.ORIENTATION_PORTRAIT){
		    		  if(x >= ColumnLeft && x < ColumnRight && y >= Row5Top  && y < Row5Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high13 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row5Top + paddingrow1/2;
		    				  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    				  deckLayout.addView(high13);
		    			  }
		    			  if(!button13timmer){
		    			  button13timmer = true;
		    			  hoverTimer13 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button13timmer){
		    						  button13timmera = true;
		    						  if(high13 != null)
		    							  deckLayout.removeView(high13);
		    						  high13 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row5Top + paddingrow1/2;
		    						  Highlighter.wX = ColumnLeft + Imagewidth/2;
		    						  deckLayout.addView(high13);
		    						  B13layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B13layer);
		    						  button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button13timmera && B13layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B13layer[0] = image;
		    			  }	
		    			  if(B13layer[1]==null)
		    				  B13layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B13layer);
		    			  button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b13Selected = true;
		    		  }else{
		    			  if(hoverTimer13 != null){
		    				  hoverTimer13.cancel();
		    				  hoverTimer13 = null;
		    			  }
		    			  button13timmera = false;button13timmer = false;
		    			  B13layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B13layer[1] == null)
		    				  B13layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B13layer);
		    			  button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b13Selected = false;
		    			  if(high13 != null)
		    				  deckLayout.removeView(high13);
		    		  }
		    	  }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
		    		  // Landscape cell 13 is in button11's column, second row.
		    		  if(x >= Column4Left && x < Column4Right && y >= Row2Top  && y < Row2Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high13 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row2Top + paddingrow1/2;
		    				  Highlighter.wX = Column4Left + Imagewidth/2;
		    				  deckLayout.addView(high13);
		    			  }
		    			  if(!button13timmer){
		    			  button13timmer = true;
		    			  hoverTimer13 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button13timmer){
		    						  button13timmera = true;
		    						  if(high13 != null)
		    							  deckLayout.removeView(high13);
		    						  high13 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row2Top + paddingrow1/2;
		    						  Highlighter.wX = Column4Left + Imagewidth/2;
		    						  deckLayout.addView(high13);
		    						  B13layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B13layer);
		    						  button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button13timmera && B13layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B13layer[0] = image;
		    			  }	
		    			  if(B13layer[1]==null)
		    				  B13layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B13layer);
		    			  button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b13Selected = true;
		    		  }else{
		    			  if(hoverTimer13 != null){
		    				  hoverTimer13.cancel();
		    				  hoverTimer13 = null;
		    			  }
		    			  button13timmera = false;button13timmer = false;
		    			  B13layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B13layer[1] == null)
		    				  B13layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B13layer);
		    			  button13.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b13Selected = false;
		    			  if(high13 != null)
		    				  deckLayout.removeView(high13);
		    		  }
		    	  }
		    	  // Cell 14 is row 5, column 2 in portrait, and the Column3 bounds in row 3 in
		    	  // landscape.
		    	  if(orientation == Configuration.ORIENTATION_PORTRAIT){
		    		  if(x >= Column1Left && x < Column1Right && y >= Row5Top  && y < Row5Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high14 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row5Top + paddingrow1/2;
		    				  Highlighter.wX = Column1Left + Imagewidth/2;
		    				  deckLayout.addView(high14);
		    			  }
		    			  if(!button14timmer){
		    			  button14timmer = true;
		    			  hoverTimer14 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button14timmer){
		    						  button14timmera = true;
		    						  if(high14 != null)
		    							  deckLayout.removeView(high14);
		    						  high14 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row5Top + paddingrow1/2;
		    						  Highlighter.wX = Column1Left + Imagewidth/2;
		    						  deckLayout.addView(high14);
		    						  B14layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B14layer);
		    						  button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button14timmera && B14layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B14layer[0] = image;
		    			  }	
		    			  if(B14layer[1]==null)
		    				  B14layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B14layer);
		    			  button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b14Selected = true;
		    		  }else{
		    			  if(hoverTimer14 != null){
		    				  hoverTimer14.cancel();
		    				  hoverTimer14 = null;
		    			  }
		    			  button14timmera = false;button14timmer = false;
		    			  B14layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B14layer[1] == null)
		    				  B14layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B14layer);
		    			  button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b14Selected = false;
		    			  if(high14 != null)
		    				  deckLayout.removeView(high14);
		    		  }
		    	  }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
		    		  // Landscape cell 14 is in button10's column, third row.
		    		  if(x >= Column3Left && x < Column3Right && y >= Row3Top  && y < Row3Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high14 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row3Top + paddingrow1/2;
		    				  Highlighter.wX = Column3Left + Imagewidth/2;
		    				  deckLayout.addView(high14);
		    			  }
		    			  if(!button14timmer){
		    			  button14timmer = true;
		    			  hoverTimer14 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button14timmer){
		    						  button14timmera = true;
		    						  if(high14 != null)
		    							  deckLayout.removeView(high14);
		    						  high14 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row3Top + paddingrow1/2;
		    						  Highlighter.wX = Column3Left + Imagewidth/2;
		    						  deckLayout.addView(high14);
		    						  B14layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B14layer);
		    						  button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button14timmera && B14layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B14layer[0] = image;
		    			  }	
		    			  if(B14layer[1]==null)
		    				  B14layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B14layer);
		    			  button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b14Selected = true;
		    		  }else{
		    			  if(hoverTimer14 != null){
		    				  hoverTimer14.cancel();
		    				  hoverTimer14 = null;
		    			  }
		    			  button14timmera = false;button14timmer = false;
		    			  B14layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B14layer[1] == null)
		    				  B14layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B14layer);
		    			  button14.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b14Selected = false;
		    			  if(high14 != null)
		    				  deckLayout.removeView(high14);
		    		  }
		    	  }
		    	  // Cell 15 is row 5, column 3 in portrait, and the Column4 bounds in row 3 in
		    	  // landscape.
		    	  if(orientation == Configuration.ORIENTATION_PORTRAIT){
		    		  if(x >= Column2Left && x < Column2Right && y >= Row5Top  && y < Row5Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high15 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row5Top + paddingrow1/2;
		    				  Highlighter.wX = Column2Left + Imagewidth/2;
		    				  deckLayout.addView(high15);
		    			  }
		    			  if(!button15timmer){
		    			  button15timmer = true;
		    			  hoverTimer15 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button15timmer){
		    						  button15timmera = true;
		    						  if(high15 != null)
		    							  deckLayout.removeView(high15);
		    						  high15 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row5Top + paddingrow1/2;
		    						  Highlighter.wX = Column2Left + Imagewidth/2;
		    						  deckLayout.addView(high15);
		    						  B15layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B15layer);
		    						  button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button15timmera && B15layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B15layer[0] = image;
		    			  }	
		    			  if(B15layer[1]==null)
		    				  B15layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B15layer);
		    			  button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b15Selected = true;
		    		  }else{
		    			  if(hoverTimer15 != null){
		    				  hoverTimer15.cancel();
		    				  hoverTimer15 = null;
		    			  }
		    			  button15timmera = false;button15timmer = false;
		    			  B15layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B15layer[1] == null)
		    				  B15layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B15layer);
		    			  button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b15Selected = false;
		    			  if(high15 != null)
		    				  deckLayout.removeView(high15);
		    		  }
		    	  }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
		    		  // Landscape cell 15 is in button11's column, third row, which is the last
		    		  // cell tested on each move.
		    		  if(x >= Column4Left && x < Column4Right && y >= Row3Top  && y < Row3Bottom){
		    			  if(deckLayout.getChildCount() == 7 || deckLayout.getChildCount() == 5){
		    				  high15 = new Highlighter(context);
		    				  Highlighter.dotColor = dotColor;
		    				  Highlighter.hY = Row3Top + paddingrow1/2;
		    				  Highlighter.wX = Column4Left + Imagewidth/2;
		    				  deckLayout.addView(high15);
		    			  }
		    			  if(!button15timmer){
		    			  button15timmer = true;
		    			  hoverTimer15 = new CountDownTimer(1500, 500) {
		    				  public void onTick(long millisUntilFinished) {
		    				  }

		    				  public void onFinish() {
		    					  if (button15timmer){
		    						  button15timmera = true;
		    						  if(high15 != null)
		    							  deckLayout.removeView(high15);
		    						  high15 = new Highlighter(context);
		    						  Highlighter.dotColor = "red";
		    						  Highlighter.hY = Row3Top + paddingrow1/2;
		    						  Highlighter.wX = Column4Left + Imagewidth/2;
		    						  deckLayout.addView(high15);
		    						  B15layer[0] = context.getResources().getDrawable(R.drawable.point3);
		    						  LayerDrawable layerDrawable = new LayerDrawable(B15layer);
		    						  button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    					  }
		    				  }
		    			  }.start();}
		    			  if(button15timmera && B15layer[0] != null)
		    			  {
		    				  
		    			  }else{
		    				  B15layer[0] = image;
		    			  }	
		    			  if(B15layer[1]==null)
		    				  B15layer[1] = context.getResources().getDrawable(R.drawable.none);		 
		    			  LayerDrawable layerDrawable = new LayerDrawable(B15layer);
		    			  button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b15Selected = true;
		    		  }else{
		    			  if(hoverTimer15 != null){
		    				  hoverTimer15.cancel();
		    				  hoverTimer15 = null;
		    			  }
		    			  button15timmera = false;button15timmer = false;
		    			  B15layer[0] = context.getResources().getDrawable(R.drawable.point);
		    			  if(B15layer[1] == null)
		    				  B15layer[1] = context.getResources().getDrawable(R.drawable.none);
		    			  LayerDrawable layerDrawable = new LayerDrawable(B15layer);
		    			  button15.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
		    			  b15Selected = false;
		    			  if(high15 != null)
		    				  deckLayout.removeView(high15);
		    		  }
		    	  }
			}
		    	}

		    	// Consuming the down event is what makes the view receive the move and up events
		    	// of the same gesture. Returning false on ACTION_DOWN would end the gesture there.
		    	return true;
	    	}
	    });
		return mView;
	}

	/**
	 * Shows the area's target for its type: type "0" adds the deck overlay, and types "1" to "6"
	 * start an activity. The suppression covers the deprecated getRecentTasks used for type "5".
	 */
	@SuppressWarnings("deprecation")
	private void showView(){
		// A 50 ms pulse, only when the vibe preference is on.
		if(prefs.getBoolean("vibe", false)){
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(50);
		}
		// Set for every type before branching, which lets move handling begin on the next move.
		viewadded = true;
		Intent newIntent = null;
		if(type.equals("0")){			
			// A system-alert window, so the deck can appear over other apps. TRANSLUCENT lets the
			// alpha set below show what is behind it.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams( 
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					PixelFormat.TRANSLUCENT);
			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// Black background with alpha from trans, 0 to 255. The default 179 gives about 70
			// percent opacity.
			deckView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			Drawable apr = deckView.getBackground();
			apr.setAlpha(Integer.parseInt(trans));
			// A tap on the deck itself also dismisses it. This is separate from release handling
			// on the strip.
			deckView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
						if (viewadded) wm.removeView(deckView);
					}catch(Exception e){}
				}
			});

			try{
				// A failed addView is swallowed. viewadded is already true, so moves are still
				// processed.
				wm.addView(deckView, params);
			}catch(Exception e){
			}
		}else if(type.equals("1")){
			// Notes mode passes notetype on only when it is "0" or "1". Any other stored value
			// sends no extra.
			newIntent = new Intent(context.getApplicationContext(), OpenNotes.class);
			if (notetype.equals("0")) newIntent.putExtra("notetype", "0");
			if (notetype.equals("1")) newIntent.putExtra("notetype", "1");
		}else if(type.equals("2")){
			// Types 2 to 4 pass their type string as the "Type" extra to their popup.
			newIntent = new Intent(context.getApplicationContext(), AllAppsPopup.class);
			newIntent.putExtra("Type", type);
		}else if(type.equals("3")){
			newIntent = new Intent(context.getApplicationContext(), RunningAppsPopup.class);
			newIntent.putExtra("Type", type);
		}else if(type.equals("4")){
			newIntent = new Intent(context.getApplicationContext(), RecentAppsPopup.class);
			newIntent.putExtra("Type", type);
		}else if(type.equals("5")){
			try { 
				final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Looks at up to 50 recent tasks, skipping unavailable ones, and keeps each whose
				// package still has a launch Intent. The same package can appear more than once.
				final List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks( 50, ActivityManager.RECENT_IGNORE_UNAVAILABLE );
				List<Intent> runningAvalible = new ArrayList<Intent>(); 
				for ( int i=0; i<recentTasks.size(); i++ )
				{
					final ActivityManager.RecentTaskInfo recentInfo = recentTasks.get( i );
					// A task whose base Intent has no component throws here, and the catch then
					// falls back to Home.
					if (context.getPackageManager().getLaunchIntentForPackage(recentInfo.baseIntent.getComponent().getPackageName()) != null){
						runningAvalible.add(context.getPackageManager().getLaunchIntentForPackage(recentInfo.baseIntent.getComponent().getPackageName()));
					}	
				}
				// Picks the second launchable recent task, i.e. the previously used app
				// Any exception in this lookup, including fewer than two launchable entries
				// making get(1) fail, falls back to the Home intent.
				newIntent = runningAvalible.get(1);


			} catch (Exception e) {
				// Fallback for type "5": opens Home when the lookup fails for any reason.
				newIntent = new Intent(context.getApplicationContext(), Home.class);
			}
		}else if(type.equals("6")){
			// Type "6" opens the Toggle activity.
			newIntent = new Intent(context.getApplicationContext(), Toggle.class);
		}	
		// Every Intent built above is started as a new task. Type "0" and any unknown type start
		// nothing.
		if(type.equals("1") || type.equals("2")|| type.equals("3")|| type.equals("4")|| type.equals("5")|| type.equals("6")){
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(newIntent);
		}
	}	// / view group used as a hot area; it lays out no children
	class HotAreaView extends ViewGroup {
		/**
		 * Only forwards the Context. No attributes or style are read, so the strip is sized and
		 * coloured entirely by the caller and getMyView.
		 */
		public HotAreaView(Context c) {
			super(c);
		}

		@Override
		protected void onLayout(boolean c, int l, int t, int r, int b) {
		}

	} // / ends HotAreaView

} // / ends button setup class
