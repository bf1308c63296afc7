/*
 * Serializable set of jump parameters: an action plus optional link, program, scene, card and
 * order identifiers.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

/**
 * Does not extend BaseModel.
 */
public class ComJumpModel implements Serializable{
	private String action;

	private String link_url;

	private String program_id;

	private String scene_id;

	private String pre_card_id;

	private String order_code;

	/**
	 * Returns an empty string instead of null, so callers can compare or switch on the action
	 * without a null check; all other getters may return null.
	 */
	public String getAction() {
		return action == null ? "" : action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public String getProgram_id() {
		return program_id;
	}

	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}

	public String getScene_id() {
		return scene_id;
	}

	public void setScene_id(String scene_id) {
		this.scene_id = scene_id;
	}

	public String getPre_card_id() {
		return pre_card_id;
	}

	public void setPre_card_id(String pre_card_id) {
		this.pre_card_id = pre_card_id;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
}
