/*
 * Creates the comment_msg_info table that CommentMsgDao reads and writes, with an autoincrement
 * _id and a text column for each field.
 */
package com.evveno.vipiao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommentMsgDbHelper extends SQLiteOpenHelper
{

	public CommentMsgDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// SQLite does not enforce varchar lengths, so values longer than 25 characters are stored
		// whole.
		String createTable = "create table comment_msg_info"
				+ "(_id integer primary key autoincrement,"
				+ "user_id varchar(25),"
				+ "comment_msg_id varchar(25),"
				+ "commenter_id varchar(25),"
				+ "bar_id varchar(25),"
				+ "post_id varchar(25),"
				+ "post_type varchar(25),"
				+ "commenter_nick_name varchar(25),"
				+ "commenter_heard_url varchar(25),"
				+ "comment_text varchar(25),"
				+ "comment_time varchar(25),"
				+ "post_text varchar(25),"
				+ "post_image_url varchar(25),"
				+ "post_create_at varchar(25),"
				+ "is_read varchar(25))";
		db.execSQL(createTable);
	}

	/**
	 * Empty, so raising the version passed by CommentMsgDao leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

}
