/*
 * Most public methods change one system setting through platform APIs, system settings writes or
 * reflection on manager methods. When the close preference from GetSetting is on, they then finish
 * the static Toggle activity. The GPS path checks whether the settings app exports its widget
 * receiver, then either broadcasts to it or opens the location settings screen. setTimeOut instead
 * shows a dialog whose seek bar works in milliseconds. It shares the chosen value through the time
 * field and writes it only when OK is pressed.
 */
package com.selrotia.ondeck.free.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrotia.ondeck.free.R;
import com.selrotia.ondeck.free.Toggle;
import com.selrotia.ondeck.free.shortcuts.TimeoutToggle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SettingsToggles {
	/**
	 * The "close" preference, default true, decides whether each toggle finishes the Toggle
	 * activity afterwards. Any exception from that finish, such as a null reference, is ignored.
	 */
	private boolean GetSetting(Context c) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		return sharedPreferences.getBoolean("close", true);
	}
	// / WiFi
	public void Wifi(Context context, boolean state) {

		// Here we are getting the WiFi Android service using context
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		wifi.setWifiEnabled(state);
		if (GetSetting(context)) {
			try {
				Toggle.Toggle.finish();
			} catch (Exception e) {
			}
		}
	}

	public void AirPlaneMode(Context c) {
		// Reads the current airplane flag, writes its opposite and broadcasts "state" set to the
		// new value, so two calls restore the starting mode.
		boolean isEnabled = Settings.System.getInt(c.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

		Settings.System.putInt(c.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);

		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", !isEnabled);
		c.sendBroadcast(intent);
		if (GetSetting(c)) {
			try {
				Toggle.Toggle.finish();
			} catch (Exception e) {
			}
		}
	}
	
	public void Sound(Context context, boolean state){
		// Setting the sound object to Context Audio Service
	    AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	     
	  	// state true ends in vibrate, set right after silent; false restores normal ringing.
	  	if (!state)  
	        // set it back to normal
	    	mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    else {
	        // silence it, then switch to vibrate
	    	mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	    	mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	    }
	    if (GetSetting(context)) {
			try {
				Toggle.Toggle.finish();
			} catch (Exception e) {
			}
		}
	}
	
	public void BlueTooth(Context context, boolean state) {
		// Toggle Bluetooth
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// With a null adapter nothing is toggled, but the close step still runs.
		if (mBluetoothAdapter != null) {
			if (!state)	 {
					mBluetoothAdapter.disable();
			}
			else{
					mBluetoothAdapter.enable();
				
			}
		}
		if (GetSetting(context)) {
			try {
				Toggle.Toggle.finish();
			} catch (Exception e) {
			}
		}
	}

	//GPS
	private boolean canToggleGPSDirectly(Context c) {
	    // Returns true only when com.android.settings is installed and lists an exported receiver
	    // named SettingsAppWidgetProvider. A missing package gives false.
	    PackageManager pacman = c.getPackageManager();
	    PackageInfo pacInfo = null;

	    try {
	        pacInfo = pacman.getPackageInfo("com.android.settings", PackageManager.GET_RECEIVERS);
	    } catch (PackageManager.NameNotFoundException e) {
	        return false; //package not found
	    }

	    if(pacInfo != null){
	        for(ActivityInfo actInfo : pacInfo.receivers){
	            //test if recevier is exported. if so, we can toggle GPS.
	            if(actInfo.name.equals("com.android.settings.widget.SettingsAppWidgetProvider") && actInfo.exported){
	                return true;
	            }
	        }               
	    }

	    return false; //default
	}

	private void toggleGPS(Context c) {
	    Intent gpsIntent = new Intent();
	    // An explicit broadcast to that widget receiver, with the alternative category and the
	    // data string "3". It passes no target state.
	    gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
	    gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
	    gpsIntent.setData(Uri.parse("3")); 
	    c.sendBroadcast(gpsIntent);
	    if (GetSetting(c)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}
	}

	private void showGPSSettingsScreen(Context c) {
	        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	        // The context need not be an activity, and starting an activity from a non-activity
	        // context needs FLAG_ACTIVITY_NEW_TASK.
	        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        c.startActivity(myIntent);
	        if (GetSetting(c)) 
				try
		    	{
		    		Toggle.Toggle.finish();
		    	}
		    	catch ( Exception e )
		    	{}
	}	
	/**
	 * Prefers the direct broadcast and falls back to the settings screen; both paths run the close
	 * step.
	 */
	public void ensureGPSStatus(Context c) {
    if (canToggleGPSDirectly(c))
        toggleGPS(c);
    else
        showGPSSettingsScreen(c);
	}

	// Data
	public void setMobileData(Context c, boolean mobileDataEnabled)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		ConnectivityManager conman = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The method is looked up on the manager's runtime class with one boolean parameter. If it
		// is missing, the NoSuchMethodException reaches the caller and the close step is skipped.
		Method setMobileDataEnabledMethod = conman.getClass()
				.getDeclaredMethod("setMobileDataEnabled",
						Boolean.TYPE);
		if(mobileDataEnabled) {
			setMobileDataEnabledMethod.invoke(conman,
				true);
		} else {
			setMobileDataEnabledMethod.invoke(conman,
					false);
		}
		if (GetSetting(c)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}
	}
	
	public void toggleWimax(Context context, boolean state)
	{
		try
		{
			   // The flag is inverted: state true calls the setter with false, and state false
			   // with true. Any exception here, including a null service, moves on to the second
			   // service name and setter.
			   Object wimaxManager = context.getSystemService("WiMax");

			   Method method = wimaxManager.getClass().getMethod("set4GEnabled", Boolean.TYPE);

			   if(state == true)
				   method.invoke(wimaxManager, false);
			   else if(state == false)
				   method.invoke(wimaxManager, true);
		}
		catch(Exception e)
		{
			   // HTC devices
			   try
			   {
			      Object wimaxManager = context.getSystemService("wimax");
			      Method method = wimaxManager.getClass().getMethod("setWimaxEnabled", Boolean.TYPE);

			      if(state ==true)
			    	  method.invoke(wimaxManager, false);
			      else if(state==false)
			    	  method.invoke(wimaxManager, true);
			   }
			   catch(Exception e2)
			   {
			   }
			   // The fallback returns right away, whether or not it worked, so the close step runs
			   // only after the first attempt succeeds.
			   return;
		}
		if (GetSetting(context)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}
	}
	//LED
	public void toggleLED(Context context){
		   try{
		      Camera.Parameters mParameters;
		      // Toggle.mCamera must already be open; if it is null or any call fails, the error is
		      // swallowed and the close step still runs.
		      mParameters = Toggle.mCamera.getParameters();
		      List<?> flashModes = mParameters.getSupportedFlashModes();
		      // Torch mode is set only when the camera lists it as supported; no path here turns
		      // it off.
		      if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
		          //flash mode support
		    	  mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		    	  Toggle.mCamera.setParameters(mParameters);
		      }
		  } catch(Exception e){}
		if (GetSetting(context)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}	
		}
	//ORIENTATION	
	public void toggleOrientation(Context context, boolean state)
	{
		try
		{
		   // state false writes 0 to ACCELEROMETER_ROTATION and true writes 1; a failed write is
		   // ignored.
		   if(state == false){
		      android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);}
		   else {
			  android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		      }
		      }
		catch(Exception e){}
		if (GetSetting(context)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}
		}
	//SYNCHRONIZATION
	public void toggleSync(Context context, boolean state)
	{
		// Inverted: state true turns master sync off, and false turns it on.
		if(state == true) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
		if (GetSetting(context)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}
		}
	//BRIGHTNESS
	public void toggleBrightness(Context context, boolean state)
	{
		try
		{
			// state true selects manual brightness and false automatic. The close-checked finish
			// shares this try with the write, so a failed write skips it.
			if(state == true) {
				android.provider.Settings.System.putInt(
		          context.getContentResolver(),
		          Settings.System.SCREEN_BRIGHTNESS_MODE,
		          Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		      } else {
		    	  android.provider.Settings.System.putInt(
				          context.getContentResolver(),
				          Settings.System.SCREEN_BRIGHTNESS_MODE,
				          Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		      }
		if (GetSetting(context)) 
			try
	    	{
	    		Toggle.Toggle.finish();
	    	}
	    	catch ( Exception e )
	    	{}
		}
		catch(Exception e){}
		try
		{
			// Runs whatever the close setting is, so this toggle always finishes Toggle.
			Toggle.Toggle.finish();
		}
		catch(Exception e){}
	}
	/**
	 * Chosen timeout in milliseconds, shared by the seek bar listener and the OK button; 0 means
	 * no value was picked yet.
	 */
	int time;
	public void setTimeOut(final Context context) {
		final Dialog dialog = new Dialog(context);
		time = 0;

		// Defaults to 30000 when unset. The label shows whole seconds up to 60000 and whole
		// minutes above, for example 120000 shows "2 Mins".
		final int defTimeOut = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);

		dialog.setContentView(R.layout.screen_timeout);
		dialog.setTitle("Set Screen Timeout");
		final SeekBar timeout = (SeekBar) dialog.findViewById(R.id.timeout);
		final TextView texttimeout = (TextView) dialog.findViewById(R.id.texttimeout);

		if(defTimeOut <= 60000) {
			int Newprogress = defTimeOut / 1000;
			String progress = String.valueOf(Newprogress) + " Secs";
			texttimeout.setText(progress);
		} else {
			int Newprogress = defTimeOut / 1000 / 60;
			String progress = String.valueOf(Newprogress) + " Mins";
			texttimeout.setText(progress);
		}

		// This runs before the listener is attached, so the starting value is neither snapped nor
		// copied into time.
		timeout.setProgress(defTimeOut);

		Button okButton = (Button) dialog.findViewById(R.id.close);
		Button closeButton = (Button) dialog.findViewById(R.id.cancel);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a drag, time stays 0 and the current timeout is written back unchanged.
				if(time == 0) {
					time = defTimeOut;
				}
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
				dialog.dismiss();
				try {
					TimeoutToggle.TimeoutToggle.finish();
				} catch(Exception e) {
				}
				if (GetSetting(context)) 
					try
			    	{
			    		Toggle.Toggle.finish();
			    	}
			    	catch ( Exception e )
			    	{}
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel writes nothing; both buttons also finish the TimeoutToggle activity and
				// ignore any error.
				dialog.dismiss();
				try {
					TimeoutToggle.TimeoutToggle.finish();
				} catch(Exception e) {
				}
				if (GetSetting(context)) 
					try
			    	{
			    		Toggle.Toggle.finish();
			    	}
			    	catch ( Exception e )
			    	{}
			}
		});

		dialog.show();

		timeout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seek) {
				// A drag that ends at 0 falls back to the current timeout, so a zero timeout is
				// never written. getProgress returns the value already snapped below.
				if(!(seek.getProgress() == 0)) {
					time = seek.getProgress();
				} else {
					time = defTimeOut;
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seek) {
			}
			@Override
			public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
				if(progress <= 60000) {
					// Integer division truncates before Math.round, so this snaps down to a
					// whole second. For example, 45123 becomes 45000 and shows "45 Secs".
					int Newprogress = Math.round(progress / 1000) * 1000;
					// Setting progress here fires this callback again with the snapped value,
					// which snaps to itself, so it settles after one more pass.
					seek.setProgress(Newprogress);
					Newprogress = Newprogress / 1000;
					texttimeout.setText(String.valueOf(Newprogress) + " Secs");
				} else {
					// Above 60000 the value snaps down to a whole minute: 150000 becomes 120000
					// and shows "2 Mins".
					int Newprogress = Math.round(progress / 60000) * 60000;
					seek.setProgress(Newprogress);
					Newprogress = Newprogress / 1000 / 60;
					texttimeout.setText(String.valueOf(Newprogress) + " Mins");
				}
			}
		});
	}
}
