/*
 * Saves push messages per user into push_msg_info in PushMsgInfo.db and reads them back as
 * PushMsgDbModel lists in the model's own ordering. A single instance is built from the
 * application context. Unlike the comment DAO, its methods are not synchronized. Each method opens
 * a database from the helper and closes it before returning.
 */
package com.evveno.vipiao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.PushMsgDbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushMsgDao
{
	private static PushMsgDao instance;
	private PushMsgDbHelper helper;
	
	
	// The passed context is ignored; the application context is used instead.
	public static synchronized PushMsgDao getInstance(Context mContext)
	{
		if(instance == null)
			instance = new PushMsgDao(VipiaoApplication.getContext());
		return instance;
	}
	
	
	private PushMsgDao(Context context)
	{
		helper = new PushMsgDbHelper(context, "PushMsgInfo.db", null, 1);
	}
	

	/**
	 * Every call inserts a new row; nothing is replaced.
	 */
	public void saveMessage(String userId, String title, String message, String action, String param, String isRead, String pushTime)
	{
		SQLiteDatabase database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("msg_title", title);
		values.put("msg_content", message);
		values.put("action", action);
		values.put("param", param);
		values.put("is_read", isRead);
		values.put("push_time", pushTime);
		database.insert("push_msg_info", "_id", values);
		database.close();
	}

	public List<PushMsgDbModel> queryMessages(String userId)
	{
		List<PushMsgDbModel> list = new ArrayList<PushMsgDbModel>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("push_msg_info", null, " user_id =?", new String[]{userId},
				null, null, null);
		while (cursor.moveToNext())
		{
			PushMsgDbModel model = new PushMsgDbModel();
			// Index 0 is _id because a null column list returns the table's columns in creation
			// order, where _id comes first.
			model.setMessageDbId(cursor.getInt(0));
			model.setTitle(cursor.getString(cursor.getColumnIndex("msg_title")));
			model.setMessage(cursor.getString(cursor.getColumnIndex("msg_content")));
			model.setAction(cursor.getString(cursor.getColumnIndex("action")));
			model.setParam(cursor.getString(cursor.getColumnIndex("param")));
			model.setIsRead(cursor.getString(cursor.getColumnIndex("is_read")));
			model.setPushTime(cursor.getString(cursor.getColumnIndex("push_time")));
			list.add(model);
		}
		// The order comes from PushMsgDbModel's compareTo, not from the query; lists of zero or
		// one row are left as read.
		if(list.size() > 1)
			Collections.sort(list);
		cursor.close();
		db.close();
		return list;
	}
	
	
	
	public void markRead(int id , String isRead)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("is_read", isRead);
		// The int id is matched as text against _id; the user is not part of the filter.
		db.update("push_msg_info", values, " _id =?", new String[]{id+""});
		db.close();
	}
	

	
}
