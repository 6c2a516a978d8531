package com.selrotia.ondeck.free.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selrotia.ondeck.free.AllAppsPopup;
import com.selrotia.ondeck.free.Home;
import com.selrotia.ondeck.free.OpenNotes;
import com.selrotia.ondeck.free.R;
import com.selrotia.ondeck.free.RecentAppsPopup;
import com.selrotia.ondeck.free.RunningAppsPopup;
import com.selrotia.ondeck.free.Toggle;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ButtonSetup extends Activity {

	SharedPreferences prefs;
	WindowManager wm;
	public View view22;
	boolean viewadded;
	Context context;

	String notetype,type,trans;

	@SuppressWarnings("deprecation")
	private void showView(){
		if(prefs.getBoolean("vibe", false)){
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(50);
		}
		// This is set for every type, not only the overlay.
		viewadded = true;
		Intent newIntent = null;
		if(type.equals("0")){			
			// This constructor fills the whole screen with MATCH_PARENT width and height, so a tap
			// anywhere reaches the click listener.
			WindowManager.LayoutParams params22 = new WindowManager.LayoutParams( 
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					PixelFormat.TRANSLUCENT);
			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			view22.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			Drawable apr = view22.getBackground();
			// trans must be an integer string; Drawable alpha runs from 0 (clear) to 255 (opaque),
			// so "128" dims the screen by about half.
			apr.setAlpha(Integer.parseInt(trans));
			view22.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
						// removeView throws for a view that is not attached; the flag and the
						// empty catch keep a tap from crashing.
						if (viewadded) wm.removeView(view22);
					}catch(Exception e){}
				}
			});

			try{
				// Failures such as a missing overlay permission or re-adding an attached view are
				// swallowed, so nothing is shown.
				wm.addView(view22, params22);
			}catch(Exception e){
			}
		}else if(type.equals("1")){
			newIntent = new Intent(context.getApplicationContext(), OpenNotes.class);
			// Any other notetype sends no extra.
			if (notetype.equals("0")) newIntent.putExtra("notetype", "0");
			if (notetype.equals("1")) newIntent.putExtra("notetype", "1");
		}else if(type.equals("2")){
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
				final List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks( 50, ActivityManager.RECENT_IGNORE_UNAVAILABLE );
				List<Intent> runningAvalible = new ArrayList<Intent>(); 
				for ( int i=0; i<recentTasks.size(); i++ )
				{
					final ActivityManager.RecentTaskInfo recentInfo = recentTasks.get( i );
					if (context.getPackageManager().getLaunchIntentForPackage(recentInfo.baseIntent.getComponent().getPackageName()) != null){
						runningAvalible.add(context.getPackageManager().getLaunchIntentForPackage(recentInfo.baseIntent.getComponent().getPackageName()));
					}	
				}
				// Picks the second launchable recent task, i.e. the previously used app
				for (int i = 0; i < runningAvalible.size(); i++) {
					// Any exception in this lookup, including a single launchable entry making
					// get(1) fail, falls back to the Home intent.
					newIntent = runningAvalible.get(1);
				}


			} catch (Exception e) {
				newIntent = new Intent(context.getApplicationContext(), Home.class);
			}
		}else if(type.equals("6")){
			newIntent = new Intent(context.getApplicationContext(), Toggle.class);
		}	
		// Only types 1 to 6 launch an activity; "0" shows the overlay, and other values only
		// vibrate.
		if(type.equals("1") || type.equals("2")|| type.equals("3")|| type.equals("4")|| type.equals("5")|| type.equals("6")){
			// Starting an activity from a non-Activity context requires a new task.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(newIntent);
		}
	}
	class HotAreaView extends ViewGroup {
		public HotAreaView(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Don't want any children layouted.
		}
	}
}
