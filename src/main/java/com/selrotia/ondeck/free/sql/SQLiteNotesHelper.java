package com.selrotia.ondeck.free.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The notes listed by OpenNotes. The keys double as the extras names passed between OpenNotes,
 * NewEditor and ChangeIcon, and OpenNotes maps the columns to views by these names.
 */
public class SQLiteNotesHelper {

	public static final String KEY_ROWID = "_id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_BODY = "body";
	public static final String KEY_NOTE_ICON = "noteIcon";

	private static final String DATABASE_NAME = "notes";
	private static final String DATABASE_TABLE = "notes";

	private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " ("
			+ KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_TITLE + " TEXT, "
			+ KEY_BODY + " TEXT, "
			+ KEY_NOTE_ICON + " BLOB);";

	// Column order of every cursor returned here. The list adapter needs _id.
	private static final String[] COLUMNS = { KEY_ROWID, KEY_TITLE, KEY_BODY, KEY_NOTE_ICON };

	private final TableOpenHelper mDbHelper;
	private SQLiteDatabase mDb;

	public SQLiteNotesHelper(Context context) {
		mDbHelper = new TableOpenHelper(context, DATABASE_NAME, DATABASE_CREATE);
	}

	// Opens the database, creating its table if needed. Can be called again after close.
	public SQLiteNotesHelper open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Safe to call more than once; OpenNotes closes both on leaving and in onDestroy.
	public void close() {
		mDbHelper.close();
	}

	// Every note, oldest first.
	public Cursor fetchAllNotes() {
		return mDb.query(DATABASE_TABLE, COLUMNS, null, null, null, null, KEY_ROWID);
	}

	// The note with this id. The cursor is already on its row, so it can be read without moving.
	public Cursor fetchNote(long rowId) throws SQLException {
		Cursor cursor = mDb.query(DATABASE_TABLE, COLUMNS, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	// Returns the new row id, or -1 on failure.
	public long createNote(String title, String body, byte[] icon) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_BODY, body);
		values.put(KEY_NOTE_ICON, icon);
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	// Returns true when a note with this id was changed.
	public boolean updateNote(long rowId, String title, String body, byte[] icon) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_BODY, body);
		values.put(KEY_NOTE_ICON, icon);
		return mDb.update(DATABASE_TABLE, values, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}

	// Returns true when a note with this id was removed.
	public boolean deleteNote(long rowId) {
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}
}
