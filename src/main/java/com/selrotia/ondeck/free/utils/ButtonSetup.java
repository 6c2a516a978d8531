package com.selrotia.ondeck.free.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.sql.SQLiteDeckTitleHelper;
import java.util.List;

/**
 * Activity holding the buttons, their layers, highlights, timers and layout bounds,
 * plus a nested view used as a hot area.
 */
@SuppressLint("NewApi")
public class ButtonSetup extends Activity {
	ImageButton settings;
	SQLiteDeckHelper itemsdb;
	SQLiteDeckTitleHelper Titledb;
	SharedPreferences prefs;
	boolean btnsettings;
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
	CountDownTimer hoverTitleTimer;
	CountDownTimer delayTimer;
	TextView title;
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
	String buttonClicked = "Button";
	String rowID = "RowID";
	String appname = "Name";
	String packageName = "Pack";
	String areanum = "AreaNum";
	String titleidput = "TitleID";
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
	long id;
	long titleid;
	Drawable image;
	byte[] icon;
	/**
	 * This is a boxed Boolean, so it starts as null rather than false, and unboxing it in a
	 * condition before it is first assigned throws a NullPointerException. Being static, it is
	 * shared by every instance of this activity.
	 */
	public static Boolean showingNow;
	String name;
	String sqlbutton;
	String type;
	String trans;
	String notetype;
	WindowManager wm;
	int idimage;
	/**
	 * This list is null until it is assigned, so adding to it or iterating over it earlier fails.
	 */
	List<CountDownTimer> timers;
	LinearLayout row1;
	Context context;
	int paddingtitle;
	int paddingrow1;
	Highlighter high1;
	Intent buttonIntent;
	String dotColor;
	public HotAreaView mView;
	public View view22;
	RelativeLayout test;
	/**
	 * Every bound starts at 0 until it is assigned. A left/right or top/bottom pair that is still
	 * 0 and 0 spans no width or height.
	 */
	int ColumnLeft, ColumnRight, Column2Left, Column2Right, Column3Left,
			Column3Right, Column4Right, Column4Left, Column1Left,
			Column1Right, RowTop, RowBottom, Row2Top, Row2Bottom, Row3Top,
			Row3Bottom, Row4Top, Row4Bottom, Row5Top, Row5Bottom,
			settingsLeft, settingsRight, settingsBottom, titlebottom, titleleft,
			titleright;
	boolean running;
	boolean timercancel;
	boolean skipdelay;
	boolean enabled;
	boolean viewadded;
	/**
	 * These layer arrays are null until they are assigned. Indexing one or reading its length
	 * before then throws a NullPointerException.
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
	boolean titletimmer;
	boolean titletimmera;

	// / view group used as a hot area; it lays out no children
	class HotAreaView extends ViewGroup {
		/**
		 * As a non-static inner class, each HotAreaView keeps a reference to the enclosing
		 * ButtonSetup activity. It therefore keeps that activity reachable for as long as the view
		 * is held.
		 */
		public HotAreaView(Context c) {
			super(c);
		}

		/**
		 * ViewGroup declares onLayout abstract, so an override is required. Leaving it empty means
		 * any child added here is never given a position or size.
		 */
		@Override
		protected void onLayout(boolean c, int l, int t, int r, int b) {
		}

	} // / ends HotAreaView

} // / ends button setup class
