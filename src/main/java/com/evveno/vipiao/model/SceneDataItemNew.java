/*
 * Describes one scene in a richer form than SceneDataItem: besides program_id, uuid, start_time,
 * city and venue it holds a buynote, a seatimg, sale timing, several flags, a list of fares and a
 * guide_price map keyed by strings. Its nested CityBean adds a code next to the name, while its
 * VenueBean has only a name. Prices and flags are mostly Strings, with is_presale an int and
 * time_remaining a long.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SceneDataItemNew implements Serializable {
    private String buynote;
    /**
     * city and city_name are separate fields, and nothing here keeps them consistent.
     */
    private CityBean city;
    private String city_name;
    /**
     * Stored and returned by reference, not copied; Java serialization of this object succeeds
     * only if the List and Map instances placed in fares and guide_price are themselves
     * serializable.
     */
    private List<String> fares;
    private String flash_sale;
    /**
     * Keys and values are both Strings; a missing key yields null from Map.get, so readers should
     * handle that before parsing a price.
     */
    private Map<String,String> guide_price;
    /**
     * is_presale is an int defaulting to 0 while is_reserve and flash_sale are Strings, so each
     * flag needs its own kind of test.
     */
    private int is_presale;
    private String is_reserve;
    /**
     * lowest_price is a String here but a double in SceneDataItem, so code moving values between
     * the two must convert.
     */
    private String lowest_price;
    private String program_id;
    private String seatimg;
    private String sell_start_str;
    private String start_time;
    private String ticket_number;
    /**
     * A primitive long that reads 0 when never set; this class does not count it down, so it stays
     * at whatever was last set.
     */
    private long time_remaining;
    private String uuid;
    private VenueBean venue;

    public String getBuynote() {
        return buynote;
    }

    public void setBuynote(String buynote) {
        this.buynote = buynote;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public List<String> getFares() {
        return fares;
    }

    public void setFares(List<String> fares) {
        this.fares = fares;
    }

    public String getFlash_sale() {
        return flash_sale;
    }

    public void setFlash_sale(String flash_sale) {
        this.flash_sale = flash_sale;
    }

    public Map<String,String> getGuide_price() {
        return guide_price;
    }

    public void setGuide_price(Map<String,String> guide_price) {
        this.guide_price = guide_price;
    }

    public int getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(int is_presale) {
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

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getSeatimg() {
        return seatimg;
    }

    public void setSeatimg(String seatimg) {
        this.seatimg = seatimg;
    }

    public String getSell_start_str() {
        return sell_start_str;
    }

    public void setSell_start_str(String sell_start_str) {
        this.sell_start_str = sell_start_str;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public long getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(long time_remaining) {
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

    public static class CityBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class VenueBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
