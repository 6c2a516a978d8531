/*
 * Lists the stored notes and routes creating, editing, re-iconing and deleting them. fillData
 * queries every note through SQLiteNotesHelper and binds the icon and title columns to each row
 * with NotesListAdapter; it runs again after each change. The new-note button and row taps start
 * NewEditor, and the context menu's Change Icon starts ChangeIcon. Each launch passes the
 * "notetype" extra plus, for an existing row, its id, title, body and icon. onActivityResult then
 * creates or updates the row from the returned extras, chosen by request code.
 */
package com.selrotia.ondeck.free;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selrotia.ondeck.free.adapters.NotesListAdapter;
import com.selrotia.ondeck.free.sql.SQLiteNotesHelper;

import java.io.ByteArrayOutputStream;

public class OpenNotes extends ListActivity {
	
	SQLiteNotesHelper mDbHelper;
	String notetype;
	/**
	 * Kept so onListItemClick can read the tapped row; each fillData call replaces it.
	 */
	Cursor mNotesCursor;
	Button newnote;
	
	// Activity request codes
	final int ACTIVITY_CREATE=0;
    /**
     * Request codes let onActivityResult tell which launched activity is returning.
     */
    final int ACTIVITY_EDIT=1;
    final int ACTIVITY_EDIT_ICON=2;
    
    // Menu item ids
    final int INSERT_ID=Menu.FIRST;
    /**
     * Menu.FIRST is 1, so these ids are 2 and 3.
     */
    final int DELETE_ID=Menu.FIRST + 1;
    final int ICON_ID=Menu.FIRST + 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notetype = this.getIntent().getStringExtra("notetype");
		this.setContentView(R.layout.notes_list);

		mDbHelper = new SQLiteNotesHelper(this);
		newnote = (Button) findViewById(R.id.newtext);
		newnote.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createNote();
			}
		});
		// The database must be open before fillData queries it.
		mDbHelper.open();
		fillData();
		// Registering the list makes a long press on a row open the context menu built below.
		registerForContextMenu(getListView());
	}
	
	@Override
	 public void onBackPressed() {
		mDbHelper.close();
		this.finish();
	}
	
	private void fillData() {
		mNotesCursor = mDbHelper.fetchAllNotes();
		// Ties the cursor to the activity lifecycle so the activity deactivates and closes it.
		startManagingCursor(mNotesCursor);
		// from and to pair by index: the noteIcon column fills image1 and the title column fills
		// text1.
		String[] from = new String[] { "noteIcon", "title" };
		int[] to = new int[] { R.id.image1, R.id.text1 };
		NotesListAdapter noteadapInstance = new NotesListAdapter(this, R.layout.notes_row,
				mNotesCursor, from, to);
		setListAdapter(noteadapInstance);
	}
	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0,ICON_ID,0,"Change Icon");
		menu.add(0,DELETE_ID,0,"Delete");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.id is the row id of the long-pressed item, used as the database key below.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId()) {
			case DELETE_ID:
				mDbHelper.deleteNote(info.id);
				// Requeries so the deleted row disappears from the list.
				fillData();
				break;
			case ICON_ID:
				// This cursor is not managed, so it is closed explicitly once its title, body and
				// icon have been copied into the intent.
				Cursor iNotesCursor = mDbHelper.fetchNote(info.id);
				Intent i = new Intent(this, ChangeIcon.class);
				i.putExtra("notetype", notetype);
				i.putExtra(SQLiteNotesHelper.KEY_ROWID, info.id);
				i.putExtra(SQLiteNotesHelper.KEY_TITLE, iNotesCursor.getString(iNotesCursor.getColumnIndexOrThrow(SQLiteNotesHelper.KEY_TITLE)));
				i.putExtra(SQLiteNotesHelper.KEY_BODY, iNotesCursor.getString(iNotesCursor.getColumnIndexOrThrow(SQLiteNotesHelper.KEY_BODY)));
				i.putExtra(SQLiteNotesHelper.KEY_NOTE_ICON, iNotesCursor.getBlob(iNotesCursor.getColumnIndexOrThrow(SQLiteNotesHelper.KEY_NOTE_ICON)));
				iNotesCursor.close();
				startActivityForResult(i, ACTIVITY_EDIT_ICON);
		}
		return super.onContextItemSelected(item);
	}

	private void createNote() {
		Intent i = new Intent(this, NewEditor.class);
		i.putExtra("notetype", notetype);
		startActivityForResult(i, ACTIVITY_CREATE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Cursor c = mNotesCursor;
		// Moves the shared cursor to the tapped position so the reads below come from that row.
		c.moveToPosition(position);
		Intent i = new Intent(this, NewEditor.class);
		i.putExtra("notetype", notetype);
		i.putExtra(SQLiteNotesHelper.KEY_ROWID, id);
		i.putExtra(SQLiteNotesHelper.KEY_TITLE, c.getString(c.getColumnIndexOrThrow(SQLiteNotesHelper.KEY_TITLE)));
		i.putExtra(SQLiteNotesHelper.KEY_BODY, c.getString(c.getColumnIndexOrThrow(SQLiteNotesHelper.KEY_BODY)));
		i.putExtra(SQLiteNotesHelper.KEY_NOTE_ICON, c.getBlob(c.getColumnIndexOrThrow(SQLiteNotesHelper.KEY_NOTE_ICON)));
		startActivityForResult(i, ACTIVITY_EDIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent means the child finished without setting a result, so nothing is stored.
		if(intent!=null){
			Bundle extras = intent.getExtras();
	
			switch(requestCode) {
			case ACTIVITY_CREATE:
				String title = extras.getString(SQLiteNotesHelper.KEY_TITLE);
				String body = extras.getString(SQLiteNotesHelper.KEY_BODY);
				// New notes get the bundled icon_1 drawable, encoded as PNG bytes; the quality
				// value of 100 does not affect lossless PNG.
				Drawable note_icon = this.getResources().getDrawable(R.drawable.icon_1);
				Bitmap icon = ((BitmapDrawable) note_icon).getBitmap();
			    ByteArrayOutputStream stream = new ByteArrayOutputStream();
			    icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
			    byte[] startIcon = stream.toByteArray();
				// A note is created only when both title and body are non-empty. For example, the
				// default title with an empty body is discarded.
				if((!title.isEmpty())&&(!body.isEmpty())) {
					mDbHelper.createNote(title, body, startIcon);
					fillData();
				}
				break;
			case ACTIVITY_EDIT:
				Long nmRowId = extras.getLong(SQLiteNotesHelper.KEY_ROWID);
				if (nmRowId != null) {
					String etitle = extras.getString(SQLiteNotesHelper.KEY_TITLE);
					String ebody = extras.getString(SQLiteNotesHelper.KEY_BODY);
					byte[] passedicon = extras.getByteArray(SQLiteNotesHelper.KEY_NOTE_ICON);
					// Writes the edited title, body and the icon passed through the editor back to
					// the same row.
					mDbHelper.updateNote(nmRowId, etitle, ebody, passedicon);
				}
				fillData();
				break;
			case ACTIVITY_EDIT_ICON:
				Long mRowId = extras.getLong(SQLiteNotesHelper.KEY_ROWID);
				if (mRowId != null) {
					String editTitle = extras.getString(SQLiteNotesHelper.KEY_TITLE);
					String editBody = extras.getString(SQLiteNotesHelper.KEY_BODY);
					byte[] newIcon = extras.getByteArray(SQLiteNotesHelper.KEY_NOTE_ICON);
					// Same update as the edit case, but with the icon chosen in ChangeIcon.
					mDbHelper.updateNote(mRowId, editTitle, editBody, newIcon);
				}
				fillData();
			}
		}
		mDbHelper.close();
		this.finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the database helper when the activity is destroyed.
		mDbHelper.close();
	}
}
