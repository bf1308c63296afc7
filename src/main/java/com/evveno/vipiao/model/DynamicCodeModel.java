/*
 * Wraps a DynamicCodeData that holds one teleNo string in the public data field, which can be read
 * directly or through getData().
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class DynamicCodeModel extends BaseModel implements Serializable {
	public DynamicCodeData data;

	public DynamicCodeData getData() {
		return data;
	}

	public void setData(DynamicCodeData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Appends the superclass's toString after this model's own text, so the output also
		// carries whatever BaseModel prints.
		return "DynamicCodeModel{" +
				"data=" + data +
				"} " + super.toString();
	}

	/**
	 * Being a non-static inner class, DynamicCodeData can only be created through an outer
	 * DynamicCodeModel instance.
	 */
	public class DynamicCodeData implements Serializable{
		private String teleNo;

		public String getTeleNo() {
			return teleNo;
		}

		public void setTeleNo(String teleNo) {
			this.teleNo = teleNo;
		}

		@Override
		public String toString() {
			return "DynamicCodeData{" +
					"teleNo='" + teleNo + '\'' +
					'}';
		}
	}
}
