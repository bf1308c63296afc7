/*
 * Describes one scene: its program_id and content_id, start_time, uuid, comment, subtitle, an
 * activated flag, and its city and venue as small nested beans. It is Serializable, and so are
 * both nested beans, so every field it declares can take part in Java serialization. Prices use
 * mixed types: highest_price is a String while lowest_price is a double.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class SceneDataItem implements Serializable {
    private CityBean city;
    private String comment;
    private String content_id;
    private String highest_price;
    /**
     * A primitive double reads 0.0 when unset, so an unset price and a price of zero look the
     * same; highest_price, by contrast, is null when unset.
     */
    private double lowest_price;
    private String program_id;
    private String start_time;
    private String uuid;
    private VenueBean venue;
    /**
     * Defaults to false until set.
     */
    private boolean activated;
    private String subtitle;

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getHighest_price() {
        return highest_price;
    }

    public void setHighest_price(String highest_price) {
        this.highest_price = highest_price;
    }

    public double getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(double lowest_price) {
        this.lowest_price = lowest_price;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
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

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * A separate type from SceneDataItemNew.CityBean, which also has a code; the two are not
     * interchangeable.
     */
    public static class CityBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class VenueBean implements Serializable {
        /**
         * lnglat is held as a single String; any splitting or parsing is left to the reader.
         */
        private String lnglat;
        private String name;

        public String getLnglat() {
            return lnglat;
        }

        public void setLnglat(String lnglat) {
            this.lnglat = lnglat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
