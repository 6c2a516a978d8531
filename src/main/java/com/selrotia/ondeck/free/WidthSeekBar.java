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
public class WidthSeekBar extends Activity implements SeekBar.OnSeekBarChangeListener {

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

		// Area must be non-null. Any value other than A1–A6 leaves location null, and then split()
		// throws.
		area = getIntent().getStringExtra("Area");

		if (area.equals("A1")) {
			// Every area defaults to width 15, the value Home writes when a deck's location
			// changes. The location defaults to "80" as in Home.getPrefs, so this title matches
			// the label Home gave the row.
			startProgress = prefs.getInt("width", 15);
			location = prefs.getString("location", "80");
		} else if (area.equals("A2")) {
			startProgress = prefs.getInt("width2", 15);
			location = prefs.getString("location2", "80");
		} else if (area.equals("A3")) {
			startProgress = prefs.getInt("width3", 15);
			location = prefs.getString("location3", "80");
		} else if (area.equals("A4")) {
			startProgress = prefs.getInt("width4", 15);
			location = prefs.getString("location4", "80");
		} else if (area.equals("A5")) {
			startProgress = prefs.getInt("width5", 15);
			location = prefs.getString("location5", "80");
		} else if (area.equals("A6")) {
			startProgress = prefs.getInt("width6", 15);
			location = prefs.getString("location6", "80");
		}

		mSeekBar.setProgress(startProgress);
		// a location with a single value means the deck runs along the edge, where this row sets
		// its depth; in a corner it sets the width (the reverse of DepthSeekBar)
		locationarray = location.split(" ");
		if (locationarray.length == 1) {
			title.setText("Set the depth of your deck");
		} else {
			title.setText("Set the width of your deck");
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

		// The value is shown with two decimals, so 15 shows as "15.00".
		String showpercent = String.format("%1.2f", percent);

		depth.setText(showpercent);

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		int tempprogress = seekBar.getProgress();
		newprogress = tempprogress;
		tempprog = tempprogress;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

		// The value is saved only when the drag changed it. A 0 is stored as it is.
		if (tempprog != newprogress) {
			SharedPreferences.Editor editor1 = prefs.edit();

			if (area.equals("A1")) {
				editor1.putInt("width", newprogress);
				editor1.commit();
				// Area "A1" maps to deck "1", and likewise up to "A6" and "6".
				new RestartService().Deck(getApplicationContext(), "1");
			} else if (area.equals("A2")) {
				editor1.putInt("width2", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "2");
			} else if (area.equals("A3")) {
				editor1.putInt("width3", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "3");
			} else if (area.equals("A4")) {
				editor1.putInt("width4", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "4");
			} else if (area.equals("A5")) {
				editor1.putInt("width5", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "5");
			} else if (area.equals("A6")) {
				editor1.putInt("width6", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "6");
			}
		}

	}
}
