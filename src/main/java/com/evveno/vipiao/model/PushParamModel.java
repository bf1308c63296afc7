/*
 * Holds the parameters that PushMsgModelNew.getPushParamModel parses out of a push message's
 * params text: an id, a link_url, an order_code, a popup value, a scene_id and a score. Every
 * field, score included, is a String, so any numeric use needs parsing by the reader. Any field
 * the parser leaves unset stays null.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PushParamModel implements Serializable {
    private String id;
    private String link_url;
    private String order_code;
    private String popup;
    private String scene_id;
    private String score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
