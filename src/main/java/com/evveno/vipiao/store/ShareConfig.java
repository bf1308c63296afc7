package com.evveno.vipiao.store;

public class ShareConfig {
	// What the share sheet that is about to open shares: its type (4 = a fandom post) and ids.
	public static int shareType;
	public static String postId;
	public static String shareObjectId;
}
