/*
 * Lets the user set the delay stored under "delay_time"; the seek position is saved as-is and
 * shown in seconds. onCreate loads it, with a default of 50, and shows it. onProgressChanged
 * updates the label during a drag, and onStopTrackingTouch writes the value only if it differs
 * from the position at drag start. Unlike the other seek bars, saving restarts nothing.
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

@SuppressLint("DefaultLocale")
public class DelaySeekBar extends Activity implements SeekBar.OnSeekBarChangeListener {
	
	SeekBar mSeekBar;
	int startProgress;
	TextView shift;
	Button ok;

	SharedPreferences prefs;
	
	int tempprog;
	int newprogress;
	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.shift_seekbar);
	        mSeekBar = (SeekBar) findViewById(R.id.shiftseek);
	        mSeekBar.setOnSeekBarChangeListener(this);
	        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        startProgress = prefs.getInt("delay_time", 50);
	        TextView title = (TextView) findViewById(R.id.shifttitle);
	        title.setText("Set the delay amount");
	        mSeekBar.setProgress(startProgress);
	        shift = (TextView)findViewById(R.id.shift);
	        
	        // each progress step stands for 10 ms
	        float percent = startProgress;
	        float temppercent;
	        // The default 50 shows as " 0.50 Seconds", and position 125 as " 1.25 Seconds".
	        temppercent = ((percent * 10) / 1000);
	        String showpercent = String.format("%1.2f", temppercent);
	              shift.setText(" " + showpercent + " Seconds");
	        
	    
	        ok = (Button)findViewById(R.id.ok);
	    	ok.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v) {
	    			finish();
	    		}
	    	});
	    }
	
	 public void onProgressChanged(SeekBar seekBar, int progress,
	            boolean fromTouch) {
		 // Looks the label up again on each change, since setProgress in onCreate runs before
		 // shift is assigned and may trigger this callback.
		 shift = (TextView)findViewById(R.id.shift);
	        
		newprogress = progress;
	    float percent = newprogress;
	    float temppercent = ((percent * 10) / 1000);
	    String showpercent = String.format("%1.2f", temppercent);
	          shift.setText(" " + showpercent + " Seconds");

	    }

	    /**
	     * Both fields take the start position, so a drag that returns to it saves nothing.
	     */
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    	int tempprogress = seekBar.getProgress();
	    	newprogress = tempprogress;
	    	tempprog = tempprogress;
	    }

	    public void onStopTrackingTouch(SeekBar seekBar) {
	    	
	    	if (tempprog != newprogress){
	    		
	    		SharedPreferences.Editor editor1 = prefs.edit();
	    		editor1.putInt("delay_time", newprogress);
			  	editor1.commit();
	    		
	    	}
	    	
	    	
	    }
}
