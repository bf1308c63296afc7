/*
 * Computes an MD5 digest of a string and returns it as lowercase hexadecimal, two characters per
 * byte, so a digest always yields 32 characters.
 */
package com.evveno.vipiao.utils.wxpayutils;

import java.security.MessageDigest;

public class Md5Utils {

	private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7","8", "9", "a", "b", "c", "d", "e", "f" };

	private static String toHex(byte [] bytes){
		StringBuffer ret = new StringBuffer();
		for (int i=0; i<bytes.length; i++){
			ret.append(toHexPair(bytes[i]));
		}
		return ret.toString();
	}

	/**
	 * Java bytes are signed, so negative values are shifted into 0..255 before splitting into high
	 * and low nibbles; for example byte -1 becomes 255, giving 15 and 15, so "ff", and byte 26
	 * gives 1 and 10, so "1a".
	 */
	private static String toHexPair(byte b)
	{
		int d1, d2;
		int d = b;

		if (d < 0)
			d += 256;

		d1 = d / 16;
		d2 = d % 16;

		return (hexDigits[d1] + hexDigits[d2]);
	}
	public static String md5(String str, String code){
		String encodeStr = null;
		try{
			encodeStr = new String(str);
			MessageDigest digest = MessageDigest.getInstance("MD5");

			// A null or empty charset name encodes with the platform default charset; otherwise
			// the named charset is used.
			if (code == null || "".equals(code)){
				encodeStr = toHex(digest.digest(encodeStr.getBytes()));
			} else {
				encodeStr = toHex(digest.digest(encodeStr.getBytes(code)));
			}
		} catch(Exception e)
		{
		}
		return encodeStr;
	}
}
