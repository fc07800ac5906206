/*
 * Opens the SQLite database named in MCRMdb, creating its recordings and settings tables on first
 * open and rebuilding both when the stored version is older.
 */
package com.jalsavio.android.callrecordinglite.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MCRMDataBaseHelper extends SQLiteOpenHelper{

	public MCRMDataBaseHelper(Context context) {
		super(context, MCRMdb.DATABASE_NAME, null, MCRMdb.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MCRMdb.R_CREATE);
		db.execSQL(MCRMdb.T_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {		
		// An upgrade drops every row in both tables before recreating them empty.
		db.execSQL("DROP TABLE IF EXISTS record_list_lite");
		db.execSQL("DROP TABLE IF EXISTS record_setting_lite");
		onCreate(db);
	}	
}
