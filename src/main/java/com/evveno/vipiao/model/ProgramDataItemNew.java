/*
 * Describes one program with its scenes, notices and scene cities, in a Serializable form. Several
 * fields are public and also have accessors, so both routes reach the same value. getCurrentScenes
 * picks a scene from scenes by uuid and falls back to the first one, while getLandscape turns
 * landscape_id into an address by prefixing a fixed base and getPortrait returns portrait_id
 * unchanged. toString covers only a subset of the fields.
 */
package com.evveno.vipiao.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ProgramDataItemNew implements Serializable{
    private String commentstar;
    public String uuid;
    public String title;
    public String category_id;
    public String portrait_id;
    public String landscape_id;
    /**
     * rate is an int here, so an unset rate reads as 0.
     */
    public int rate;
    public String created_at;
    public String scene_number;
    public String is_recommended;
    public String description;
    public String bar_id;
    public String bar_name;
    private String flash_sale;// 是否秒殺
    private String is_presale;

    public String getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public String getCommentstar() {
        return commentstar;
    }

    public void setCommentstar(String commentstar) {
        this.commentstar = commentstar;
    }

    public List<String> getScene_city() {
        return scene_city;
    }

    public void setScene_city(List<String> scene_city) {
        this.scene_city = scene_city;
    }

    public List<String> getNotic() {
        return notic;
    }

    public void setNotic(List<String> notic) {
        this.notic = notic;
    }

    /**
     * notic and scene_city are declared after their accessors; field order does not matter in
     * Java. Both lists are stored and returned by reference, not copied.
     */
    private List<String> notic;
    private List<String> scene_city;

    public List<SceneDataItemNew> scenes;

    public String getFlash_sale() {
        return flash_sale;
    }

    public void setFlash_sale(String flash_sale) {
        this.flash_sale = flash_sale;
    }

    public String getPortrait_id() {
        return portrait_id;
    }

    public void setPortrait_id(String portrait_id) {
        this.portrait_id = portrait_id;
    }

    public String getLandscape_id() {
        return landscape_id;
    }

    public void setLandscape_id(String landscape_id) {
        this.landscape_id = landscape_id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Prints only created_at, uuid, title, the two image ids, scenes and rate; scenes is printed
     * through the list's own toString, which calls toString on each SceneDataItemNew.
     */
    @Override
    public String toString() {
        return "ProgramDataItemNew{" +
                "created_at='" + created_at + '\'' +
                ", uuid='" + uuid + '\'' +
                ", title='" + title + '\'' +
                ", landscape_id='" + landscape_id + '\'' +
                ", portrait_id='" + portrait_id + '\'' +
                ", scenes=" + scenes +
                ", rate=" + rate +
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

    /**
     * Builds the address by appending landscape_id to a fixed base, so a null landscape_id yields
     * the base followed by the text "null".
     */
    public String getLandscape() {
        return "http://static.ticketapp.example/program/landscape/" + landscape_id;
    }

    public String getPortrait() {
        return portrait_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<SceneDataItemNew> getScenes() {
        return scenes;
    }


    /**
     * Returns null when scenes is null or empty; otherwise starts from the first scene and scans
     * the whole list, replacing the choice on every uuid match, so the last matching scene wins.
     * For scenes A, B, C with B's uuid the result is B; an unknown uuid gives A. TextUtils.equals
     * treats two nulls as equal, so a null uuid selects the last scene whose uuid is also null.
     */
    public SceneDataItemNew getCurrentScenes(String uuid){

        SceneDataItemNew curScene = null;
        if(scenes!=null && !scenes.isEmpty()){
            curScene = scenes.get(0);
        }else{
            return null;
        }
        for(int i = 0;i < scenes.size();i++){

            SceneDataItemNew item = scenes.get(i);

            if(TextUtils.equals(uuid,item.getUuid())){
                curScene = scenes.get(i);
            }
        }

        return curScene;
    }

    public void setScenes(List<SceneDataItemNew> scenes) {
        this.scenes = scenes;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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

}
