/*
 * Callback that reports a single boolean result through resrlt.
 */
package com.evveno.vipiao.interfaceclass;

public interface OnWeiboRepeatListener {
	
	public void resrlt(boolean b);

}
