/*
 * Callback that hands the ShareModel of a clicked share item to its handler.
 */
package com.evveno.vipiao.interfaceclass;

import com.evveno.vipiao.model.ShareModel;

public interface OnWbClickListener {

	public void onClick(ShareModel model);
	
}
