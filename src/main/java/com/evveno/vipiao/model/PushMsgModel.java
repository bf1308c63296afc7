/*
 * Holds an action and a params string as plain text; unlike PushMsgModelNew, nothing here parses
 * params.
 */
package com.evveno.vipiao.model;

public class PushMsgModel {
    private String action;
    private String params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
