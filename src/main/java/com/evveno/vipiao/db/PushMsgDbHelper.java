/*
 * Creates push_msg_info, the table PushMsgDao uses, with an autoincrement _id and text columns.
 */
package com.evveno.vipiao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushMsgDbHelper extends SQLiteOpenHelper
{

	public PushMsgDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String createTable = "create table push_msg_info"
				+ "(_id integer primary key autoincrement,"
				+ "user_id varchar(15),"
				+ "push_time varchar(25),"
				+ "msg_title varchar(15),"
				+ "msg_content varchar(15),"
				+ "action varchar(15),"
				+ "param varchar(20),"
				+ "is_read varchar(15))";
		db.execSQL(createTable);
	}

	/**
	 * Does nothing, so any later version number keeps the existing table as created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

}
