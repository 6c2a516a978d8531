/*
 * Lets the user set a shift value for one area with a seek bar. The "Area" extra (A1 to A6) picks
 * the preference key, the stored value seeds the bar and the label, and the label follows the
 * thumb. A drag is saved only when it ends on a different value, and the matching deck is then
 * restarted through RestartService. The OK button only closes the screen.
 */
package com.selrotia.ondeck.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrotia.ondeck.free.utils.RestartService;

public class ShiftSeekBar extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	TextView shift;
	SeekBar mSeekBar;
	Button ok;
	/**
	 * newprogress holds the latest thumb value and tempprog the value when the touch began;
	 * comparing them decides whether anything is saved.
	 */
	int newprogress;
	int tempprog;
	String area;
	int startProgress;
	SharedPreferences prefs;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shift_seekbar);

		mSeekBar = (SeekBar) findViewById(R.id.shiftseek);
		mSeekBar.setOnSeekBarChangeListener(this);
		
		 prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		 
		 Intent GetIntent = getIntent();
			area = GetIntent.getStringExtra("Area");
			// The Area extra must be present, since equals is called on it directly. The keys are
			// shift, shift2 to shift6 (A1 has no suffix); A1 to A4 default to 72 and A5, A6 to 0.
			// An unmatched area leaves startProgress at 0.
			if (area.equals("A1"))
			{
				 startProgress = prefs.getInt("shift",72);			
			}
			else if (area.equals("A2"))
			{
				 startProgress = prefs.getInt("shift2",72);			
			}
			else if (area.equals("A3"))
			{
				 startProgress = prefs.getInt("shift3",72);			
			}
			else  if (area.equals("A4"))
			{
				 startProgress = prefs.getInt("shift4",72);			
			}
			else if (area.equals("A5"))
			{
				 startProgress = prefs.getInt("shift5",0);			
			}
			else if (area.equals("A6"))
			{
				 startProgress = prefs.getInt("shift6",0);			
			}
		 mSeekBar.setProgress(startProgress);
		 
		 shift = (TextView) findViewById(R.id.shift);
		 shift.setText(" "+startProgress+" ");


		ok = (Button) findViewById(R.id.ok);
		// Nothing is saved here; values are already written when each drag ends.
		ok.setOnClickListener(new View.OnClickListener() {
		 
		@Override
		public void onClick(View v) {
		
		finish();
		
		}
		 
		});

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The view is looked up again because setProgress in onCreate can fire this callback
		// before the shift field is assigned.
		shift = (TextView) findViewById(R.id.shift);
		
		newprogress = progress;
		shift.setText(" "+newprogress+" ");
		
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		int tempprogress = seekBar.getProgress();
		newprogress = tempprogress;
		tempprog = tempprogress;	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Example: a drag from 72 to 80 in area A1 stores shift=80 and restarts deck "1". A drag
		// that ends back on 72, or any drag in an unmatched area, writes nothing.
		if (tempprog != newprogress)
		{


			SharedPreferences.Editor editor1 = prefs.edit();

			if (area.equals("A1"))
			{
				editor1.putInt("shift",newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "1");
			}
			else if (area.equals("A2"))
			{
				editor1.putInt("shift2",newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "2");
			}
			else if (area.equals("A3"))
			{
				editor1.putInt("shift3",newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "3");
			}
			else  if (area.equals("A4"))
			{
				editor1.putInt("shift4",newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "4");
			}
			else if (area.equals("A5"))
			{
				editor1.putInt("shift5",newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "5");
			}
			else if (area.equals("A6"))
			{
				editor1.putInt("shift6",newprogress);
				editor1.commit();
				new RestartService().Deck(getApplicationContext(), "6");
			}
	
			
		}
	}
}
