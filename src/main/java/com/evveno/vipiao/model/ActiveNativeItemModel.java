package com.evveno.vipiao.model;

import java.util.List;

public class ActiveNativeItemModel {
    private String buttom_title;
    private List<HeaderModel> customer;
    private String description;
    private String erect_pic;
    private String eve_title;
    private String event_num;
    private String expires_time;
    private String horiz_pic;
    private String id;
    private List<ActiveDescModel> list;
    private String pro_id;
    private String scene_id;
    private String share_content;
    private String share_eventurl;
    private String share_pic;
    private String share_title;
    private String status;
    private String style_sign;

    public String getButtom_title() {
        return buttom_title;
    }

    public void setButtom_title(String buttom_title) {
        this.buttom_title = buttom_title;
    }

    public List<HeaderModel> getCustomer() {
        return customer;
    }

    public void setCustomer(List<HeaderModel> customer) {
        this.customer = customer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErect_pic() {
        return erect_pic;
    }

    public void setErect_pic(String erect_pic) {
        this.erect_pic = erect_pic;
    }

    public String getEve_title() {
        return eve_title;
    }

    public void setEve_title(String eve_title) {
        this.eve_title = eve_title;
    }

    public String getEvent_num() {
        return event_num;
    }

    public void setEvent_num(String event_num) {
        this.event_num = event_num;
    }

    public String getExpires_time() {
        return expires_time;
    }

    public void setExpires_time(String expires_time) {
        this.expires_time = expires_time;
    }

    public String getHoriz_pic() {
        return horiz_pic;
    }

    public void setHoriz_pic(String horiz_pic) {
        this.horiz_pic = horiz_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ActiveDescModel> getList() {
        return list;
    }

    public void setList(List<ActiveDescModel> list) {
        this.list = list;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_eventurl() {
        return share_eventurl;
    }

    public void setShare_eventurl(String share_eventurl) {
        this.share_eventurl = share_eventurl;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStyle_sign() {
        return style_sign;
    }

    public void setStyle_sign(String style_sign) {
        this.style_sign = style_sign;
    }

    public static class ActiveDescModel {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public static class HeaderModel {
        private String header;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }
}
