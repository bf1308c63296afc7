/*
 * Holds a uid string and a token string, with plain accessors and no validation or parsing.
 */
package com.evveno.vipiao.model;

public class WbTokenModel {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
