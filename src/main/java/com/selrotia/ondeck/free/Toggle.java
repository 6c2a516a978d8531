/*
 * Shows twelve buttons, each tied to a device setting: Wi-Fi, airplane mode, ringer, Bluetooth,
 * GPS, mobile data, WiMAX, flashlight, auto-rotation, sync, auto-brightness and screen timeout.
 * onCreate first reads each readable state into a static Boolean and sets the matching on or off
 * icon, disabling a button when the read throws or leaves its flag null. It then attaches click
 * listeners that call SettingsToggles, swap the icon and flip the cached flag. The flags, the
 * flashlight camera and the current instance are static, so they outlive any one instance of this
 * activity.
 */
package com.selrotia.ondeck.free;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrotia.ondeck.free.utils.SettingsToggles;

import java.lang.reflect.Method;

public class Toggle extends Activity {
	/**
	 * Each state flag stays null until a successful read; a null flag disables its button. Because
	 * the flags are static, a value left by an earlier instance keeps them non-null even when this
	 * instance's read fails.
	 */
	public static Boolean wifienabled;
	public static Boolean bluetooth;
	public static Boolean airplaneenabled;
	public static Boolean sound;
	public static Boolean data;
	/**
	 * Non-null exactly while this code holds the flashlight camera open; the flashlight icon is
	 * chosen from this instead of a Boolean.
	 */
	public static Camera mCamera;
	public static Boolean orientation;
	Drawable syncimage;
	public static Boolean sync;
	Drawable brightimage;
	public static Boolean bright;
	Drawable flashlightimage;
	Drawable wimaximage;
	public static Boolean wimax;
	Drawable dataimage;
	Drawable soundimage;
	Drawable orientationimage;
	Drawable wifiimage;
	SeekBar timeout;
	int time;
	TextView texttimeout;
	Dialog dialog;
	Drawable btimage;
	Drawable airplane;
	/**
	 * Set to this instance in onCreate.
	 */
	public static Activity Toggle;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toggles);
		Toggle = this;
		time = 30;
		Button b1 = (Button) findViewById(R.id.button1);
		Button b2 = (Button) findViewById(R.id.button2);
		Button b3 = (Button) findViewById(R.id.button3);
		Button b4 = (Button) findViewById(R.id.button4);
		Button b5 = (Button) findViewById(R.id.button5);
		Button b6 = (Button) findViewById(R.id.button6);
		Button b7 = (Button) findViewById(R.id.button7);
		Button b8 = (Button) findViewById(R.id.button8);
		Button b9 = (Button) findViewById(R.id.button9);
		Button b10 = (Button) findViewById(R.id.button10);
		Button b11 = (Button) findViewById(R.id.button11);
		Button b12 = (Button) findViewById(R.id.button12);

		// Check Wi-Fi state
		WifiManager wifi = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		try {
			if (wifi.isWifiEnabled()) {
				wifiimage = getResources().getDrawable(R.drawable.btn_wifi_on);
				b1.setCompoundDrawablesWithIntrinsicBounds(null, wifiimage, null,
						null);
				wifienabled = true;
			}

			else {
				wifiimage = getResources().getDrawable(R.drawable.btn_wifi_off);
				b1.setCompoundDrawablesWithIntrinsicBounds(null, wifiimage, null,
						null);
				wifienabled = false;
			}
		} catch (Exception e) {
			b1.setEnabled(false);
		}
		// Catches the case where the read threw before wifienabled was ever assigned.
		if (wifienabled == null)
			b1.setEnabled(false);
		// Airplane mode
		try {
			// A missing AIRPLANE_MODE_ON value reads as the default 0, which is treated as off.
			boolean isEnabled = Settings.System.getInt(getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			if (isEnabled == false) {
				airplane = getResources()
						.getDrawable(R.drawable.btn_airplane_off);
				b2.setCompoundDrawablesWithIntrinsicBounds(null, airplane,
						null, null);
				airplaneenabled = false;
			} else {
				airplane = getResources().getDrawable(
						R.drawable.btn_airplane_on);
				b2.setCompoundDrawablesWithIntrinsicBounds(null, airplane,
						null, null);
				airplaneenabled = true;
			}

		} catch (Exception e) {
			b2.setEnabled(false);
		}
		if (airplaneenabled == null)
			b2.setEnabled(false);

		// Sound
		try

		{
			AudioManager mAudioManager = (AudioManager) this
					.getSystemService(AUDIO_SERVICE);
			int ringermode = mAudioManager.getRingerMode();
			// Both silent and vibrate count as sound off; only normal ringer mode shows sound on.
			if (ringermode == AudioManager.RINGER_MODE_SILENT
					|| ringermode == AudioManager.RINGER_MODE_VIBRATE) {

				soundimage = getResources().getDrawable(
						R.drawable.btn_sound_off);
				b3.setCompoundDrawablesWithIntrinsicBounds(null, soundimage,
						null, null);
				sound = false;
			} else {
				soundimage = getResources().getDrawable(
						R.drawable.btn_sound_on);
				b3.setCompoundDrawablesWithIntrinsicBounds(null, soundimage,
						null, null);
				sound = true;
			}

		} catch (Exception e) {
			b3.setEnabled(false);
		}

		if (sound == null)
			b3.setEnabled(false);

		// Bluetooth
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// With no adapter, or a state that is neither STATE_ON nor STATE_OFF (such as turning
			// on), the flag is left as it was and the icon is not set.
			if (adapter != null) {
				if (adapter.getState() == BluetoothAdapter.STATE_ON) {
					btimage = getResources().getDrawable(
							R.drawable.btn_bluetooth_on);
					b4.setCompoundDrawablesWithIntrinsicBounds(null, btimage,
							null, null);
					bluetooth = true;
				} else if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
					btimage = getResources().getDrawable(
							R.drawable.btn_bluetooth_off);
					b4.setCompoundDrawablesWithIntrinsicBounds(null, btimage,
							null, null);
					bluetooth = false;
				}

			}
		} catch (Exception e) {
			b4.setEnabled(false);
		}
		if (bluetooth == null)
			b4.setEnabled(false);

		// Mobile data

		try {
			TelephonyManager phoneManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only DATA_CONNECTED shows data on; connecting or suspended states show it off.
			if (phoneManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
				dataimage = getResources().getDrawable(R.drawable.btn_data_on);
				b6.setCompoundDrawablesWithIntrinsicBounds(null, dataimage,
						null, null);

				data = true;
			} else {
				dataimage = getResources()
						.getDrawable(R.drawable.btn_data_off);
				b6.setCompoundDrawablesWithIntrinsicBounds(null, dataimage,
						null, null);
				data = false;
			}
		} catch (Exception e)

		{
			b6.setEnabled(false);
		}
		if (data == null)
			b6.setEnabled(false);

		// Flashlight

		try {
			// No flag is set for the flashlight, so this button is disabled only if the icon calls
			// throw.
			if (mCamera != null) {
				flashlightimage = getResources().getDrawable(
						R.drawable.btn_flashlight_on);
				b8.setCompoundDrawablesWithIntrinsicBounds(null,
						flashlightimage, null, null);
			} else {
				flashlightimage = getResources().getDrawable(
						R.drawable.btn_flashlight_off);
				b8.setCompoundDrawablesWithIntrinsicBounds(null,
						flashlightimage, null, null);
			}
		} catch (Exception e) {

			b8.setEnabled(false);

		}

		// Orientation

		try

		{
			// ACCELEROMETER_ROTATION is 1 when auto-rotate is on; a missing value reads as 0.
			int value = Settings.System.getInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
			if (value == 1) {
				orientationimage = getResources().getDrawable(
						R.drawable.btn_orientation_on);
				b9.setCompoundDrawablesWithIntrinsicBounds(null,
						orientationimage, null, null);

				orientation = true;
			} else {
				orientationimage = getResources().getDrawable(
						R.drawable.btn_orientation_off);
				b9.setCompoundDrawablesWithIntrinsicBounds(null,
						orientationimage, null, null);
				orientation = false;
			}
		} catch (Exception e)

		{
			b9.setEnabled(false);
		}

		if (orientation == null)
			b9.setEnabled(false);

		// Data sync

		try {
			// Master sync is the global auto-sync switch, not a per-account setting.
			Boolean isMasterSyncEnabled = ContentResolver
					.getMasterSyncAutomatically();

			if (isMasterSyncEnabled == true) {
				syncimage = getResources().getDrawable(R.drawable.btn_sync_on);
				b10.setCompoundDrawablesWithIntrinsicBounds(null, syncimage,
						null, null);
				sync = true;

			} else {
				syncimage = getResources()
						.getDrawable(R.drawable.btn_sync_off);
				b10.setCompoundDrawablesWithIntrinsicBounds(null, syncimage,
						null, null);
				sync = false;
			}
		} catch (Exception e)

		{
			b10.setEnabled(false);
		}
		if (sync == null)
			b10.setEnabled(false);

		// Brightness

		try {
			// No default is passed, so a missing brightness mode throws SettingNotFoundException,
			// the only exception caught here. Mode 1 is automatic brightness.
			int value = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
			if (value == 1) {
				brightimage = getResources().getDrawable(
						R.drawable.btn_brightness_auto);
				b11.setCompoundDrawablesWithIntrinsicBounds(null, brightimage,
						null, null);
				bright = true;

			} else {
				brightimage = getResources().getDrawable(
						R.drawable.btn_brightness_auto_off);
				b11.setCompoundDrawablesWithIntrinsicBounds(null, brightimage,
						null, null);
				bright = false;

			}
		} catch (Settings.SettingNotFoundException e)

		{
			b11.setEnabled(false);
		}

		if (bright == null)
			b11.setEnabled(false);

		// WiMAX
		boolean wimaxState;
		try {
			// The WiMAX service is looked up under "WiMax" and then "wimax", and its
			// getPersistedWimaxEnabled method is invoked by reflection. A null service, a missing
			// method or a failed invoke all move on to the next attempt.
			Object wimaxManager = getSystemService("WiMax");
			Method getWimaxState = wimaxManager.getClass().getMethod(
					"getPersistedWimaxEnabled");
			wimaxState = (Boolean) getWimaxState.invoke(wimaxManager);
		} catch (Exception e) {
			try {
				Object wimaxManager = getSystemService("wimax");
				Method getWimaxState = wimaxManager.getClass().getMethod(
						"getPersistedWimaxEnabled");
				wimaxState = (Boolean) getWimaxState.invoke(wimaxManager);
			} catch (Exception e2) {
				// Not Supported or an exception
				wimaxState = false;
				// The button is disabled here because wimax is assigned in both branches below, so
				// the null check after them never fires.
				b7.setEnabled(false);
			}
		}

		if (wimaxState) {
			wimaximage = getResources().getDrawable(R.drawable.btn_wimax_on);
			b7.setCompoundDrawablesWithIntrinsicBounds(null, wimaximage, null,
					null);
			wimax = true;
		} else {
			wimaximage = getResources().getDrawable(R.drawable.btn_wimax_off);
			b7.setCompoundDrawablesWithIntrinsicBounds(null, wimaximage, null,
					null);
			wimax = false;
		}
		if (wimax == null)
			b7.setEnabled(false);

		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cached flag is unboxed here; Wi-Fi, Bluetooth, mobile data and orientation
				// pass the new state to SettingsToggles.
				if (wifienabled == true) {
					new SettingsToggles().Wifi(Toggle.this, false);
					wifiimage = getResources().getDrawable(R.drawable.btn_wifi_off);
					b1.setCompoundDrawablesWithIntrinsicBounds(null, wifiimage,
							null, null);
					wifienabled = false;
				} else {
					new SettingsToggles().Wifi(Toggle.this, true);
					wifiimage = getResources().getDrawable(R.drawable.btn_wifi_on);
					b1.setCompoundDrawablesWithIntrinsicBounds(null, wifiimage,
							null, null);
					wifienabled = true;
				}
			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// AirPlaneMode takes no target value, so only the icon and the cached flag are
				// flipped here.
				new SettingsToggles().AirPlaneMode(Toggle.this);
				if (airplaneenabled == false) {
					airplane = getResources().getDrawable(
							R.drawable.btn_airplane_on);
					b2.setCompoundDrawablesWithIntrinsicBounds(null, airplane,
							null, null);
					airplaneenabled = true;
				} else {
					airplane = getResources().getDrawable(
							R.drawable.btn_airplane_off);
					b2.setCompoundDrawablesWithIntrinsicBounds(null, airplane,
							null, null);
					airplaneenabled = false;
				}
			}
		});
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sound, WiMAX, sync and brightness pass the state being left, not the new one:
				// turning sound on from sound == false calls Sound with false.
				if (sound == false) {
					soundimage = getResources().getDrawable(
							R.drawable.btn_sound_on);
					b3.setCompoundDrawablesWithIntrinsicBounds(null,
							soundimage, null, null);
					new SettingsToggles().Sound(Toggle.this, false);
					sound = true;
				} else {
					soundimage = getResources().getDrawable(
							R.drawable.btn_sound_off);
					b3.setCompoundDrawablesWithIntrinsicBounds(null,
							soundimage, null, null);
					new SettingsToggles().Sound(Toggle.this, true);
					sound = false;
				}
			}
		});

		b4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bluetooth == true) {
					btimage = getResources().getDrawable(
							R.drawable.btn_bluetooth_off);
					b4.setCompoundDrawablesWithIntrinsicBounds(null, btimage,
							null, null);
					bluetooth = false;
					new SettingsToggles().BlueTooth(Toggle.this, false);

				} else {
					btimage = getResources().getDrawable(
							R.drawable.btn_bluetooth_on);
					b4.setCompoundDrawablesWithIntrinsicBounds(null, btimage,
							null, null);
					bluetooth = true;
					new SettingsToggles().BlueTooth(Toggle.this, true);
				}

			}
		});

		// GPS
		b5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// GPS keeps no flag or icon here; everything is left to ensureGPSStatus.
				new SettingsToggles().ensureGPSStatus(Toggle.this);
			}
		});

		// Mobile data

		b6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setMobileData runs before the icon and the flag change, so if it throws, the
				// swallowed exception leaves both as they were.
				try {
				if (data == true) {

					new SettingsToggles().setMobileData(Toggle.this, false);
					dataimage = getResources().getDrawable(
							R.drawable.btn_data_off);
					b6.setCompoundDrawablesWithIntrinsicBounds(null, dataimage,
							null, null);
					data = false;

				} else {
					new SettingsToggles().setMobileData(Toggle.this, true);

					dataimage = getResources().getDrawable(
							R.drawable.btn_data_on);
					b6.setCompoundDrawablesWithIntrinsicBounds(null, dataimage,
							null, null);
					data = true;
				}} catch (Exception e)
				{}
			}
		});

		b7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with wimax true, toggleWimax gets true, the icon shows off and the flag
				// becomes false.
				if (wimax == true) {
					wimaximage = getResources().getDrawable(
							R.drawable.btn_wimax_off);
					b7.setCompoundDrawablesWithIntrinsicBounds(null,
							wimaximage, null, null);
					new SettingsToggles().toggleWimax(Toggle.this, true);
					wimax = false;
				} else {
					wimaximage = getResources().getDrawable(
							R.drawable.btn_wimax_on);
					b7.setCompoundDrawablesWithIntrinsicBounds(null,
							wimaximage, null, null);
					new SettingsToggles().toggleWimax(Toggle.this, false);
					wimax = true;
				}
			}
		});

		b8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stops the preview, clears the callback and releases the camera, then nulls the
				// field so the next click opens a new instance.
				if (mCamera != null) {
					mCamera.stopPreview();
					mCamera.setPreviewCallback(null);
					mCamera.release();
					mCamera = null;
					flashlightimage = getResources().getDrawable(
							R.drawable.btn_flashlight_off);
					b8.setCompoundDrawablesWithIntrinsicBounds(null,
							flashlightimage, null, null);
					// With the "close" preference on (its default), the activity finishes once the
					// light is turned off.
					if (GetSetting(Toggle.this))
						try {
							finish();
						} catch (Exception e) {
		
						}
				} else {
					// Claims the camera before toggleLED is called. The instance is held in the
					// static field until the off branch releases it. A camera held by another app
					// makes open throw; the light then stays off.
					try {
						mCamera = Camera.open();
					} catch (RuntimeException e) {
						return;
					}
					flashlightimage = getResources().getDrawable(
							R.drawable.btn_flashlight_on);
					b8.setCompoundDrawablesWithIntrinsicBounds(null,
							flashlightimage, null, null);
					new SettingsToggles().toggleLED(Toggle.this);

				}
			}
		});

		// Orientation

		b9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orientation == true) {
					orientationimage = getResources().getDrawable(
							R.drawable.btn_orientation_off);
					b9.setCompoundDrawablesWithIntrinsicBounds(null,
							orientationimage, null, null);
					new SettingsToggles().toggleOrientation(Toggle.this, false);
					orientation = false;
				} else {
					orientationimage = getResources().getDrawable(
							R.drawable.btn_orientation_on);
					b9.setCompoundDrawablesWithIntrinsicBounds(null,
							orientationimage, null, null);
					new SettingsToggles().toggleOrientation(Toggle.this, true);
					orientation = true;
				}
			}
		});

		// Data sync

		b10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sync == false) {
					syncimage = getResources()
							.getDrawable(R.drawable.btn_sync_on);
					b10.setCompoundDrawablesWithIntrinsicBounds(null,
							syncimage, null, null);
					sync = true;
					// The cached flag is flipped before toggleSync runs, so the icon and flag
					// change even if the call has no effect.
					new SettingsToggles().toggleSync(Toggle.this, false);
				} else {
					syncimage = getResources().getDrawable(
							R.drawable.btn_sync_off);
					b10.setCompoundDrawablesWithIntrinsicBounds(null,
							syncimage, null, null);
					sync = false;
					new SettingsToggles().toggleSync(Toggle.this, true);
				}
			}
		});

		// Brightness

		b11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bright == true) {
					brightimage = getResources().getDrawable(
							R.drawable.btn_brightness_auto_off);
					b11.setCompoundDrawablesWithIntrinsicBounds(null,
							brightimage, null, null);
					bright = false;
					// Example: with bright true, toggleBrightness gets true and the icon shows
					// auto brightness off.
					new SettingsToggles().toggleBrightness(Toggle.this, true);

				} else {
					brightimage = getResources().getDrawable(
							R.drawable.btn_brightness_auto);
					b11.setCompoundDrawablesWithIntrinsicBounds(null,
							brightimage, null, null);
					bright = true;
					new SettingsToggles().toggleBrightness(Toggle.this, false);

				}
			}
		});

		// Timeout

		b12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The timeout has no cached state or icon; setTimeOut handles the whole change.
				new SettingsToggles().setTimeOut(Toggle.this);

			}
		});

	}

	/**
	 * Reads the "close" preference from the default preferences; when it is absent the result is
	 * true.
	 */
	private boolean GetSetting(Context c) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		boolean close = prefs.getBoolean("close", true);
		return close;
	}
}
