package com.evveno.vipiao.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Envelope of every server answer: {"status_code","message","data"}. Subclasses add their data.
 */
public class BaseModel implements Serializable {
    protected String status_code;
    protected String message;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True when the server answered success ("200"). Not written back when the model is re-serialized.
     */
    @JSONField(serialize = false)
    public boolean getStatusCode() {
        return "200".equals(getStatus_code());
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "status_code='" + status_code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
