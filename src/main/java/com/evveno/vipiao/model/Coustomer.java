/*
 * Serializable bean with a user's header, nick name, user name and vip fields, all kept as strings
 * exactly as received.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class Coustomer implements Serializable {
    private String header;
    /**
     * A string, not a boolean, so a vip check must compare its text; vip_expires is likewise not
     * parsed into a date here.
     */
    private String is_vip;
    private String nick_name;
    private String user_name;
    private String vip_expires;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getVip_expires() {
        return vip_expires;
    }

    public void setVip_expires(String vip_expires) {
        this.vip_expires = vip_expires;
    }
}
