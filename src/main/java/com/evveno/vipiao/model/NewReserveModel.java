/*
 * Holds a nested data tree: NewReserveModel wraps a DataBean, which wraps one SceneBean, which
 * holds scalar strings, four string lists and a RefuelBagBean. Nothing is computed here; each
 * accessor reads or writes one field. Every reference stays null until a setter fills it, so a
 * caller walking getData().getScene().getRefuelBag() must null-check each level.
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * Adds one data payload on top of what it inherits from BaseModel.
 */
public class NewReserveModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing NewReserveModel instance.
     */
    public static class DataBean {
        private SceneBean scene;

        public SceneBean getScene() {
            return scene;
        }

        public void setScene(SceneBean scene) {
            this.scene = scene;
        }

        public static class SceneBean {
            /**
             * Kept as a String, not a boolean, so any reader must compare or parse its text
             * itself.
             */
            private String close_reserve;
            /**
             * fares, is_discount, is_hot and probability are four separate lists; nothing here
             * checks that they have the same length or that index i in one lines up with index i
             * in another.
             */
            private List<String> fares;
            private List<String> is_discount;
            private List<String> is_hot;
            private List<String> probability;
            /**
             * Null until set; readers must check it before calling its accessors.
             */
            private RefuelBagBean refuelBag;
            private String start_time;
            private String title;
            private String venue_name;

            public String getClose_reserve() {
                return close_reserve;
            }

            public void setClose_reserve(String close_reserve) {
                this.close_reserve = close_reserve;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through the result
             * change this bean.
             */
            public List<String> getFares() {
                return fares;
            }

            /**
             * Stores the caller's list reference as given, null included.
             */
            public void setFares(List<String> fares) {
                this.fares = fares;
            }

            public List<String> getIs_discount() {
                return is_discount;
            }

            public void setIs_discount(List<String> is_discount) {
                this.is_discount = is_discount;
            }

            public List<String> getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(List<String> is_hot) {
                this.is_hot = is_hot;
            }

            public List<String> getProbability() {
                return probability;
            }

            public void setProbability(List<String> probability) {
                this.probability = probability;
            }

            public RefuelBagBean getRefuelBag() {
                return refuelBag;
            }

            public void setRefuelBag(RefuelBagBean refuelBag) {
                this.refuelBag = refuelBag;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public void setVenue_name(String venue_name) {
                this.venue_name = venue_name;
            }

            /**
             * Both fields are Strings and null until set; no numeric check or parse happens here.
             */
            public static class RefuelBagBean {
                private String rb_price;
                private String rb_probability;

                public String getRb_price() {
                    return rb_price;
                }

                public void setRb_price(String rb_price) {
                    this.rb_price = rb_price;
                }

                public String getRb_probability() {
                    return rb_probability;
                }

                public void setRb_probability(String rb_probability) {
                    this.rb_probability = rb_probability;
                }
            }
        }
    }
}
