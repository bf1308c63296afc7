/*
 * Holds one profile-like record: string header, id and nickname plus two int flags.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PosterModel implements Serializable {
    private String header;
    private String id;
    /**
     * The two flags are ints, not booleans, and are 0 when never set; this class attaches no
     * meaning to any value.
     */
    private int is_bar_owner;
    private int is_followers;
    private String nick_name;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_bar_owner() {
        return is_bar_owner;
    }

    public void setIs_bar_owner(int is_bar_owner) {
        this.is_bar_owner = is_bar_owner;
    }

    public int getIs_followers() {
        return is_followers;
    }

    public void setIs_followers(int is_followers) {
        this.is_followers = is_followers;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
