package com.selrotia.ondeck.free.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The deck titles shown above each deck, one shared database for all six decks. Callers read the
 * columns by index: 0 _id, 1 title, 2 key "Title1" to "Title6".
 */
public class SQLiteDeckTitleHelper {

	private static final String KEY_ROWID = "_id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_KEY = "titlekey";

	private static final String DATABASE_NAME = "decktitles";
	private static final String DATABASE_TABLE = "titles";

	private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " ("
			+ KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_TITLE + " TEXT, "
			+ KEY_KEY + " TEXT);";

	private final TableOpenHelper mDbHelper;
	private SQLiteDatabase mDb;

	public SQLiteDeckTitleHelper(Context context) {
		mDbHelper = new TableOpenHelper(context, DATABASE_NAME, DATABASE_CREATE);
	}

	// Opens the database, creating its table if needed. Can be called again after close.
	public SQLiteDeckTitleHelper open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Safe to call more than once, or without a successful open.
	public void close() {
		mDbHelper.close();
	}

	// Every title row, oldest first, so when two rows share a key the later one is read last.
	public Cursor getAllTitles() {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_TITLE, KEY_KEY },
				null, null, null, null, KEY_ROWID);
	}

	// Returns the new row id, or -1 on failure.
	public long insertTitle(String title, String key) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_KEY, key);
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	// Returns true when a row with this id was changed.
	public boolean updateTitle(long rowId, String title, String key) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_KEY, key);
		return mDb.update(DATABASE_TABLE, values, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}
}
