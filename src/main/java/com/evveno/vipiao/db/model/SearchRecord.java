/*
 * Plain holder for one search-history row: id, keyword and timestamp.
 */
package com.evveno.vipiao.db.model;

public class SearchRecord
{
	/**
	 * 搜索记录唯一id
	 */
	public int recordId;

	/**
	 * 关键字
	 */
	public String keyword;

	/**
	 * 搜索记录更新的时间戳
	 */
	public long timestamp;

}
