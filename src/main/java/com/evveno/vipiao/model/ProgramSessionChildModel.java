/*
 * Holds one session's sale state and display text: fifteen String fields, an int time_remaining,
 * and a nested VenueBean holding the venue name. Flags such as is_bespeak, is_presale, is_reserve,
 * flash_sale and promotion_flag are stored as text, as are prices, counts and times, so every
 * comparison or parse is left to callers. Nothing is computed or validated here.
 */
package com.evveno.vipiao.model;

public class ProgramSessionChildModel {
    private String bespeak_write;
    private String entry_button_write;
    private String flash_sale;
    /**
     * The flags are text; compare them with equals, because two equal strings may be different
     * objects and == would return false.
     */
    private String is_bespeak;
    private String is_presale;
    private String is_reserve;
    /**
     * Kept as text, so ordering prices as strings puts "9" after "10"; parse before comparing
     * amounts, and guard against null or empty values.
     */
    private String lowest_price;
    private String promotion_copy_content;
    private String promotion_copy_title;
    private String promotion_flag;
    /**
     * Both times are strings with no format fixed here; any parse to a date or number belongs to
     * the caller and can fail.
     */
    private String sell_start_time;
    private String start_time;
    /**
     * ticket_count and ticket_number are separate text fields; nothing here keeps one within the
     * other or checks that either is numeric.
     */
    private String ticket_count;
    private String ticket_number;
    /**
     * The only numeric field; an int, so an unset value reads as 0 and cannot be told apart from
     * zero remaining. No unit is fixed here.
     */
    private int time_remaining;
    private String uuid;
    /**
     * Null until set; read the name through getVenue().getName() only after checking that
     * getVenue() is not null.
     */
    private VenueBean venue;

    public String getBespeak_write() {
        return bespeak_write;
    }

    public void setBespeak_write(String bespeak_write) {
        this.bespeak_write = bespeak_write;
    }

    public String getEntry_button_write() {
        return entry_button_write;
    }

    public void setEntry_button_write(String entry_button_write) {
        this.entry_button_write = entry_button_write;
    }

    public String getFlash_sale() {
        return flash_sale;
    }

    public void setFlash_sale(String flash_sale) {
        this.flash_sale = flash_sale;
    }

    public String getIs_bespeak() {
        return is_bespeak;
    }

    public void setIs_bespeak(String is_bespeak) {
        this.is_bespeak = is_bespeak;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public String getIs_reserve() {
        return is_reserve;
    }

    public void setIs_reserve(String is_reserve) {
        this.is_reserve = is_reserve;
    }

    public String getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(String lowest_price) {
        this.lowest_price = lowest_price;
    }

    public String getPromotion_copy_content() {
        return promotion_copy_content;
    }

    public void setPromotion_copy_content(String promotion_copy_content) {
        this.promotion_copy_content = promotion_copy_content;
    }

    public String getPromotion_copy_title() {
        return promotion_copy_title;
    }

    public void setPromotion_copy_title(String promotion_copy_title) {
        this.promotion_copy_title = promotion_copy_title;
    }

    public String getPromotion_flag() {
        return promotion_flag;
    }

    public void setPromotion_flag(String promotion_flag) {
        this.promotion_flag = promotion_flag;
    }

    public String getSell_start_time() {
        return sell_start_time;
    }

    public void setSell_start_time(String sell_start_time) {
        this.sell_start_time = sell_start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTicket_count() {
        return ticket_count;
    }

    public void setTicket_count(String ticket_count) {
        this.ticket_count = ticket_count;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public int getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(int time_remaining) {
        this.time_remaining = time_remaining;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public VenueBean getVenue() {
        return venue;
    }

    public void setVenue(VenueBean venue) {
        this.venue = venue;
    }

    /**
     * Static nested, so it can be created without a ProgramSessionChildModel instance; its single
     * name field is null until set.
     */
    public static class VenueBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
