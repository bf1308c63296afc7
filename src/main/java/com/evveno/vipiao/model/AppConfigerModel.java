/*
 * Holds three configuration strings, including the invitation text, with no validation or
 * defaults; every getter returns null until its field is set.
 */
package com.evveno.vipiao.model;

/**
 * Does not extend BaseModel; it reaches callers nested inside AppBootModel.Data.
 */
public class AppConfigerModel {
	/**分享内容
	 * */
	private String app_share;

	private String invitation_text;

	private String new_support;

	public String getApp_share() {
		return app_share;
	}

	public void setApp_share(String app_share) {
		this.app_share = app_share;
	}

	public String getInvitation_text() {
		return invitation_text;
	}

	public void setInvitation_text(String invitation_text) {
		this.invitation_text = invitation_text;
	}

	public String getNew_support() {
		return new_support;
	}

	public void setNew_support(String new_support) {
		this.new_support = new_support;
	}

	@Override
	public String toString() {
		return "AppConfigerModel{" +
				"app_share='" + app_share + '\'' +
				", invitation_text='" + invitation_text + '\'' +
				", new_support='" + new_support + '\'' +
				'}';
	}
}
