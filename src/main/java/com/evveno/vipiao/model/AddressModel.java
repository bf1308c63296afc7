package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class AddressModel extends BaseModel {
    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body {
        private List<BodyItem> address;

        public List<BodyItem> getAddress() {
            return address;
        }

        public void setAddress(List<BodyItem> address) {
            this.address = address;
        }
    }

    public static class BodyItem implements Serializable {
        private String address;
        private PCAModel.BodyItem area;
        private String area_code;
        private PCAModel.BodyItem city;
        private String city_code;
        private String id;
        private String is_default;
        private String mobile;
        private String name;
        private PCAModel.BodyItem province;
        private String province_code;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public PCAModel.BodyItem getArea() {
            return area;
        }

        public void setArea(PCAModel.BodyItem area) {
            this.area = area;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public PCAModel.BodyItem getCity() {
            return city;
        }

        public void setCity(PCAModel.BodyItem city) {
            this.city = city;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PCAModel.BodyItem getProvince() {
            return province;
        }

        public void setProvince(PCAModel.BodyItem province) {
            this.province = province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }
    }
}
