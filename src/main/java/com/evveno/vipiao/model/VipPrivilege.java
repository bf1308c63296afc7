/*
 * A Serializable pair of a privilege name and a picture string, with plain getters and setters and
 * no checks.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class VipPrivilege implements Serializable {
    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
