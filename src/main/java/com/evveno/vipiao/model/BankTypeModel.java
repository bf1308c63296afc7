/*
 * Serializable response wrapper whose data carries one bank_type string.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class BankTypeModel extends BaseModel implements Serializable {
	
	/**
	 * Public, and also reachable through getData and setData, so it can be assigned directly.
	 */
	public Body data;

	public Body getData() {
		return data;
	}

	public void setData(Body data) {
		this.data = data;
	}
	
	/**
	 * Static, so it can be built without a BankTypeModel.
	 */
	public static class Body implements Serializable {
		
		private String bank_type;

		public String getBank_type() {
			return bank_type;
		}

		public void setBank_type(String bank_type) {
			this.bank_type = bank_type;
		}
	}

	@Override
	public String toString() {
		return "BankTypeModel{" +
				"data=" + data +
				'}';
	}
}
