/*
 * True when b is null or not equal to a, so two nulls count as different.
 */
package com.evveno.vipiao.utils;

public class StringUtils2 {
    public static boolean isDifferent(String a, String b) {
        if (b == null) {
            return true;
        }

        if (!b.equals(a)) {
            return true;
        }
        return false;
    }
}
