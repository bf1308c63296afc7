/*
 * Gathers what a share action needs: title, content, url and imgUrl, plus active_id, wb_id,
 * share_id, an int share_flag and a boolean weiboRepeat. It is neither Serializable nor a
 * BaseModel subclass.
 */
package com.evveno.vipiao.model;

public class ShareModel {
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String active_id;
    private String wb_id;
    private int share_flag;
    private String share_id;
    private boolean weiboRepeat;

    /**
     * Leaves every field at its default: Strings null, share_flag 0, weiboRepeat false.
     */
    public ShareModel() {
    }

    /**
     * Sets only the four content fields, in the order title, content, url, imgUrl; all are
     * Strings, so swapped arguments still compile, and the id fields, share_flag and weiboRepeat
     * keep their defaults.
     */
    public ShareModel(String title, String content, String url, String imgUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActive_id() {
        return active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public String getWb_id() {
        return wb_id;
    }

    public void setWb_id(String wb_id) {
        this.wb_id = wb_id;
    }

    public int getShare_flag() {
        return share_flag;
    }

    public void setShare_flag(int share_flag) {
        this.share_flag = share_flag;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public boolean isWeiboRepeat() {
        return weiboRepeat;
    }

    public void setWeiboRepeat(boolean weiboRepeat) {
        this.weiboRepeat = weiboRepeat;
    }
}
