package com.evveno.vipiao.store;

import android.os.Environment;

public class AppConstants {
	// Folder where the IM (OpenIM) SDK keeps its cached pictures and profiles; the settings page
	// measures and clears it together with the app cache.
	public static String ALI_CACHE_DIR = Environment.getExternalStorageDirectory() + "/Android/data/com.evveno.vipiao/aliim";
}
