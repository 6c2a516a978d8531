/*
 * Renames one circle entry in a deck, using selection state held in ChoosePopup's static fields,
 * which must be set before this screen opens. OK opens the deck table for ChoosePopup.areaNum and
 * reads the current row for rowID to keep its icon. It then writes the new title with that icon
 * and the button value, restarts the deck and finishes.
 */
package com.selrotia.ondeck.free;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selrotia.ondeck.free.sql.SQLiteDeckHelper;
import com.selrotia.ondeck.free.utils.RestartService;

public class RenameCircle extends FragmentActivity {
	/**
	 * A field so the catch block can close it if a later step fails.
	 */
	SQLiteDeckHelper db;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rename_area);
		setTitle("Rename Circle Title");
		Button ok = (Button)findViewById(R.id.okbutton);
		Button cancel = (Button)findViewById(R.id.cancelbutton);
		final EditText edit = (EditText)findViewById(R.id.edittext);
		edit.setText(ChoosePopup.appname);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					String newTitle = edit.getText().toString();
					db = new SQLiteDeckHelper(RenameCircle.this, ChoosePopup.areaNum);
					db.open();
					// Keep the existing icon while replacing the title
					Cursor cur = db.getTitles(ChoosePopup.rowID);
					cur.moveToFirst();
					// Column index 2 of the getTitles cursor holds the icon blob. If no row
					// exists, the read throws and the catch closes the database.
					byte[] icon = cur.getBlob(2);
					cur.close();
					db.updateTitle(ChoosePopup.rowID, newTitle, icon, ChoosePopup.button);
					db.close();
				}catch(Exception e){
					if(db != null) db.close();
				}
				new RestartService().Deck(getApplicationContext(), ChoosePopup.areaNum);
				finish();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
