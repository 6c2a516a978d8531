package com.selrotia.ondeck.free.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Cache of the launcher apps, so the app list can be shown without querying the package manager.
 * Callers read the columns by index: 0 _id, 1 title, 2 package, 3 class name, 4 PNG icon.
 */
public class SQLiteAllApps {

	private static final String KEY_ROWID = "_id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_PACKAGE = "packagename";
	private static final String KEY_CLASS = "classname";
	private static final String KEY_ICON = "icon";

	private static final String DATABASE_NAME = "allapps";
	private static final String DATABASE_TABLE = "apps";

	private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " ("
			+ KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_TITLE + " TEXT, "
			+ KEY_PACKAGE + " TEXT, "
			+ KEY_CLASS + " TEXT, "
			+ KEY_ICON + " BLOB);";

	// Column order of every cursor returned here.
	private static final String[] COLUMNS = { KEY_ROWID, KEY_TITLE, KEY_PACKAGE, KEY_CLASS, KEY_ICON };

	private final TableOpenHelper mDbHelper;
	private SQLiteDatabase mDb;

	public SQLiteAllApps(Context context) {
		mDbHelper = new TableOpenHelper(context, DATABASE_NAME, DATABASE_CREATE);
	}

	// Opens the database, creating its table if needed. DeckSetup opens it again after each close.
	public SQLiteAllApps open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	// Safe to call more than once, or without a successful open.
	public void close() {
		mDbHelper.close();
	}

	// Every cached app, in the order they were stored.
	public Cursor fetchAllApps() {
		return mDb.query(DATABASE_TABLE, COLUMNS, null, null, null, null, KEY_ROWID);
	}

	// Every row with this title; apps sharing a label all come back.
	public Cursor fetchApp(String title) {
		return mDb.query(DATABASE_TABLE, COLUMNS, KEY_TITLE + "=?",
				new String[] { title }, null, null, KEY_ROWID);
	}

	// Returns the new row id, or -1 on failure.
	public long createApp(String title, byte[] icon, String packageName, String className) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_PACKAGE, packageName);
		values.put(KEY_CLASS, className);
		values.put(KEY_ICON, icon);
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	// Returns true when a row with this id was removed.
	public boolean deleteApp(long rowId) {
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}
}
