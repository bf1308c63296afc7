/*
 * Holds one program record with text fields, an int rate and a list of SceneDataItem scenes, and
 * adds one lookup that picks a scene by uuid. getCurrentScenes scans the scenes in list order and
 * falls back to the first entry. It returns null only when the list is null or empty.
 */
package com.evveno.vipiao.model;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class ProgramDataItem implements Serializable {
    private String bar_name;
    private String description;
    private String landscape_id;
    private String portrait_id;
    private int rate;
    private List<SceneDataItem> scenes;
    private String title;
    private String uuid;

    /**
     * The scene whose uuid matches, else the first scene; null when there is none.
     */
    public SceneDataItem getCurrentScenes(String uuid) {
        // Checked first, so scenes.get(0) below never runs on a null or empty list.
        if (scenes == null || scenes.isEmpty()) {
            return null;
        }
        // Linear scan in list order; with duplicate uuids the earliest entry wins. The method
        // compares against its argument, which shadows this item's own uuid field.
        for (SceneDataItem item : scenes) {
            // TextUtils.equals treats two nulls as equal, so a null argument matches the first
            // scene whose uuid is null. Example: for scenes with uuids "1" and "2", asking for "2"
            // returns the second scene and asking for "9" returns the first.
            if (TextUtils.equals(uuid, item.getUuid())) {
                return item;
            }
        }
        return scenes.get(0);
    }

    public String getBar_name() {
        return bar_name;
    }

    public void setBar_name(String bar_name) {
        this.bar_name = bar_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public List<SceneDataItem> getScenes() {
        return scenes;
    }

    public void setScenes(List<SceneDataItem> scenes) {
        this.scenes = scenes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
