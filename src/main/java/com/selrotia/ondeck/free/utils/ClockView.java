/*
 * Shows a translucent overlay of upcoming calendar events and clocks while the user holds a finger
 * on an edge "hot area" view, and removes it when the finger lifts. getMyView builds the hot area
 * and the panel layout, loads that area's settings and installs a touch listener. ACTION_DOWN,
 * after an optional delay, runs getCalData, which reads visible calendars and their events in the
 * background, moves each recurring event to its next occurrence, then drops past events, sorts and
 * trims the list. onPostExecute adds the panel as a system alert window only if the finger is
 * still down. State is shared through fields and the static flags ButtonSetup.showingNow and
 * RestartService.restarting/restartscheduled, so getMyView must run before any touch or load.
 */
package com.selrotia.ondeck.free.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AnalogClock;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.ondeck.free.R;
import com.selrotia.ondeck.free.adapters.CalendarListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The shown code uses none of the Activity lifecycle; all work goes through getMyView and the
 * context passed to it.
 */
public class ClockView extends Activity {

	/**
	 * Calendars table of the calendar provider, queried for each calendar's id, name and
	 * visibility.
	 */
	public static final Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/calendars");
	/**
	 * The hot area view returned by getMyView; it receives the touches that open and close the
	 * panel.
	 */
	public HotAreaView mView;
	boolean running;
	/**
	 * Screen width in pixels, read on each press and used by the calendar icon hit test during
	 * moves.
	 */
	int width;
	/**
	 * Set during moves while the finger is over the calendar icon; checked on release to open the
	 * calendar app.
	 */
	boolean overCalIcon;
	CountDownTimer scrollTimer,delayTimer;
	/**
	 * ScrollUp and ScrollDown are read by running scroll timers on every tick, so clearing them
	 * stops scrolling; timercancel lets a release cancel a pending delayed load; viewadded records
	 * that deckView was added to the window manager.
	 */
	boolean ScrollUp,ScrollDown,skipdelay,timercancel,viewadded,enableAnalog,enableDigital;
	ListView  myList;
	Context context;
	/**
	 * Rebuilt on every load and handed to the list adapter.
	 */
	ArrayList<HashMap<String, String>> calItems;
	/**
	 * trans is an alpha value 0 to 255 stored as text; itemAmount is the list limit as text; both
	 * are parsed only when used.
	 */
	String trans,dialType,itemAmount;
	int dcTextSize;
	SharedPreferences prefs;
	AnalogClock ac;
	DigitalClock dc;
	TextView currentDate,currentMonth;
	RelativeLayout header;
	ImageView calIcon;
	LayoutInflater vi;
	/**
	 * The panel layout that is added to and removed from the window manager as an overlay.
	 */
	public View deckView;
	CalendarListAdapter mainadapter; //Calendar List Adapter		


	/**
	 * Returns the hot area view for one area ("1" to "6"). When orientation is landscape and
	 * landscape is disabled, the view is returned with no background or touch listener, so it does
	 * nothing.
	 */
	public View getMyView(final Context c, String area, int orientation){
		// A fresh view starts with no panel attached and the shared showing flag cleared.
		viewadded = false;
		ButtonSetup.showingNow = false;

		context = c;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		deckView = vi.inflate(R.layout.clock_layout, null);

		calIcon = (ImageView) deckView.findViewById(R.id.calicon);
		currentDate = (TextView) deckView.findViewById(R.id.curdate);
		currentMonth = (TextView) deckView.findViewById(R.id.curmonth);
		header = (RelativeLayout) deckView.findViewById(R.id.header);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The result only picks the hot area's background color below.
		running = new isRunning().homeService(context);

		mView = new HotAreaView(context);

		if(orientation == Configuration.ORIENTATION_LANDSCAPE && prefs.getBoolean("disable_landscape", false)){
			//Do nothing
		}
		else{

			// The bar shows at 50% alpha when either the "showbar" setting is on or running is
			// true; otherwise it is transparent.
			if (prefs.getBoolean("showbar", false))
				mView.setBackgroundColor(0x80155496); //50% alpha
			else if (running)
				mView.setBackgroundColor(0x80155496); //50% alpha
			else
				mView.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));

			//Add Current Time and Style Correctly
			@SuppressWarnings("deprecation")
			Calendar cal = new GregorianCalendar();
			// time is the current moment in milliseconds, used for the calendar view link below.
			cal.setTime(new Date());
			long time = cal.getTime().getTime();


			// Date.toString gives weekday, month, day, time, zone and year separated by spaces, so
			// tokens 0, 1 and 2 are the weekday and "month day" for the header.
			Pattern p = Pattern.compile(" ");
			String[] nowitems = p.split(String.valueOf(new Date()));


			currentDate.setText(nowitems[0]);
			currentMonth.setText(nowitems[1]+" "+nowitems[2]);

			//Create default Calendar icon for background.
			Uri eventUri = CalendarContract.CONTENT_URI;
			// Builds the calendar provider's "time/<milliseconds>" view link and asks which apps
			// handle it.
			Uri.Builder builder = eventUri.buildUpon();
			builder.appendPath("time");
			builder.appendPath(Long.toString(time));

			Intent intent = new Intent("android.intent.action.VIEW",builder.build());

			List<ResolveInfo> calendarApps = context.getPackageManager().queryIntentActivities(intent, 0);
			// Each matching app's icon replaces the previous one, so the last match is shown; with
			// no match the layout's own image stays.
			for (ResolveInfo res : calendarApps) { 

				Drawable d = res.activityInfo.loadIcon(context.getPackageManager());
				calIcon.setBackgroundDrawable(d);
			}


			ac = (AnalogClock) deckView.findViewById(R.id.analogClock1);
			dc = (DigitalClock) deckView.findViewById(R.id.digitalClock1);

			//Load the settings of this hot area

			if(area.equals("1")){
				trans = prefs.getString("transparency", "179");
				skipdelay = prefs.getBoolean("delay_skip", false);
				dialType = prefs.getString("clockdial", "0");
				enableAnalog = prefs.getBoolean("aclock", true);
				enableDigital = prefs.getBoolean("dclock", true);
				itemAmount = prefs.getString("calitems", "2");
				dcTextSize = prefs.getInt("dctext", 40);

			}

			if(area.equals("2")){
				trans = prefs.getString("transparency2", "179");
				skipdelay = prefs.getBoolean("delay_skip2", false);
				dialType = prefs.getString("clockdial2", "0");
				enableAnalog = prefs.getBoolean("aclock2", true);
				enableDigital = prefs.getBoolean("dclock2", true);
				itemAmount = prefs.getString("calitems2", "2");
				dcTextSize = prefs.getInt("dctext2", 40);

			}

			if(area.equals("3")){
				trans = prefs.getString("transparency3", "179");
				skipdelay = prefs.getBoolean("delay_skip3", false);
				dialType = prefs.getString("clockdial3", "0");
				enableAnalog = prefs.getBoolean("aclock3", true);
				enableDigital = prefs.getBoolean("dclock3", true);
				itemAmount = prefs.getString("calitems3", "2");
				dcTextSize = prefs.getInt("dctext3", 40);

			}

			if(area.equals("4")){
				trans = prefs.getString("transparency4", "179");
				skipdelay = prefs.getBoolean("delay_skip4", false);
				dialType = prefs.getString("clockdial4", "0");
				enableAnalog = prefs.getBoolean("aclock4", true);
				enableDigital = prefs.getBoolean("dclock4", true);
				itemAmount = prefs.getString("calitems4", "2");
				dcTextSize = prefs.getInt("dctext4", 40);

			}

			if(area.equals("5")){
				trans = prefs.getString("transparency5", "179");
				skipdelay = prefs.getBoolean("delay_skip5", false);
				dialType = prefs.getString("clockdial5", "0");
				enableAnalog = prefs.getBoolean("aclock5", true);
				enableDigital = prefs.getBoolean("dclock5", true);
				itemAmount = prefs.getString("calitems5", "2");
				dcTextSize = prefs.getInt("dctext5", 40);

			}

			if(area.equals("6")){
				trans = prefs.getString("transparency6", "179");
				skipdelay = prefs.getBoolean("delay_skip6", false);
				dialType = prefs.getString("clockdial6", "0");
				enableAnalog = prefs.getBoolean("aclock6", true);
				enableDigital = prefs.getBoolean("dclock6", true);
				itemAmount = prefs.getString("calitems6", "2");
				dcTextSize = prefs.getInt("dctext6", 40);

			}

			// A hidden digital clock still gets its size set; each clock is hidden independently.
			dc.setTextSize(dcTextSize);
			if(!enableDigital){
				dc.setVisibility(View.GONE);
			}
			if(!enableAnalog){
				ac.setVisibility(View.GONE);
			}else{

				Drawable dial = null;
				// Any unknown dial name falls back to the first dial.
				if(dialType.equals("hand_dial")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial);}
				else if(dialType.equals("hand_dial2")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial2);}
				else if(dialType.equals("hand_dial3")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial3);}
				else if(dialType.equals("hand_dial4")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial4);}
				else if(dialType.equals("hand_dial5")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial5);}
				else if(dialType.equals("hand_dial6")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial6);}
				else if(dialType.equals("hand_dial7")){
					dial = context.getResources().getDrawable(R.drawable.hand_dial7);}
				else 
					dial = context.getResources().getDrawable(R.drawable.hand_dial);

				ac.setBackgroundDrawable(dial);
			}


			// Handles press, release and drag on the hot area; returning true consumes every
			// event, so the view keeps receiving MOVE and UP after DOWN.
			mView.setOnTouchListener(new View.OnTouchListener() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean onTouch(View v, MotionEvent event) {


					// Looked up on each event because deckView is inflated per getMyView call.
					myList = (ListView) deckView.findViewById(android.R.id.list);

					// A press opens the panel only when no restart is running and no panel is
					// already showing or loading.
					if(event.getAction()== MotionEvent.ACTION_DOWN  && !RestartService.restarting
							&& !ButtonSetup.showingNow){


						//Get the screen width
						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					    Display display = wm.getDefaultDisplay();
					    Point size = new Point();
					    display.getSize(size);
					    width = size.x;
						 
						overCalIcon = false;
				

						// Set before loading so a second DOWN cannot start another load, and so
						// onPostExecute knows the finger is still down.
						ButtonSetup.showingNow = true;

						if(!skipdelay && prefs.getBoolean("delay_opening", false)) {

							timercancel = false;
							int prefDelayTime = prefs.getInt("delay_time", 50);
							// The setting is in tens of milliseconds, so the default 50 gives a
							// 500 ms wait before loading.
							int delayTime = prefDelayTime * 10;
							delayTimer = new CountDownTimer(delayTime,100){
								public void onTick(long millisUntilFinished) {}
								public void onFinish() {
									// A release during the wait sets timercancel, so the load is
									// skipped.
									if(!timercancel){
										new getCalData().execute();

									}

								}
							}.start();
						}else{new getCalData().execute();}

					}

					// On release the panel is removed, a pending delayed load is cancelled, any
					// scheduled restart of the decks runs, and the calendar app opens if the
					// finger was over its icon.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						ButtonSetup.showingNow = false;
						timercancel = true;

						WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

						// Removing a view that is not attached throws, for example after a tap
						// already removed it, and that is ignored.
						try{
							if(viewadded){
								wm.removeView(deckView);
							}

						} catch (Exception e){}


						if(RestartService.restartscheduled){
							new RestartService().AllDecks(context);}

						if(overCalIcon){
							//Open the calendar app at the current time

							@SuppressWarnings("deprecation")
							Calendar cal = new GregorianCalendar();
							cal.setTime(new Date());
							long time = cal.getTime().getTime();


							Uri eventUri = CalendarContract.CONTENT_URI;
							Uri.Builder builder = eventUri.buildUpon();
							builder.appendPath("time");
							builder.appendPath(Long.toString(time));
							Intent intent = new Intent("android.intent.action.VIEW",builder.build());
							// Starting an activity from a context that is not an Activity needs a
							// new task.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}

					}

					// Dragging keeps the panel flagged as showing and checks the finger against
					// the icon and the two scroll bands.
					if(event.getAction()== MotionEvent.ACTION_MOVE){
						ButtonSetup.showingNow = true;

						float y = event.getRawY();
						float x = event.getRawX();


						// The icon hit area is the header's vertical span shifted down 30 pixels,
						// within the rightmost calIcon width of the screen; raw coordinates are
						// used because the overlay is full screen.
						if(y <= header.getBottom()+30 && y > header.getTop()+30 
								&& x >= width-calIcon.getWidth() && x < width){
							overCalIcon = true;
						}else{
							overCalIcon = false;
						}

						// The top band runs from 30 to 100 pixels below the list top. Each MOVE
						// inside it starts another 8 second timer scrolling up 15 pixels per 100
						// ms tick; all timers check the shared flag, so leaving the band stops
						// them all.
						if(y >= myList.getTop()+30 && y < myList.getTop()+100){
							ScrollUp = true;

							if(ScrollUp){
								scrollTimer = new CountDownTimer(8000,100){
									public void onTick(long millisUntilFinished) {
										if(ScrollUp){
											myList.smoothScrollBy(-15, 100);}
									}
									public void onFinish() {}
								}.start();	  
							}
						}else{
							ScrollUp = false;
						}


						// The bottom band runs from 30 pixels above the list bottom to 100 below
						// it and scrolls down the same way.
						if(y >= myList.getBottom()-30 && y < myList.getBottom()+100){
							ScrollDown = true;

							if(ScrollDown){
								scrollTimer = new CountDownTimer(8000,100){
									public void onTick(long millisUntilFinished) {
										if(ScrollDown){
											myList.smoothScrollBy(15, 100);}
									}
									public void onFinish() {}
								}.start();	  
							}
						}else{
							ScrollDown = false;
						}

					}

					return true;
				}
			});

		}
		return mView;

	}

	/**
	 * Counting starts on the first day of the month and moves forward one day at a time. It
	 * returns the day on which the NumberDay-th match of the weekday is reached. An unrecognised
	 * month name leaves January; a weekday code it does not know, or several days such as
	 * "MOWE", returns date as it is.
	 */
	private Date getNthWeekDay(String Year,String Month, String NumberDay, String DayofMonth, Date date){

		// Starting from date keeps its time of day; only year, month and day are changed.
		Calendar c = Calendar.getInstance();
		c.setTime(date); 
		c.set(Calendar.YEAR, Integer.parseInt(Year));
		int newMonth = 0;

		if(Month.equals("Jan")){newMonth = 0;}
		else if(Month.equals("Feb")){newMonth = 1;}
		else if(Month.equals("Mar")){newMonth = 2;}
		else if(Month.equals("Apr")){newMonth = 3;}
		else if(Month.equals("May")){newMonth = 4;}
		else if(Month.equals("Jun")){newMonth = 5;}
		else if(Month.equals("Jul")){newMonth = 6;}
		else if(Month.equals("Aug")){newMonth = 7;}
		else if(Month.equals("Sep")){newMonth = 8;}
		else if(Month.equals("Oct")){newMonth = 9;}
		else if(Month.equals("Nov")){newMonth = 10;}
		else if(Month.equals("Dec")){newMonth = 11;}

		c.set(Calendar.MONTH, newMonth);
		// Day 1 less one day is the last day of the previous month, so the first loop step lands
		// on day 1.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DATE, -1);
		int mondaysCount = 0;
		// NumberDay is parsed on each pass; with "0" the loop never runs and the last day of the
		// previous month is returned.
		while(mondaysCount != Integer.parseInt(NumberDay)){	 

			c.add(Calendar.DATE, 1);
			int dayofweek = 0;

			if(DayofMonth.equals("MO")){dayofweek = Calendar.MONDAY;}
			else if(DayofMonth.equals("TU")){dayofweek = Calendar.TUESDAY;}
			else if(DayofMonth.equals("WE")){dayofweek = Calendar.WEDNESDAY;}
			else if(DayofMonth.equals("TH")){dayofweek = Calendar.THURSDAY;}
			else if(DayofMonth.equals("FR")){dayofweek = Calendar.FRIDAY;}
			else if(DayofMonth.equals("SA")){dayofweek = Calendar.SATURDAY;}
			else if(DayofMonth.equals("SU")){dayofweek = Calendar.SUNDAY;}
			else {return date;}

			if(c.get(Calendar.DAY_OF_WEEK) == dayofweek){
				mondaysCount++;}

		}

		return c.getTime();
	}

	/**
	 * Its onLayout places no children, so the view serves only for its background and touch
	 * events.
	 */
	class HotAreaView extends ViewGroup {

		public HotAreaView(Context context) {
			super(context);    
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		}

	}

	/**
	 * Loads upcoming events for the panel off the main thread, then shows the panel on the main
	 * thread in onPostExecute.
	 */
	public class getCalData extends AsyncTask<Void,Void,ArrayList<HashMap<String,String>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// One 50 ms buzz marks the start of each load when the "vibe" setting is on.
			if(prefs.getBoolean("vibe", false)){
				Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(50);}
		}

		@Override
		protected ArrayList<HashMap<String,String>> doInBackground(Void... params) {   

			myList = (ListView) deckView.findViewById(android.R.id.list);

			if(viewadded){
				myList.scrollTo(0, 0);}

			// A set, so each visible calendar id is queried once.
			Set<Long> calendars = new HashSet<Long>();
			ContentResolver contentResolver = context.getContentResolver();

			String[] FIELDS = {
					CalendarContract.Calendars._ID,                   // 0
					CalendarContract.Calendars.NAME,             	  // 1
					CalendarContract.Calendars.VISIBLE,       	      // 2
			};  
			// Any exception in the reading below ends it and keeps the items gathered so far.
			Cursor cursor = contentResolver.query(CALENDAR_URI,FIELDS,null,null,null);
			calItems = new ArrayList<HashMap<String, String>>();

			try{
				if(cursor.getCount() > 0){
					while(cursor.moveToNext()){
						final long id = cursor.getLong(0);
						// VISIBLE is stored as "0" or "1"; anything other than "0" counts as
						// visible.
						final Boolean selected = !cursor.getString(2).equals("0");
						if(selected){
							calendars.add(id);}

					}}
				cursor.close();


				for(Long id:calendars){

					Uri builder = CalendarContract.Events.CONTENT_URI;


					String[] COLS = {
							CalendarContract.Events.TITLE,
							CalendarContract.Events.DTSTART,
							CalendarContract.Events.DTEND,
							CalendarContract.Events.CALENDAR_COLOR,
							CalendarContract.Events.RRULE,
							CalendarContract.Events.ALL_DAY,					
					};  
					// Events are filtered by concatenating the numeric calendar id into the
					// selection.
					Cursor eventCursor = contentResolver.query(builder,COLS,"calendar_id=" + id, null, null);

					if (eventCursor.getCount()>0) {  
						eventCursor.moveToFirst();  
						do {  							
							HashMap<String, String> map = new HashMap<String, String>();
							String title = eventCursor.getString(0);


							// start and end2 begin as the stored start and end; for recurring
							// events the rules below replace both with the next occurrence.
							Date start = new Date(eventCursor.getLong(1));
							long now = new Date().getTime();

							Date now2 = new Date();
							long end2 = eventCursor.getLong(2);
							String CalColor = eventCursor.getString(3);
							String rrule = eventCursor.getString(4);

							String allDay = eventCursor.getString(5);
							// An all-day occurrence is listed until the midnight after its day (see
							// below), so the rules below move it on only once that day has passed.
							long passNow = allDay.equals("1") ? now - DateUtils.DAY_IN_MILLIS : now;

							// Records which FREQ was seen, so BYMONTHDAY and BYDAY parts read
							// later in the same rule know how to apply; they only take effect when
							// FREQ comes before them in the rule text.
							boolean day = false, week = false, month =false,year = false;
							if(rrule != null){
								Pattern p = Pattern.compile(" ");
								String[] startitems = p.split(start.toString());
								String[] nowitems = p.split(String.valueOf(now2));

								// A rule is a ";"-separated list of NAME=VALUE parts, read in
								// order.
								String[] rules = rrule.split(";");

								for(String rule : rules){
									if(rule.split("=")[0].equals("FREQ")){

										if(rule.split("=")[1].equals("DAILY")){
											day = true;
											// Today's weekday, month and day with the event's time
											// and zone, in the current year; the occurrence counts
											// until its start. If that has passed, the day number
											// goes up by one, so day 14 becomes 15.
											start = new Date(nowitems[0]+" "+nowitems[1]+" "+nowitems[2]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
											end2 = start.getTime();
											if(passNow >= end2){
												int tempday = Integer.parseInt(nowitems[2])+1;
												start = new Date(nowitems[0]+" "+nowitems[1]+" "+Integer.toString(tempday)+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
												end2 = start.getTime();}}

										else if(rule.split("=")[1].equals("WEEKLY")){
											week = true;
											// Keeps the original start date but uses the current
											// year. While that has passed, it moves forward by 7
											// day numbers.
											start = new Date(startitems[0]+" "+startitems[1]+" "+startitems[2]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);

											end2 = start.getTime();
											while(passNow >= end2){
												// Each step re-splits the date just built, so the
												// next 7 days are added to wherever the previous
												// step landed.
												String[] weekitems = p.split(start.toString());
												int tempday = Integer.parseInt(weekitems[2])+7;
												start = new Date(weekitems[0]+" "+weekitems[1]+" "+Integer.toString(tempday)+" "+startitems[3]+" "+startitems[4]+" "+weekitems[5]);
												end2 = start.getTime();}}

										else if(rule.split("=")[1].equals("MONTHLY")){
											month = true;
											// Uses the current month with the event's original day
											// and time, or next month's once that has passed.
											start = new Date(startitems[0]+" "+nowitems[1]+" "+startitems[2]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
											end2 = start.getTime();
											if(passNow >= end2){
												// Calendar.add keeps the day number unless next
												// month is shorter, in which case that month's last
												// day is used.
												Calendar nextMonth = Calendar.getInstance();
												nextMonth.setTime(start);
												nextMonth.add(Calendar.MONTH, 1);
												start = nextMonth.getTime();
												end2 = start.getTime();}}

										else if(rule.split("=")[1].equals("YEARLY")){
											year = true;
											// This year's date, or next year's once it has passed.
											start = new Date(startitems[0]+" "+startitems[1]+" "+startitems[2]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
											end2 = start.getTime();
											if(passNow >= end2){
												start = new Date(startitems[0]+" "+startitems[1]+" "+startitems[2]+" "+startitems[3]+" "+startitems[4]+" "+Integer.toString(Integer.parseInt(nowitems[5])+1));
												end2 = start.getTime();}}
									}

									if(rule.split("=")[0].equals("BYMONTHDAY")){

										if(day){
											// Daily with a month day: the rule's day in the
											// current month, or that number plus one once it has
											// passed.
											start = new Date(nowitems[0]+" "+nowitems[1]+" "+rule.split("=")[1]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
											end2 = start.getTime();
											if(passNow >= end2){
												int tempday = Integer.parseInt(rule.split("=")[1])+1;
												start = new Date(nowitems[0]+" "+nowitems[1]+" "+Integer.toString(tempday)+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
												end2 = start.getTime();}}

										else if(month){
											// Monthly with a month day: the rule's day in the
											// current month, or in the following month once it has
											// passed.
											start = new Date(startitems[0]+" "+nowitems[1]+" "+rule.split("=")[1]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
											end2 = start.getTime();
											if(passNow >= end2){
												String tempMonth = nowitems[1];
												if(nowitems[1].equals("Jan")){tempMonth = "Feb";}
												else if(nowitems[1].equals("Feb")){tempMonth = "Mar";}
												else if(nowitems[1].equals("Mar")){tempMonth = "Apr";}
												else if(nowitems[1].equals("Apr")){tempMonth = "May";}
												else if(nowitems[1].equals("May")){tempMonth = "Jun";}
												else if(nowitems[1].equals("Jun")){tempMonth = "Jul";}
												else if(nowitems[1].equals("Jul")){tempMonth = "Aug";}
												else if(nowitems[1].equals("Aug")){tempMonth = "Sep";}
												else if(nowitems[1].equals("Sep")){tempMonth = "Oct";}
												else if(nowitems[1].equals("Oct")){tempMonth = "Nov";}
												else if(nowitems[1].equals("Nov")){tempMonth = "Dec";}
												else if(nowitems[1].equals("Dec")){tempMonth = "Jan"; nowitems[5] = Integer.toString(Integer.parseInt(nowitems[5])+1);}

												start = new Date(nowitems[0]+" "+tempMonth+" "+rule.split("=")[1]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
												end2 = start.getTime();}}

										else if(year){start = new Date(startitems[0]+" "+startitems[1]+" "+rule.split("=")[1]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
										end2 = start.getTime();}
									}

									if(rule.split("=")[0].equals("BYDAY")){
										if(month){
											// The digits and the letters of the BYDAY value are
											// split apart, so "2MO" becomes "2" and "MO". A
											// leading minus sign is stripped, so "-1MO" gives "1".
											// Once this month's day has passed, next month's is taken.
											start = getNthWeekDay(nowitems[5],nowitems[1],rule.split("=")[1].replaceAll("[^0-9 ]", ""), rule.split("=")[1].replaceAll("[^A-Z ]", ""),start);
											end2 = start.getTime();
											if(passNow >= end2){
												Calendar nextMonth = Calendar.getInstance();
												// Next month is counted from today, not from start;
												// its month and year tokens (1 and 5) feed
												// getNthWeekDay.
												nextMonth.add(Calendar.MONTH, 1);
												String[] monthitems = p.split(nextMonth.getTime().toString());
												start = getNthWeekDay(monthitems[5],monthitems[1],rule.split("=")[1].replaceAll("[^0-9 ]", ""), rule.split("=")[1].replaceAll("[^A-Z ]", ""),start);
												end2 = start.getTime();}}

										else if(week){

											// Only a weekly rule listing several days, such as
											// "MO,TU", is changed here; a single day leaves start
											// alone.
											if(rule.split("=")[1].split(",").length > 1){

												// On Saturday or Sunday start is left as it was.
												if(nowitems[0].equals("Sat") || nowitems[0].equals("Sun")){}

												else{String TimeNow = nowitems[3].replace(":","");
												String TimeEvent = startitems[3].replace(":","");

												if(Integer.parseInt(TimeNow)>Integer.parseInt(TimeEvent)){

													// Past the event's time on a Friday, start is left
													// as is; on other weekdays it becomes tomorrow at
													// the event's time.
													if(nowitems[0].equals("Fri")){
													}else{
														int tempday = Integer.parseInt(nowitems[2])+1;
														start = new Date(nowitems[0]+" "+nowitems[1]+" "+Integer.toString(tempday)+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
														end2 = start.getTime();}}

												else{start = new Date(nowitems[0]+" "+nowitems[1]+" "+nowitems[2]+" "+startitems[3]+" "+startitems[4]+" "+nowitems[5]);
												end2 = start.getTime();}}
											}
										}
									}
								}
							}



							// An all-day event's start moves one day forward and becomes its end
							// as well, so it stays listed until that point and is shown and sorted
							// by that day.
							if(allDay.equals("1")){
								Pattern p = Pattern.compile(" ");
								String[] startitems = p.split(String.valueOf(start));

								int tempday = Integer.parseInt(startitems[2])+1;
								start = new Date(startitems[0]+" "+startitems[1]+" "+Integer.toString(tempday)+" "+startitems[3]+" "+startitems[4]+" "+startitems[5]);
								end2 = start.getTime();
							}


							// Kept only if its end is not before now; passNow served only the rule
							// steps above.
							if (now<=end2){

								String startTime;

								SimpleDateFormat sdf;

								// getMonth counts from 0, so below 9 is January to September and
								// uses a one-digit month; "hh" pads the hour to two digits, so
								// hour 9 shows as "09" where "h" shows "9".
								if(start.getMonth() < 9){
									if(start.getHours() <= 12 && start.getHours() >= 9){
										sdf = new SimpleDateFormat("M/dd/yyyy hh:mm a", Locale.US);
									} else {sdf = new SimpleDateFormat("M/dd/yyyy h:mm a", Locale.US);}

								}else{
									if(start.getHours() <= 12 && start.getHours() >= 9){
										sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
									} else {sdf = new SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US);}
								}

								startTime = sdf.format(start);

								map.put("color",CalColor); // Add name Values
								map.put("title",title);
								map.put("startTime",startTime);
								// The sort below parses this text back into a Date.
								map.put("time",start.toString());
								map.put("allday",allDay);
								calItems.add(map);  
							}
						} 
						while (eventCursor.moveToNext());}
					eventCursor.close();


				}
			}catch(Exception e){} // cursor is null

			// Indices above itemAmount are marked for removal, so "2" keeps indices 0, 1 and 2.
			// The marks depend only on the list size, so sorting afterwards does not change them.
			List<Integer> removeItems = new ArrayList<Integer>();
			int itemsNum = Integer.parseInt(itemAmount);
			for(int i=0; i<calItems.size(); i++){
				if (i > itemsNum){
					removeItems.add(i);
				}
			}

			//reverse order to remove
			Collections.reverse(removeItems);

			// Sorts ascending by next start, so the trimming below keeps the earliest items.
			Collections.sort(calItems, new Comparator<HashMap<String, String>>() {
				@Override
				public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
					Date firstValue = new Date(lhs.get("time"));
					Date secondValue = new Date(rhs.get("time"));

					return firstValue.compareTo(secondValue);
				}
			});

			// The unboxed int calls remove(int index); going from the highest index down keeps the
			// remaining marked indices valid.
			for (int remove: removeItems){
				calItems.remove(remove); // remove saved index
			}

			return calItems;
		}
		/**
		 * Runs on the main thread: fills the list, sets the panel's transparency and tap handlers,
		 * then shows the panel if the finger is still down.
		 */
		@Override protected void onPostExecute(ArrayList<HashMap<String,String>> result) {

			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


			mainadapter = new CalendarListAdapter(context, result); 
			myList.setAdapter(mainadapter);


			//Add viewGroup to window overlay		  

			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					PixelFormat.TRANSLUCENT);


			//Change tranparency level when needed.
			deckView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			Drawable background = deckView.getBackground();
			// A black background with alpha trans; the default 179 of 255 is about 70% opaque.
			background.setAlpha(Integer.parseInt(trans));

			// Tapping an event or the panel removes the overlay; removing a view that is already
			// gone throws, and that is ignored.
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					try{
						if(viewadded){
							wm.removeView(deckView);}
					} catch (Exception e){}

				}});

			deckView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try{
						if(viewadded){
							wm.removeView(deckView);}
					} catch (Exception e){}

				}});

			// The panel is added only if the finger is still down, since ACTION_UP clears
			// showingNow. Adding a system alert window throws without the overlay permission, and
			// that failure is ignored. showingNow is kept true only while the panel shows, so a
			// finger lifted before the load ends leaves the next press free to open it.
			if(ButtonSetup.showingNow){
				try{
					wm.addView(deckView, params);
					viewadded = true;
					ButtonSetup.showingNow = true;
				} catch (Exception e){}


			}
		}  	  
	}
}
