package com.evveno.vipiao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that a later screen reaches back to (the post a manager screen acts on).
 */
public class ActivityStack {
	public static List<Activity> activities = new ArrayList<Activity>();
}
