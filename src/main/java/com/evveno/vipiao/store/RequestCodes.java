/*
 * Integer request codes for screens started for a result, each matched against the code that comes
 * back.
 */
package com.evveno.vipiao.store;

public class RequestCodes {
	/**
	 * Every value in this class is distinct, so one result handler can tell any two apart.
	 */
	public static final int ADD_COUPON_REQUEST = 101;
	public static final int ATTACH_VOUCHER = 102;
	public static final int FETCH_VOUCHERS = 103;
	public static final int ORDER_DETAILS = 104;
	/**
	 * This code breaks the 10x numbering and differs from ORDER_DETAILS (104), so a handler must
	 * test for each one separately.
	 */
	public static final int REQUEST_ORDER_DETAILS = 1;
	public static final int REQUEST_BIND_ID_CARD = 106;
	public static final int REQUEST_EMAIL = 107;
	public static final int REQUEST_NICKNAME = 108;
	public static final int REQUEST_PICK_PHOTO = 109;
	public static final int REQUEST_SEX = 110;
	public static final int REQUEST_SIGN = 111;
}
