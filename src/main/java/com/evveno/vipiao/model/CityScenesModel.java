/*
 * Holds one city, by code and name, with its session data and a selected flag. It does not extend
 * the answer envelope, so it carries no status or message.
 */
package com.evveno.vipiao.model;

public class CityScenesModel {
    private String city_code;
    private String city_name;
    private ProgramSessionChildModel data;
    /**
     * Defaults to false, and neither constructor sets it, so every new entry starts unselected
     * until setSelected is called.
     */
    private boolean selected;

    public CityScenesModel() {
    }

    public CityScenesModel(String city_code, String city_name, ProgramSessionChildModel data) {
        this.city_code = city_code;
        this.city_name = city_name;
        this.data = data;
    }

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

    public ProgramSessionChildModel getData() {
        return data;
    }

    public void setData(ProgramSessionChildModel data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
