package com.evveno.vipiao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evveno.vipiao.VipiaoApplication;

/**
 * Unread state over both message stores: the push messages (PushMsgInfo.db) and the comment
 * messages (CommentMsgInfo.db). A row is read once its is_read is "1".
 */
public class MessageDbManager
{
	private static MessageDbManager instance;
	private final PushMsgDbHelper pushHelper;
	private final CommentMsgDbHelper commentHelper;

	// As in the DAOs, the application context is used.
	public static synchronized MessageDbManager getInstance(Context mContext)
	{
		if (instance == null)
			instance = new MessageDbManager(VipiaoApplication.getContext());
		return instance;
	}

	private MessageDbManager(Context context)
	{
		pushHelper = new PushMsgDbHelper(context, "PushMsgInfo.db", null, 1);
		commentHelper = new CommentMsgDbHelper(context, "CommentMsgInfo.db", null, 1);
	}

	/** True when the user has a push or comment message not yet read; false with no user. */
	public synchronized boolean hasUnreadMessage(String userId)
	{
		if (userId == null || userId.isEmpty())
			return false;
		return countUnread(pushHelper, "push_msg_info", userId) > 0
				|| countUnread(commentHelper, "comment_msg_info", userId) > 0;
	}

	private int countUnread(SQLiteOpenHelper helper, String table, String userId)
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + table
				+ " where user_id = ? and (is_read is null or is_read <> ?)", new String[]{userId, "1"});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
