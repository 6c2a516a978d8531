/*
 * Edits one note's title and body and returns the result to the calling activity instead of
 * writing to the database itself. onCreate picks the theme and layout from the "notetype" extra,
 * then fills both fields from the intent extras. The options menu inserts a check or star symbol
 * at the cursor of whichever field has focus. On save, onClick packs the edited text, the
 * unchanged icon bytes and the row id into a RESULT_OK intent and finishes; the back paths finish
 * without setting a result, so the caller receives a null intent.
 */
package com.selrotia.ondeck.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.selrotia.ondeck.free.sql.SQLiteNotesHelper;

public class NewEditor extends Activity implements View.OnClickListener {

	EditText editbox1;
	EditText editbox2;
	Button saveb;
	Button backb;
	/**
	 * Row id of the note being edited, read from the extras; the save path adds it to the result
	 * only when it is non-null.
	 */
	Long mRowId;
	String title, body, notetype;
	/**
	 * Icon bytes received from the caller, carried unchanged into the result so that saving does
	 * not drop the note's icon.
	 */
	byte[] passed;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "\u2713 Add Check");
		menu.add(0, 1, 0, "\u2606 Add Star");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final Editable editableTitle = editbox1.getText();
		final Editable editableText = editbox2.getText();

		switch (item.getItemId()) {
		case 0:

			if (editbox2.isFocused()) {
				int start = editbox2.getSelectionStart();
				int end = editbox2.getSelectionEnd();
				// The selection may be made backwards, so start can exceed end; min/max order the
				// range. For a selection from 5 back to 2 this becomes replace(2, 5, ...),
				// swapping three characters for the symbol, while start == end is a plain insert.
				editableText.replace(Math.min(start, end), Math.max(start, end),
						"\u2713 ", 0, "\u2713 ".length());
			} else {
				// When the body lacks focus the symbol always goes into the title, even if the
				// title is not focused either.
				int start = editbox1.getSelectionStart();
				int end = editbox1.getSelectionEnd();
				editableTitle.replace(Math.min(start, end),
						Math.max(start, end), "\u2713 ", 0, "\u2713 ".length());
			}
			break;
		// Same as case 0, but inserts a star.
		case 1:

			if (editbox2.isFocused()) {
				int start = editbox2.getSelectionStart();
				int end = editbox2.getSelectionEnd();
				editableText.replace(Math.min(start, end), Math.max(start, end),
						"\u2606 ", 0, "\u2606 ".length());
			} else {
				int start = editbox1.getSelectionStart();
				int end = editbox1.getSelectionEnd();
				editableTitle.replace(Math.min(start, end),
						Math.max(start, end), "\u2606 ", 0, "\u2606 ".length());
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle icicle) {
		// theme depends on the note type
		notetype = this.getIntent().getStringExtra("notetype");
		// setTheme only takes effect before super.onCreate and setContentView, which is why this
		// check is separate from the layout choice at 85.
		if (notetype.equals("0")) {
			this.setTheme(android.R.style.Theme_Holo);
		} else if (notetype.equals("1")) {
			this.setTheme(android.R.style.Theme_Holo_Panel);
		}

		super.onCreate(icicle);
		// content view
		if (notetype.equals("0")) {
			setContentView(R.layout.notes_editor_full);
		} else if (notetype.equals("1")) {
			setContentView(R.layout.notes_editor);
		}

		editbox1 = (EditText) findViewById(R.id.title);
		editbox2 = (EditText) findViewById(R.id.insertdata);
		// Keeps the soft keyboard hidden when the editor opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Set data if passed
		mRowId = null;
		// Fields start cleared, so a new note with no extras gets the default title and an empty
		// body.
		title = null;
		body = null;
		passed = null;

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			title = extras.getString(SQLiteNotesHelper.KEY_TITLE);
			body = extras.getString(SQLiteNotesHelper.KEY_BODY);
			passed = extras.getByteArray(SQLiteNotesHelper.KEY_NOTE_ICON);
			mRowId = extras.getLong(SQLiteNotesHelper.KEY_ROWID);
		}

		if (title != null) {
			editbox1.setText(title);
		} else {
			// Default title for a note opened without one.
			editbox1.setText("\u2713 New Note");
		}
		if (body != null) {
			editbox2.setText(body);
		}

		// buttons
		saveb = (Button) this.findViewById(R.id.save);
		saveb.setOnClickListener(this);

		backb = (Button) this.findViewById(R.id.back);
		backb.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			Bundle bundle = new Bundle();
			bundle.putString(SQLiteNotesHelper.KEY_TITLE, editbox1.getText()
					.toString());
			bundle.putString(SQLiteNotesHelper.KEY_BODY, editbox2.getText()
					.toString());
			// For a new note this is null, because no icon extra was passed.
			bundle.putByteArray(SQLiteNotesHelper.KEY_NOTE_ICON, passed);
			if (mRowId != null) {
				bundle.putLong(SQLiteNotesHelper.KEY_ROWID, mRowId);
			}
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			// The caller reads these extras in onActivityResult to create or update the row.
			setResult(RESULT_OK, mIntent);
			this.finish();
			break;
		case R.id.back:
			this.finish();
			break;
		}
	}
	
	@Override
	 public void onBackPressed() {
		// Finishes the same way as the back button, without setting a result.
		finish();
	 }
}
