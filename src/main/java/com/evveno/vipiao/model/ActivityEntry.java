/*
 * Serializable record of one activity: a link, a uuid and a user status, all kept as plain
 * strings.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class ActivityEntry implements Serializable {
    /**
     * Package-private fields, so classes in the same package can read them without going through
     * the getters.
     */
    String link_url;
    String uuid;
    String user_status;

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    @Override
    public String toString() {
        // Lists uuid first and link last, an order that differs from the field declarations.
        return "ActivityEntry{" +
                "uuid='" + uuid + '\'' +
                ", user_status='" + user_status + '\'' +
                ", link_url='" + link_url + '\'' +
                '}';
    }
}
