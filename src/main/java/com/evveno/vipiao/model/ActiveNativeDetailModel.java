/*
 * Response wrapper carrying a single ActiveNativeItemModel as its data.
 */
package com.evveno.vipiao.model;

public class ActiveNativeDetailModel extends BaseModel {
	
	private ActiveNativeItemModel data;

	public ActiveNativeItemModel getData() {
		return data;
	}

	public void setData(ActiveNativeItemModel data) {
		this.data = data;
	}
}
