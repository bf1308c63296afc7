/*
 * Wraps a static DataBean holding two strings, sign_status and point_value, under data. Neither
 * value is parsed, so comparing the status or using the points as a number is left to callers.
 */
package com.evveno.vipiao.model;

public class FindSignModel extends BaseModel{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean does not implement Serializable, so Java serialization of an object that holds one
     * fails with NotSerializableException.
     */
    public static class DataBean {
        private String sign_status;
        private String point_value;

        public String getPoint_value() {
            return point_value;
        }

        public void setPoint_value(String point_value) {
            this.point_value = point_value;
        }

        @Override
        public String toString() {
            // Null values print inside their quotes, for example point_value='null'.
            return "DataBean{" +
                    "sign_status='" + sign_status + '\'' +
                    ", point_value='" + point_value + '\'' +
                    '}';
        }

        public String getSign_status() {
            return sign_status;
        }

        public void setSign_status(String sign_status) {
            this.sign_status = sign_status;
        }
    }
}
