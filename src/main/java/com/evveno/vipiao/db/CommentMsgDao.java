/*
 * Stores comment notifications per user in the comment_msg_info table of CommentMsgInfo.db and
 * reads them back as pages of CommentMsgDbModel. One instance is shared process-wide, built from
 * the application context, and its data methods are synchronized on it so calls run one at a time.
 * Each method gets its database from CommentMsgDbHelper. All but saveComment and countComments
 * close it when done, while saveComment keeps its handle in a field for close().
 */
package com.evveno.vipiao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.CommentMsgDbModel;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgDao
{
	/**
	 * Lazily created singleton, held for the life of the process.
	 */
	private static CommentMsgDao instance;
	/**
	 * Set only by saveComment; close() acts on whatever handle it last stored.
	 */
	private SQLiteDatabase database;
	private CommentMsgDbHelper helper;
	
	
	// The passed context is ignored; the application context is used instead.
	public static synchronized CommentMsgDao getInstance(Context mContext)
	{
		// Synchronized, so two threads cannot each create an instance.
		if(instance == null)
			instance = new CommentMsgDao(VipiaoApplication.getContext());
		return instance;
	}
	
	
	private CommentMsgDao(Context context)
	{
		// Schema version 1; the helper creates the table on first open.
		helper = new CommentMsgDbHelper(context, "CommentMsgInfo.db", null, 1);
	}
	
	public void close()
	{
		if (database != null)
			database.close();
	}
	
	
	public synchronized void saveComment(String userId, String commentMsgId, String commenterId,
			String barId, String postId, String type, String commenterNickName,
			String commenterHeardUrl, String commentText, String commentTime,
			String postText, String postImageUrl, String postCreateAt, String isRead)
	{
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("comment_msg_id", commentMsgId);
		values.put("commenter_id", commenterId);
		values.put("bar_id", barId);
		values.put("post_id", postId);
		values.put("post_type", type);
		values.put("commenter_nick_name", commenterNickName);
		values.put("commenter_heard_url", commenterHeardUrl);
		values.put("comment_text", commentText);
		values.put("comment_time", commentTime);
		values.put("post_text", postText);
		values.put("post_image_url", postImageUrl);
		values.put("post_create_at", postCreateAt);
		values.put("is_read", isRead);
		// Each call adds a new row, even for a repeated commentMsgId; insert returns -1 on failure
		// and that result is dropped.
		database.insert("comment_msg_info", "_id", values);
		
	}

	
	public synchronized List<CommentMsgDbModel> queryComments(String userId , int page , int pageSize)
	{
		List<CommentMsgDbModel> list = new ArrayList<CommentMsgDbModel>();
		SQLiteDatabase db = helper.getReadableDatabase();
		
		// page is 1-based: page 3 with pageSize 10 gives start 20 and LIMIT "20,10", i.e. skip 20
		// rows and take 10.
		int start = (page-1) * pageSize;
		String startInfo = start+","+pageSize; 
		
		// Only this user's rows, newest first by autoincrement id.
		Cursor cursor = db.query("comment_msg_info", null, " user_id =?", new String[]{userId},
				null, null, "_id desc", startInfo);
		while (cursor.moveToNext())
		{
			CommentMsgDbModel model = new CommentMsgDbModel();
			// Columns are located by name, so their order in the schema does not matter here.
			model.setComment_db_id(cursor.getInt(cursor.getColumnIndex("_id")));
			model.setComment_msg_id(cursor.getString(cursor.getColumnIndex("comment_msg_id")));
			model.setCommenter_id(cursor.getString(cursor.getColumnIndex("commenter_id")));
			model.setBar_id(cursor.getString(cursor.getColumnIndex("bar_id")));
			model.setPost_id(cursor.getString(cursor.getColumnIndex("post_id")));
			model.setPost_type(cursor.getString(cursor.getColumnIndex("post_type")));
			model.setCommenter_nick_name(cursor.getString(cursor.getColumnIndex("commenter_nick_name")));
			model.setCommenter_heard_url(cursor.getString(cursor.getColumnIndex("commenter_heard_url")));
			model.setComment_text(cursor.getString(cursor.getColumnIndex("comment_text")));
			model.setComment_time(cursor.getString(cursor.getColumnIndex("comment_time")));
			model.setPost_text(cursor.getString(cursor.getColumnIndex("post_text")));
			model.setPost_image_url(cursor.getString(cursor.getColumnIndex("post_image_url")));
			model.setPost_create_at(cursor.getString(cursor.getColumnIndex("post_create_at")));
			model.setIs_read(cursor.getString(cursor.getColumnIndex("is_read")));
			list.add(model);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	
	
	public synchronized int countComments(String userId)
	{
		Cursor cursor = helper.getReadableDatabase().query("comment_msg_info", null, " user_id =?", new String[]{userId},
				null, null, null);
		int count = 0;
		// getCount is read only after moveToNext succeeds, so an empty result gives 0 and any
		// other gives the full row count.
		if(cursor.moveToNext())
			count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	
	/**
	 * Updates one row, matching both the owner and the _id passed as a string; a mismatched user
	 * updates nothing.
	 */
	public synchronized void markRead(String userId , String id , String isRead)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("is_read", isRead);
		db.update("comment_msg_info", values, "user_id =? and _id=?", new String[]{userId, id});
		db.close();
	}
	
	public synchronized void markAllRead(String userId)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The read flag is the string "1" for every row of this user.
		values.put("is_read", "1");
		db.update("comment_msg_info", values, "user_id =?", new String[]{userId});
		db.close();
	}
	
	
	public synchronized void deleteByUser(String userId)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every comment row of the user.
		db.delete("comment_msg_info", "user_id =?", new String[]{userId});
		db.close();
	}

	
}
