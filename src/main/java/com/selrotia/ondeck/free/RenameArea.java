/*
 * Lets the user rename one of six deck areas. OK reads the typed text and chooses the branch that
 * matches the "AreaNum" extra. It inserts or updates a row in the deck title table under the key
 * TitleN, then restarts that deck through RestartService. Cancel closes the screen without
 * writing.
 */
package com.selrotia.ondeck.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selrotia.ondeck.free.sql.SQLiteDeckTitleHelper;
import com.selrotia.ondeck.free.utils.RestartService;

public class RenameArea extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rename_area);
		setTitle("Rename Deck Title");
		final Button ok = (Button)findViewById(R.id.okbutton);
		Button cancel = (Button)findViewById(R.id.cancelbutton);
		Intent intent = getIntent();
		final String areaNum = intent.getStringExtra("AreaNum");
		// Defaults to 1 when the extra is absent, so a missing id leads to an update of row 1
		// rather than an insert.
		final long titleid = intent.getLongExtra("TitleID", 1);
		final EditText edit = (EditText)findViewById(R.id.edittext);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String edittext = edit.getText().toString();
				SQLiteDeckTitleHelper db = new SQLiteDeckTitleHelper(RenameArea.this);
				db.open();
				// A title id of 0 means no title row exists yet for this deck
				if(areaNum.equals("1")){
					if(titleid == 0) db.insertTitle(edittext, "Title1");
					else db.updateTitle(titleid, edittext, "Title1");
					db.close();
					// Runs only after the title row is written and the database closed, so the
					// restart follows the stored change.
					new RestartService().Deck(getApplicationContext(), "1");
				}
				if(areaNum.equals("2")){
					if(titleid == 0) db.insertTitle(edittext, "Title2");
					else db.updateTitle(titleid, edittext, "Title2");
					db.close();
					new RestartService().Deck(getApplicationContext(), "2");
				}
				if(areaNum.equals("3")){
					if(titleid == 0) db.insertTitle(edittext, "Title3");
					else db.updateTitle(titleid, edittext, "Title3");
					db.close();
					new RestartService().Deck(getApplicationContext(), "3");
				}
				if(areaNum.equals("4")){
					if(titleid == 0) db.insertTitle(edittext, "Title4");
					else db.updateTitle(titleid, edittext, "Title4");
					db.close();
					new RestartService().Deck(getApplicationContext(), "4");
				}
				if(areaNum.equals("5")){
					if(titleid == 0) db.insertTitle(edittext, "Title5");
					else db.updateTitle(titleid, edittext, "Title5");
					db.close();
					new RestartService().Deck(getApplicationContext(), "5");
				}
				if(areaNum.equals("6")){
					if(titleid == 0) db.insertTitle(edittext, "Title6");
					else db.updateTitle(titleid, edittext, "Title6");
					db.close();
					new RestartService().Deck(getApplicationContext(), "6");
				}
				// Finishes whether or not a branch matched.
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
