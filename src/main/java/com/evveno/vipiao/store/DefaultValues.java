/*
 * Holds one mutable static default count, initially 9.
 */
package com.evveno.vipiao.store;

public class DefaultValues {
	public static int defaultCount = 9;
}
