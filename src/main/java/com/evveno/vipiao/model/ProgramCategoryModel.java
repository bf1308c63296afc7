/*
 * Holds one category entry as three strings, id, pic and title, each null until set. It implements
 * Serializable and adds no logic.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class ProgramCategoryModel implements Serializable {
    private String id;
    private String pic;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
