/*
 * Carries one reservation level's values: the program title, address and start time, plus fare,
 * several probability strings, ishot, rb_probability, rb_price and close_reserve, all held as
 * strings. The nine-argument constructor sets every field except help_probability, all_probability
 * and isSale. Those three start null and are filled only through their setters. The class is
 * Serializable but does not extend BaseModel, and it has no no-argument constructor.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class ReserveLevelModel implements Serializable {

    private String program_title;
    private String program_address;
    private String program_start_time;

    private String fare;
    /**
     * Probability values are kept as text; no range or format is checked here.
     */
    private String probability;
    /**
     * help_probability is not a constructor argument, so it is null until setHelp_probability is
     * called.
     */
    private String help_probability;
    private String all_probability;
    private String ishot;
    private String rb_probability;
    private String rb_price;
    /**
     * close_reserve is stored as passed; this class attaches no meaning to its value.
     */
    private String close_reserve;

    /**
     * isSale is also left out of the constructor, so it is null until setIsSale is called.
     */
    private String isSale;

    /**
     * Argument order matters because every parameter is a String: fare comes before probability,
     * and ishot sits between probability and rb_probability. Swapped arguments therefore compile
     * without any error.
     */
    public ReserveLevelModel(String program_title, String program_address, String program_start_time, String fare,
                             String probability, String ishot, String rb_probability, String rb_price, String
                                     close_reserve) {
        this.program_title = program_title;
        this.program_address = program_address;
        this.program_start_time = program_start_time;
        this.fare = fare;
        this.probability = probability;
        this.ishot = ishot;
        this.rb_probability = rb_probability;
        this.rb_price = rb_price;
        this.close_reserve = close_reserve;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getRb_probability() {
        return rb_probability;
    }

    public void setRb_probability(String rb_probability) {
        this.rb_probability = rb_probability;
    }

    public String getRb_price() {
        return rb_price;
    }

    public void setRb_price(String rb_price) {
        this.rb_price = rb_price;
    }

    public String getClose_reserve() {
        return close_reserve;
    }

    public void setClose_reserve(String close_reserve) {
        this.close_reserve = close_reserve;
    }

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
    }

    public String getProgram_address() {
        return program_address;
    }

    public void setProgram_address(String program_address) {
        this.program_address = program_address;
    }

    public String getProgram_start_time() {
        return program_start_time;
    }

    public void setProgram_start_time(String program_start_time) {
        this.program_start_time = program_start_time;
    }

    public String getHelp_probability() {
        return help_probability;
    }

    public void setHelp_probability(String help_probability) {
        this.help_probability = help_probability;
    }

    public String getAll_probability() {
        return all_probability;
    }

    public void setAll_probability(String all_probability) {
        this.all_probability = all_probability;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }
}
