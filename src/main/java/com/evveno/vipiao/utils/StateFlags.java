/*
 * One global mutable boolean, false until a caller sets it.
 */
package com.evveno.vipiao.utils;

public class StateFlags {
    public static boolean enabled = false;
}
