/*
 * Process-wide mutable lists in static fields; every caller reads and changes the same instances.
 */
package com.evveno.vipiao.store;

import com.evveno.vipiao.model.StarModel;

import java.util.ArrayList;
import java.util.List;

public class CachedLists {
	public static List<String> cachedStrings = new ArrayList<String>();
	public static List<StarModel> cachedStarModels = new ArrayList<StarModel>();

}
