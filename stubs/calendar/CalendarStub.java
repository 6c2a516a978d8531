/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which the
 * Robolectric host does not have. It keeps the rows inserted into calendars and events in an
 * in-memory SQLite database and answers queries from them with the projection and selection as
 * given. The tests and the start class register it; the app never ships it.
 */
package calendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarStub extends ContentProvider {
	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table calendars (_id integer primary key autoincrement, name text, visible text);");
		db.execSQL("create table events (_id integer primary key autoincrement, calendar_id integer, title text, "
				+ "dtstart integer, dtend integer, calendar_color text, rrule text, allDay text);");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(uri.getLastPathSegment(), null, values);
		return Uri.withAppendedPath(uri, Long.toString(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(uri.getLastPathSegment(), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
