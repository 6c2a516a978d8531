package com.selrotia.ondeck.free.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The slots of one deck. Each deck has its own database file: "hotitems" for area "1" and
 * "hotitems2" to "hotitems6" for the others, which is the file Home deletes to clear a deck.
 * Callers read the columns by index: 0 _id, 1 name, 2 PNG icon, 3 slot key "B1" to "B15".
 */
public class SQLiteDeckHelper {

	private static final String KEY_ROWID = "_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_ICON = "icon";
	private static final String KEY_BUTTON = "button";

	private static final String DATABASE_TABLE = "items";

	private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " ("
			+ KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_NAME + " TEXT, "
			+ KEY_ICON + " BLOB, "
			+ KEY_BUTTON + " TEXT);";

	// Column order of every cursor returned here.
	private static final String[] COLUMNS = { KEY_ROWID, KEY_NAME, KEY_ICON, KEY_BUTTON };

	private final TableOpenHelper mDbHelper;
	private SQLiteDatabase mDb;

	public SQLiteDeckHelper(Context context, String area) {
		// Deck 1 keeps the unsuffixed name, decks 2 to 6 append their number.
		String name = "1".equals(area) ? "hotitems" : "hotitems" + area;
		mDbHelper = new TableOpenHelper(context, name, DATABASE_CREATE);
	}

	/**
	 * Opens the deck's database, creating its table if needed. Can be called again after close.
	 */
	public SQLiteDeckHelper open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Safe to call more than once, or without a successful open.
	public void close() {
		mDbHelper.close();
	}

	// Every slot row, oldest first, so when two rows share a key the later one is read last.
	public Cursor getAllTitles() {
		return mDb.query(DATABASE_TABLE, COLUMNS, null, null, null, null, KEY_ROWID);
	}

	// The one row with this id; the cursor is left before it for the caller to move.
	public Cursor getTitles(long rowId) {
		return mDb.query(DATABASE_TABLE, COLUMNS, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
	}

	// Returns the new row id, or -1 on failure.
	public long insertTitle(String name, byte[] icon, String button) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_ICON, icon);
		values.put(KEY_BUTTON, button);
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	// Returns true when a row with this id was changed.
	public boolean updateTitle(long rowId, String name, byte[] icon, String button) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_ICON, icon);
		values.put(KEY_BUTTON, button);
		return mDb.update(DATABASE_TABLE, values, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}

	// Returns true when a row with this id was removed.
	public boolean deleteTitle(long rowId) {
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}
}
