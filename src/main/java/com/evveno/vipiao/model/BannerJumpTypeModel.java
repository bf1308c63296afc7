package com.evveno.vipiao.model;

import java.io.Serializable;

public class BannerJumpTypeModel implements Serializable {
    private String advertisement_flag;
    private String created_at;
    private String display;
    private String frequency;
    private String id;
    private String link_id;
    private String pic;
    private String scene_id;
    private String title;
    private String type;

    public String getAdvertisement_flag() {
        return advertisement_flag;
    }

    public void setAdvertisement_flag(String advertisement_flag) {
        this.advertisement_flag = advertisement_flag;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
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
}
