package com.evveno.vipiao.im.sample;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiles (nick and avatar) that chat shows for the app's users, by user id. An entry is removed
 * when the user changes the profile, so that chat asks for it again.
 */
public class UserProfileSampleHelper {
	public static final Map<String, IYWContact> PROFILE_CACHE = new ConcurrentHashMap<String, IYWContact>();
}
