/*
 * Extends BaseModel with a Data object holding two city lists, cities as BodyItem and hot_cities
 * as HotCityItem, each entry a code and name pair. Both lists are null until set.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class SelectCityModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<BodyItem> cities;
        private List<HotCityItem> hot_cities;

        public List<BodyItem> getCities() {
            return cities;
        }

        public void setCities(List<BodyItem> cities) {
            this.cities = cities;
        }

        public List<HotCityItem> getHot_cities() {
            return hot_cities;
        }

        public void setHot_cities(List<HotCityItem> hot_cities) {
            this.hot_cities = hot_cities;
        }
    }

    /**
     * BodyItem and HotCityItem have the same fields but are distinct types, so a list of one
     * cannot be passed where the other is expected.
     */
    public static class BodyItem {
        private String code;
        private String name;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
         * explicit constructor keeps new BodyItem() available.
         */
        public BodyItem() {
        }

        /**
         * Arguments come name first, then code, the reverse of field order; both are Strings, so a
         * swap compiles silently, and new BodyItem("a", "b") stores name "a" and code "b".
         */
        public BodyItem(String name, String code) {
            this.name = name;
            this.code = code;
        }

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

    public static class HotCityItem {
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
}
