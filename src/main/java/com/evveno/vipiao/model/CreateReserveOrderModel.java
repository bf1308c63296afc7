/*
 * Wraps a static DataBean of three strings under data, reached through getData(). None of the
 * values is parsed or converted.
 */
package com.evveno.vipiao.model;

public class CreateReserveOrderModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean does not implement Serializable, so Java serialization of an object that holds a
     * non-null DataBean fails with NotSerializableException.
     */
    public static class DataBean{
        private String code;
        private String reserve_num;
        private String all_probability;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getReserve_num() {
            return reserve_num;
        }

        public void setReserve_num(String reserve_num) {
            this.reserve_num = reserve_num;
        }

        public String getAll_probability() {
            return all_probability;
        }

        public void setAll_probability(String all_probability) {
            this.all_probability = all_probability;
        }
    }
}
