/*
 * Holds one program's details as plain private fields with a getter and setter each, and no logic
 * beyond storing and returning values. Unlike ProgramDataItemNew, rate is text here and there are
 * no scene lists; desc_img and notic carry lists of strings. toString covers the scalar fields
 * from uuid to expires and leaves out is_look, comment_num, flash_sale, desc_img and notic.
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * Does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException; ProgramDataItemNew does implement it.
 */
public class ProgramModel {
    private String uuid;
    private String title;
    private String category_id;
    private String landscape_id;
    private String portrait_id;
    private String created_at;
    private String scene_number;
    private String is_recommended;
    private String description;
    private String bar_id;
    private String bar_name;
    /**
     * rate is a String, so an unset value reads as null rather than 0 and callers must parse it
     * themselves.
     */
    private String rate;
    private String expires;
    private String is_look;
    private String comment_num;// 評論數
    private String flash_sale;// 是否秒殺
    /**
     * desc_img and notic are stored and returned by reference; the getters hand back the same list
     * the setters received, and both stay null until set.
     */
    private List<String> desc_img;// 描述多图
    private List<String> notic;
    
    public String getFlash_sale() {
		return flash_sale;
	}

	public void setFlash_sale(String flash_sale) {
		this.flash_sale = flash_sale;
	}

	/**
	 * comment_num is returned as set, with no "0" default for a missing count.
	 */
	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public List<String> getDesc_img() {
		return desc_img;
	}

	public void setDesc_img(List<String> desc_img) {
		this.desc_img = desc_img;
	}

	public List<String> getNotic() {
		return notic;
	}

	public void setNotic(List<String> notic) {
		this.notic = notic;
	}

	@Override
    public String toString() {
        return "ProgramModel{" +
                "uuid='" + uuid + '\'' +
                ", title='" + title + '\'' +
                ", category_id='" + category_id + '\'' +
                ", landscape_id='" + landscape_id + '\'' +
                ", portrait_id='" + portrait_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", scene_number='" + scene_number + '\'' +
                ", is_recommended='" + is_recommended + '\'' +
                ", description='" + description + '\'' +
                ", bar_id='" + bar_id + '\'' +
                ", bar_name='" + bar_name + '\'' +
                ", rate='" + rate + '\'' +
                ", expires='" + expires + '\'' +
                '}';
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLandscape_id() {
        return landscape_id;
    }

    public void setLandscape_id(String landscape_id) {
        this.landscape_id = landscape_id;
    }

    public String getPortrait_id() {
        return portrait_id;
    }

    public void setPortrait_id(String portrait_id) {
        this.portrait_id = portrait_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getScene_number() {
        return scene_number;
    }

    public void setScene_number(String scene_number) {
        this.scene_number = scene_number;
    }

    public String getIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(String is_recommended) {
        this.is_recommended = is_recommended;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBar_id() {
        return bar_id;
    }

    public void setBar_id(String bar_id) {
        this.bar_id = bar_id;
    }

    public String getBar_name() {
        return bar_name;
    }

    public void setBar_name(String bar_name) {
        this.bar_name = bar_name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * expires is kept as text and is not parsed or compared against any time here.
     */
    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    /**
     * is_look is returned as set; no flag values are checked or defaulted.
     */
    public String getIs_look() {
        return is_look;
    }

    public void setIs_look(String is_look) {
        this.is_look = is_look;
    }
}
