/*
 * Lets the user set the digital clock text size for one of six areas, A1 to A6, given by the
 * "Area" extra. The stored size is twice the seek position: onCreate halves it for the bar, and
 * onProgressChanged doubles it for display. onStopTrackingTouch saves the size under the area's
 * key and calls RestartService with the area's digit. The OK button only closes the screen, since
 * saving happens when each drag ends.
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
public class DCTextSeekBar extends Activity implements SeekBar.OnSeekBarChangeListener {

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

		title.setText("Set the size for the Digital Clock");

		area = getIntent().getStringExtra("Area");

		// Area A1 uses the key without a suffix, and A2 to A6 append their digit. An area outside
		// these leaves startProgress at 0.
		if (area.equals("A1")) {
			startProgress = prefs.getInt("dctext", 40);
		} else if (area.equals("A2")) {
			startProgress = prefs.getInt("dctext2", 40);
		} else if (area.equals("A3")) {
			startProgress = prefs.getInt("dctext3", 40);
		} else if (area.equals("A4")) {
			startProgress = prefs.getInt("dctext4", 40);
		} else if (area.equals("A5")) {
			startProgress = prefs.getInt("dctext5", 40);
		} else if (area.equals("A6")) {
			startProgress = prefs.getInt("dctext6", 40);
		}

		int tempstartProgress;

		// the seek bar works in half steps of the stored size
		tempstartProgress = startProgress / 2;
		

		// Integer division drops odd sizes: a stored 41 maps to position 20, and every size saved
		// from the bar is even.
		mSeekBar.setProgress(tempstartProgress);

		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		// The default 40 sits at position 20, and dragging to 25 shows and later saves 50.
		newprogress = progress * 2;
		
		float percent = newprogress;


		String showpercent = String.format("%1.0f", percent);

		depth.setText(showpercent);

		
	}

	/**
	 * Records the value at drag start, so a drag that ends where it began writes nothing.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		int tempprogress = seekBar.getProgress();
		newprogress = tempprogress * 2;
		tempprog = tempprogress * 2;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

		if (tempprog != newprogress) {
			// Position 0 would give size 0, so it is saved as 1 instead.
			if (newprogress == 0) {
				newprogress = 1;
			}

			SharedPreferences.Editor editor1 = prefs.edit();

			if (area.equals("A1")) {
				editor1.putInt("dctext", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "1");
			} else if (area.equals("A2")) {
				editor1.putInt("dctext2", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "2");
			} else if (area.equals("A3")) {
				editor1.putInt("dctext3", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "3");
			} else if (area.equals("A4")) {
				editor1.putInt("dctext4", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "4");
			} else if (area.equals("A5")) {
				editor1.putInt("dctext5", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "5");
			} else if (area.equals("A6")) {
				editor1.putInt("dctext6", newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "6");
			}
		}

		

	}
}
