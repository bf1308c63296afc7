/*
 * Carries a push message's action, title, message, int status and raw params text, and can turn
 * that text into a PushParamModel on demand. The parsed object is cached in pushParamModel:
 * getPushParamModel fills it and setPushParamModel overrides it. setParams does not clear that
 * cache, so a params change after the first parse is not seen.
 */
package com.evveno.vipiao.model;

import com.android.textutil.JsonUtils;
import java.io.Serializable;

public class PushMsgModelNew implements Serializable {
    private String action;
    private String message;
    private String params;
    /**
     * A primitive int that reads 0 when never set, so 0 cannot be told apart from a missing
     * status.
     */
    private int status;
    private String title;
    private PushParamModel pushParamModel;

    /**
     * The params text parsed as a PushParamModel (once), unless one was set.
     */
    public PushParamModel getPushParamModel() {
        // Only text whose first non-blank character is '{' is parsed, and the untrimmed string is
        // what gets passed to the parser; " {\"id\":\"7\"}" qualifies, while null, "abc" or "[1]"
        // return what is cached, null if nothing was set. A null parse result leaves the field
        // null, so the next call parses again.
        if (pushParamModel == null && params != null && params.trim().startsWith("{")) {
            pushParamModel = JsonUtils.parseObject(params, PushParamModel.class);
        }
        return pushParamModel;
    }

    public void setPushParamModel(PushParamModel pushParamModel) {
        this.pushParamModel = pushParamModel;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
