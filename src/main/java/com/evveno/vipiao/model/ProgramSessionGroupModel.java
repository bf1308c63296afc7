/*
 * Groups a list of ProgramSessionChildModel entries under one city, given as a code and a name.
 * getScenes hands back the stored list itself, not a copy, so a caller that changes that list
 * changes this model.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ProgramSessionGroupModel {
    private String city_code;
    private String city_name;
    private List<ProgramSessionChildModel> scenes;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public List<ProgramSessionChildModel> getScenes() {
        return scenes;
    }

    public void setScenes(List<ProgramSessionChildModel> scenes) {
        this.scenes = scenes;
    }
}
