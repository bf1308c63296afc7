/*
 * Collects a user's ticket-purchase intent (city, program, scene, time, quantity, ticket level and
 * budget) as private fields with matching getters and setters and no logic between them. It
 * implements Serializable so instances can be written to object streams. With no explicit
 * serialVersionUID, the default one is computed from the class layout, so adding or renaming a
 * field stops instances written earlier from being read back.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

/**
 * 用户意向书
 */

public class IntentReserveModel implements Serializable {

    private String cityName;
    private String city_id;
    private String program_id;
    private String programTitle;
    private String scene_id;//	场次id
    private String time;
    /**
     * int and double default to 0 and 0.0 when unset, so an unfilled intent cannot be told apart
     * from a chosen count or budget of zero.
     */
    private int selectCount;
    private String ticketLevel;
    private double budgetPrice;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getTicketLevel() {
        return ticketLevel;
    }

    public void setTicketLevel(String ticketLevel) {
        this.ticketLevel = ticketLevel;
    }

    public double getBudgetPrice() {
        return budgetPrice;
    }

    public void setBudgetPrice(double budgetPrice) {
        this.budgetPrice = budgetPrice;
    }
}
