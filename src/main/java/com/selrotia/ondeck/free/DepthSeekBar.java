/*
 * Lets the user set the deck length for one of six areas, A1 to A6, given by the "Area" extra.
 * onCreate loads the saved length and the area's location string, and the number of
 * space-separated parts in that string picks the title. The bar shows the raw length, and
 * onStopTrackingTouch saves a changed value under the area's key, then calls RestartService with
 * the area's digit. The OK button only closes the screen.
 */
package com.selrotia.ondeck.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrotia.ondeck.free.utils.RestartService;

@SuppressLint("DefaultLocale")
public class DepthSeekBar extends Activity implements SeekBar.OnSeekBarChangeListener {

	SeekBar mSeekBar;
	int startProgress;
	TextView depth;
	Button ok;
	String location;
	String[] locationarray;
	SharedPreferences prefs;
	int tempprog;
	int newprogress;
	String area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.length_seekbar);
		mSeekBar = (SeekBar) findViewById(R.id.seek);
		mSeekBar.setOnSeekBarChangeListener(this);
		depth = (TextView) findViewById(R.id.depth);
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		TextView title = (TextView) findViewById(R.id.lenghttitle);

		area = getIntent().getStringExtra("Area");

		// A1 to A4 default to length 10 and a two-part location, while A5 and A6 default to 15 and
		// a single value. Keys for A2 to A6 carry the area digit.
		if (area.equals("A1")) {
			startProgress = prefs.getInt("length", 10);
			location = prefs.getString("location", "48 5");
 
		} else if (area.equals("A2")) {
			startProgress = prefs.getInt("length2", 10);
			location = prefs.getString("location2", "48 3");
		} else if (area.equals("A3")) {
			startProgress = prefs.getInt("length3", 10);
			location = prefs.getString("location3", "80 3");
		} else if (area.equals("A4")) {
			startProgress = prefs.getInt("length4", 10);
			location = prefs.getString("location4", "80 5");
		} else if (area.equals("A5")) {
			startProgress = prefs.getInt("length5", 15);
			location = prefs.getString("location5", "80");
		} else if (area.equals("A6")) {
			startProgress = prefs.getInt("length6", 15);
			location = prefs.getString("location6", "48");
		}

		// Unlike the clock text size, the position equals the stored length with no scaling.
		mSeekBar.setProgress(startProgress);
		// a location with a single value means the deck runs along the edge
		locationarray = location.split(" ");
		// "48 5" splits into two parts and titles the screen for depth, while "80" gives one part
		// and asks for width.
		if (locationarray.length == 1) {
			title.setText("Set the width of your deck");
		} else {
			title.setText("Set the depth of your deck");
		}
		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		newprogress = progress;
		float percent = newprogress;

		// The value is a whole number, so the two decimals are always zeros: 10 shows as "10.00".
		String showpercent = String.format("%1.2f", percent);

		depth.setText(showpercent);

	}

	/**
	 * Captures the start value so onStopTrackingTouch can skip the write when a drag ends where it
	 * began.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		int tempprogress = seekBar.getProgress();
		newprogress = tempprogress;
		tempprog = tempprogress;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

		// Unlike the clock text size, a length of 0 is saved as 0.
		if (tempprog != newprogress) {
			SharedPreferences.Editor editor1 = prefs.edit();

			if (area.equals("A1")) {
				editor1.putInt("length", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "1");
			} else if (area.equals("A2")) {
				editor1.putInt("length2", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "2");
			} else if (area.equals("A3")) {
				editor1.putInt("length3", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "3");
			} else if (area.equals("A4")) {
				editor1.putInt("length4", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "4");
			} else if (area.equals("A5")) {
				editor1.putInt("length5", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "5");
			} else if (area.equals("A6")) {
				editor1.putInt("length6", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "6");
			}
		}

	}
}
