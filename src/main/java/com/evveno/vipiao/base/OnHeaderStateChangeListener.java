/*
 * Callback that receives a header's visibility as a boolean.
 */
package com.evveno.vipiao.base;

public interface OnHeaderStateChangeListener {

    void isHeaderVisible(boolean visible);
}
