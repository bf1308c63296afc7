/*
 * Creates the SearchRecord table with an autoincrement _id and TEXT key and time columns.
 */
package com.evveno.vipiao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchRecordDbHelper extends SQLiteOpenHelper
{

	public SearchRecordDbHelper(Context context)
	{
		super(context, "SuperLive.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE SearchRecord (")
				.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
				.append("key TEXT,")
				.append("time TEXT)") ;
		db.execSQL(buffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrading drops the table, so the whole search history is lost before the table is
		// recreated.
		db.execSQL("DROP TABLE IF EXISTS SearchRecord");
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

	

}
