package com.selrotia.ondeck.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrotia.ondeck.free.shortcuts.TimeoutToggle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * Toggle as ButtonSetup starts it, each button checked against the system services'
 * Robolectric shadows (tapped on a landscape screen lower than the panel), and the screen timeout
 * dialog from Toggle and from TimeoutToggle.
 */
@RunWith(RobolectricTestRunner.class)
public class TogglesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver cr = app.getContentResolver();
	private final WifiManager wifi = app.getSystemService(WifiManager.class);
	private final AudioManager audio = app.getSystemService(AudioManager.class);
	private final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

	private final int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button9,
			R.id.button10, R.id.button11 };

	/** Wi-Fi, airplane, ringer, Bluetooth, rotation, master sync, automatic brightness. */
	private void device(boolean on) {
		wifi.setWifiEnabled(on);
		Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, on ? 0 : 1);
		audio.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
		shadowOf(bt).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
		ContentResolver.setMasterSyncAutomatically(on);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, on ? 1 : 0);
		// The device has a torch (Robolectric keeps a camera's parameters per camera id).
		Camera camera = Camera.open();
		shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
				Camera.Parameters.FLASH_MODE_TORCH);
		camera.release();
	}

	/** The same states read back, each true where its toggle counts as on. */
	private boolean[] state() {
		return new boolean[] { wifi.isWifiEnabled(),
				Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) == 0,
				audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL,
				bt.getState() == BluetoothAdapter.STATE_ON,
				Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0) == 1,
				ContentResolver.getMasterSyncAutomatically(),
				Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1) == 1 };
	}

	private Toggle toggle() {
		Intent i = new Intent(app, Toggle.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return Robolectric.buildActivity(Toggle.class, i).setup().get();
	}

	/** A user's tap: the button is scrolled into the window, stands there whole and is clicked. */
	private void tap(Toggle toggle, int id) {
		View button = toggle.findViewById(id);
		button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		Rect shown = new Rect();
		button.measure(View.MeasureSpec.makeMeasureSpec(button.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue("button " + id + " in the window",
				button.getGlobalVisibleRect(shown) && shown.height() >= button.getMeasuredHeight());
		button.performClick();
	}

	private SeekBar.OnSeekBarChangeListener drag(SeekBar bar, int progress) {
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
		return l;
	}

	private int timeout() {
		return Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1);
	}

	/** Default "close" on: every button changes its setting and the toggles close. */
	@Test
	@Config(qualifiers = "w533dp-h320dp-land-hdpi")
	public void eachButtonChangesItsSetting() {
		device(true);
		for (int b = 0; b < buttons.length; b++) {
			Toggle toggle = toggle();
			assertTrue(toggle.findViewById(buttons[b]).isEnabled());
			tap(toggle, buttons[b]);
			assertFalse("button " + b, state()[b]);
			assertTrue(toggle.isFinishing());
		}
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, broadcast.getAction());
		assertTrue(broadcast.getBooleanExtra("state", false));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		// GPS: no settings app receiver here, so the location settings screen opens.
		Toggle toggle = toggle();
		toggle.findViewById(R.id.button5).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(toggle.isFinishing());

		// Flashlight: opens the camera in torch mode, the next Toggle shows it on and turns it off.
		toggle = toggle();
		toggle.findViewById(R.id.button8).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Toggle.mCamera.getParameters().getFlashMode());
		Camera camera = Toggle.mCamera;
		assertTrue(toggle.isFinishing());
		toggle = toggle();
		toggle.findViewById(R.id.button8).performClick();
		assertNull(Toggle.mCamera);
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(toggle.isFinishing());

		// Mobile data and WiMAX: Robolectric's ConnectivityManager has no setMobileDataEnabled and
		// there is no WiMAX service; the code catches both.
		toggle = toggle();
		assertFalse(toggle.findViewById(R.id.button7).isEnabled());
		toggle.findViewById(R.id.button6).performClick();
		assertFalse(Toggle.data);
		assertFalse(toggle.isFinishing());

		// Timeout: the dialog stores the dragged value and closes the toggles.
		tap(toggle, R.id.button12);
		Dialog dialog = ShadowDialog.getLatestDialog();
		drag((SeekBar) dialog.findViewById(R.id.timeout), 300000);
		assertEquals("5 Mins", ((TextView) dialog.findViewById(R.id.texttimeout)).getText().toString());
		dialog.findViewById(R.id.close).performClick();
		assertEquals(300000, timeout());
		assertTrue(toggle.isFinishing());
	}

	/** Each toggle's other branch; with "close" off the toggles stay open (brightness closes anyway). */
	@Test
	public void eachToggleTurnsBack() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("close", false).commit();
		device(false);
		Toggle toggle = toggle();
		for (int b = 0; b < buttons.length; b++) {
			assertTrue(toggle.findViewById(buttons[b]).isEnabled());
			toggle.findViewById(buttons[b]).performClick();
			assertTrue("button " + b, state()[b]);
			assertTrue(b == buttons.length - 1 || !toggle.isFinishing());
		}
		assertFalse(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra("state", true));

		toggle = toggle();
		Button light = (Button) toggle.findViewById(R.id.button8);
		light.performClick();
		assertNotNull(Toggle.mCamera);
		light.performClick();
		assertNull(Toggle.mCamera);
		assertFalse(toggle.isFinishing());
	}

	/** A camera that another app holds: Camera.open throws, as on a device. */
	@Implements(Camera.class)
	public static class HeldCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/** The flashlight while another app holds the camera: the light stays off and the panel open. */
	@Test
	@Config(shadows = HeldCamera.class)
	public void flashlightWithTheCameraHeldElsewhere() {
		Toggle.mCamera = null;
		Toggle toggle = toggle();
		toggle.findViewById(R.id.button8).performClick();
		assertNull(Toggle.mCamera);
		assertFalse(toggle.isFinishing());
	}

	/** The timeout dialog through TimeoutToggle: default, snapping, zero position and cancel. */
	@Test
	public void timeoutDialog() {
		// Not dragged: the current value (30 s when unset) is written back.
		TimeoutToggle shortcut = Robolectric.buildActivity(TimeoutToggle.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = (TextView) dialog.findViewById(R.id.texttimeout);
		assertEquals("30 Secs", text.getText().toString());
		dialog.findViewById(R.id.close).performClick();
		assertEquals(30000, timeout());
		assertFalse(dialog.isShowing());
		assertTrue(shortcut.isFinishing());

		// Up to a minute snaps to whole seconds, above it to whole minutes; a drag to 0 keeps the
		// current value. The text shows what is stored.
		// { dragged to, snapped progress, stored }
		int[][] drags = { { 45678, 45000, 45000 }, { 150000, 120000, 120000 }, { 0, 0, 30000 } };
		String[] shown = { "45 Secs", "2 Mins", "0 Secs" };
		for (int d = 0; d < drags.length; d++) {
			Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
			Robolectric.buildActivity(TimeoutToggle.class).setup();
			dialog = ShadowDialog.getLatestDialog();
			SeekBar bar = (SeekBar) dialog.findViewById(R.id.timeout);
			drag(bar, drags[d][0]);
			assertEquals(drags[d][1], bar.getProgress());
			assertEquals(shown[d], ((TextView) dialog.findViewById(R.id.texttimeout)).getText().toString());
			dialog.findViewById(R.id.close).performClick();
			assertEquals(drags[d][2], timeout());
		}

		// Over a minute is shown in minutes; cancel stores nothing and closes.
		Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
		shortcut = Robolectric.buildActivity(TimeoutToggle.class).setup().get();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("2 Mins", ((TextView) dialog.findViewById(R.id.texttimeout)).getText().toString());
		drag((SeekBar) dialog.findViewById(R.id.timeout), 540000);
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals(120000, timeout());
		assertFalse(dialog.isShowing());
		assertTrue(shortcut.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
