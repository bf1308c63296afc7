/*
 * Single-method callback receiving an int event type and an untyped data object.
 */
package com.evveno.vipiao.viewbinder;

public interface ViewBinderListener {

    public void resovleListenerEvent(int type, Object data);
}
