/*
 * Keeps a search-keyword history in the SearchRecord table, one row per keyword. The constructor
 * opens a writable database that every method shares until close() is called.
 */
package com.evveno.vipiao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evveno.vipiao.db.model.SearchRecord;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordDao
{
	private SearchRecordDbHelper searchHelper;
	private SQLiteDatabase database ;
	
	
	public SearchRecordDao(Context context)
	{
		searchHelper = new SearchRecordDbHelper(context);
		database = searchHelper.getWritableDatabase();
	}
	
	
	public void saveRecord(SearchRecord record)
	{
		// Delete and insert run in one transaction; if either throws, endTransaction without
		// setTransactionSuccessful rolls both back and the old row survives.
		database.beginTransaction();
		try 
		{
			// Quotes are doubled for the SQL literal, e.g. it's becomes 'it''s'; a null keyword
			// throws here.
			String where = "DELETE FROM SearchRecord"
					+ " WHERE key='"+record.keyword.replace("'", "''")+"'" ;
			database.execSQL(where);
			// null lets SQLite assign _id; the long timestamp is stored as text under the column's
			// TEXT type.
			database.execSQL("INSERT INTO SearchRecord"
					+ " VALUES(null, ?, ?)", new Object[]{record.keyword,record.timestamp});
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
	}
	
	

	private Cursor queryAllRecords()
	{
		// time is TEXT, so ordering compares strings; timestamps with the same number of digits
		// sort as numbers.
		String query = "SELECT * FROM SearchRecord"
				+ " ORDER BY time DESC";
				
		return database.rawQuery(query, null);
	}
	
	
	
	public void delete(String key)
	{
		String delete = "DELETE FROM SearchRecord"
				+ " WHERE key=?" ;
		database.execSQL(delete, new Object[]{key});
	}
	
	
	public void clear()
	{
		String delete = "DELETE FROM SearchRecord";
		database.execSQL(delete);
	}
	
	
	
	public List<SearchRecord> getAll()
	{
		List<SearchRecord> list = new ArrayList<SearchRecord>();
		Cursor cursor = queryAllRecords();
		while (cursor.moveToNext())
		{
			SearchRecord record = new SearchRecord();
			record.recordId = cursor.getInt(cursor.getColumnIndex("_id"));
			record.keyword = cursor.getString(cursor.getColumnIndex("key"));
			// Throws NumberFormatException if a stored time is not a decimal long.
			record.timestamp = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
			 list.add(record);
		}
		cursor.close();
		return list;
	}

	
	public void close()
	{
		database.close();
	}
}
