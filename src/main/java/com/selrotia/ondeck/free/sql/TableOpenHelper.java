package com.selrotia.ondeck.free.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one of the app's databases and creates its single table on first use. Only version 1
 * exists, so there is nothing to migrate.
 */
class TableOpenHelper extends SQLiteOpenHelper {
	private final String create;

	TableOpenHelper(Context context, String name, String create) {
		super(context, name, null, 1);
		this.create = create;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
