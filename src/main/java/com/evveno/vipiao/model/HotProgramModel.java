/*
 * Serializable bean for one listed program with an id, a separate link_id, picture, title, label,
 * type, a watch count and a list of barrage strings. Every scalar, including watch_num, is a
 * string, so sorting or summing by watch count needs parsing first.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class HotProgramModel implements Serializable {
    /**
     * Strings in JSON array order; null when the key is missing, so check before iterating.
     */
    private List<String> barrage;
    private String id;
    private String label;
    private String link_id;
    private String pic;
    private String title;
    private String type;
    private String watch_num;

    public List<String> getBarrage() {
        return barrage;
    }

    public void setBarrage(List<String> barrage) {
        this.barrage = barrage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }
}
