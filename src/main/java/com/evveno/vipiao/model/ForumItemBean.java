/*
 * Holds one forum post in flat form: most values, including the image sizes and the is_* fields,
 * are strings, while is_lauds, lauds and comments are ints. It does not extend BaseModel and has
 * no nested types; the author's details sit in a PosterModel. The public Boolean fields
 * isFirstFlag and isLastFlag have no accessors and are not printed by toString.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class ForumItemBean implements Serializable {
    private String id;
    private String bar;
    private String bar_name;
    private String poster;
    private String text;
    private List<String> images;
    private List<String> s_images;
    /**
     * images_width and images_heigh are strings here, unlike the ints in FansPostModel.BodyItem,
     * so numeric use needs Integer.parseInt, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private String images_width;
    private String images_heigh;
    private String is_collection;
    private String collection_time;
    /**
     * These three ints default to 0, so an item never given them reports 0.
     */
    private int is_lauds;
    private int lauds;
    private int comments;
    /**
     * The is_* values are strings, so a check is a text comparison; calling equals on a literal
     * returns false rather than throwing when the field is null.
     */
    private String is_top;
    private String is_elite;
    private String is_visible;
    private String is_notice;
    private String is_topic;
    private String created_at;
    /**
     * date_flag is a string kept apart from created_at; nothing here derives one from the other.
     */
    private String date_flag;
    private PosterModel poster_info;
    /**
     * isFirstFlag and isLastFlag are public boxed Booleans that start as false but can be set to
     * null. Reading a null one into a boolean throws NullPointerException from unboxing.
     */
    public Boolean isFirstFlag = false;
    public Boolean isLastFlag = false;

    @Override
    public String toString() {
        // Ints are printed inside quotes like the strings, for example lauds='0', so this text
        // does not show which values are numbers; isFirstFlag and isLastFlag are left out.
        return "ForumItemBean{" +
                "id='" + id + '\'' +
                ", bar='" + bar + '\'' +
                ", bar_name='" + bar_name + '\'' +
                ", poster='" + poster + '\'' +
                ", text='" + text + '\'' +
                ", images=" + images +
                ", s_images=" + s_images +
                ", images_width='" + images_width + '\'' +
                ", images_heigh='" + images_heigh + '\'' +
                ", is_collection='" + is_collection + '\'' +
                ", collection_time='" + collection_time + '\'' +
                ", is_lauds='" + is_lauds + '\'' +
                ", lauds='" + lauds + '\'' +
                ", comments='" + comments + '\'' +
                ", is_top='" + is_top + '\'' +
                ", is_elite='" + is_elite + '\'' +
                ", is_visible='" + is_visible + '\'' +
                ", is_notice='" + is_notice + '\'' +
                ", is_topic='" + is_topic + '\'' +
                ", created_at='" + created_at + '\'' +
                ", date_flag='" + date_flag + '\'' +
                ", poster_info=" + poster_info +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBar() {
        return bar;
    }

    public void setBar(String bar) {
        this.bar = bar;
    }

    public String getBar_name() {
        return bar_name;
    }

    public void setBar_name(String bar_name) {
        this.bar_name = bar_name;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * The list is stored as passed, not copied, so later edits by the caller show up in this item.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getS_images() {
        return s_images;
    }

    /**
     * s_images is independent of images; setting one list leaves the other unchanged, and their
     * sizes can differ.
     */
    public void setS_images(List<String> s_images) {
        this.s_images = s_images;
    }

    public String getImages_width() {
        return images_width;
    }

    public void setImages_width(String images_width) {
        this.images_width = images_width;
    }

    public String getImages_heigh() {
        return images_heigh;
    }

    public void setImages_heigh(String images_heigh) {
        this.images_heigh = images_heigh;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getCollection_time() {
        return collection_time;
    }

    public void setCollection_time(String collection_time) {
        this.collection_time = collection_time;
    }

    public int getIs_lauds() {
        return is_lauds;
    }

    public void setIs_lauds(int is_lauds) {
        this.is_lauds = is_lauds;
    }

    public int getLauds() {
        return lauds;
    }

    public void setLauds(int lauds) {
        this.lauds = lauds;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_elite() {
        return is_elite;
    }

    public void setIs_elite(String is_elite) {
        this.is_elite = is_elite;
    }

    public String getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(String is_visible) {
        this.is_visible = is_visible;
    }

    public String getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(String is_notice) {
        this.is_notice = is_notice;
    }

    public String getIs_topic() {
        return is_topic;
    }

    public void setIs_topic(String is_topic) {
        this.is_topic = is_topic;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDate_flag() {
        return date_flag;
    }

    public void setDate_flag(String date_flag) {
        this.date_flag = date_flag;
    }

    public PosterModel getPoster_info() {
        return poster_info;
    }

    /**
     * poster_info is kept apart from the poster string; setting one does not update the other.
     */
    public void setPoster_info(PosterModel poster_info) {
        this.poster_info = poster_info;
    }


}
