/*
 * Describes one star with profile strings, a nested StarFansCount holding fans and popular, and a
 * list of BannerJumpTypeModel banners. Two StarModel objects are equal when their ids are equal,
 * whatever their other fields hold. That includes the public isSelected flag, which has no
 * accessor. The class and its nested count type are Serializable, and toString lists every field,
 * isSelected included.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class StarModel implements Serializable {


    /**
     * Public with no getter or setter and starts false; equals ignores it, so toggling it never
     * changes equality.
     */
    public boolean isSelected = false;
    /**
     * id is the only field equals compares, so it should be set before StarModel objects are
     * compared or searched for with List.contains or indexOf.
     */
    private String id;
    private String name;
    /**
     * pinyin is a plain string; this class neither derives it from name nor checks it.
     */
    private String pinyin;
    private String intro;
    private String portrait;
    private String fandom_id;
    private String official;
    private String is_fandom_owner;
    private String status;
    /**
     * fans_count may be null; StarFansCount stores fans and popular as strings with no parsing.
     */
    private StarFansCount fans_count;
    private List<BannerJumpTypeModel> banner;

    @Override
    public String toString() {
        return "StarModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", intro='" + intro + '\'' +
                ", portrait='" + portrait + '\'' +
                ", fandom_id='" + fandom_id + '\'' +
                ", official='" + official + '\'' +
                ", is_fandom_owner='" + is_fandom_owner + '\'' +
                ", status='" + status + '\'' +
                ", fans_count=" + fans_count +
                ", banner=" + banner +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // For another StarModel, the result comes from this object's id.equals: two stars with id
        // "7" are equal even if their names differ.
        if (o instanceof StarModel) {
            StarModel s = (StarModel) o;
            return id.equals(s.getId());
        } else {
            // Returns false for null and for any object of another type, since Object.equals is
            // true only for the same reference.
            return super.equals(o);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getFandom_id() {
        return fandom_id;
    }

    public void setFandom_id(String fandom_id) {
        this.fandom_id = fandom_id;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getIs_fandom_owner() {
        return is_fandom_owner;
    }

    public void setIs_fandom_owner(String is_fandom_owner) {
        this.is_fandom_owner = is_fandom_owner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public StarFansCount getFans_count() {
        return fans_count;
    }

    public void setFans_count(StarFansCount fans_count) {
        this.fans_count = fans_count;
    }

    public List<BannerJumpTypeModel> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerJumpTypeModel> banner) {
        this.banner = banner;
    }

    /**
     * StarFansCount is Serializable in its own right, so a StarModel holding one can still be
     * serialized.
     */
    public static class StarFansCount implements Serializable {
        private String fans;
        private String popular;

        @Override
        public String toString() {
            return "StarFansCount{" +
                    "fans='" + fans + '\'' +
                    ", popular='" + popular + '\'' +
                    '}';
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getPopular() {
            return popular;
        }

        public void setPopular(String popular) {
            this.popular = popular;
        }
    }

}
