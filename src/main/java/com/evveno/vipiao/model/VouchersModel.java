/*
 * Holds a list of coupons. The model's data is a Body whose coupon list holds BodyItem entries
 * with id, expiry, limit and money amounts as strings, a used flag, and linked ProgramDataItemNew
 * and SceneDataItemNew objects. There is no logic. Only BodyItem implements Serializable, so
 * single coupons can be serialized but Body by itself cannot.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class VouchersModel extends BaseModel {
    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body {
        private List<BodyItem> coupon;

        public List<BodyItem> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<BodyItem> coupon) {
            this.coupon = coupon;
        }
    }

    /**
     * program_id is stored apart from program, and nothing here keeps the two in step. Amounts
     * stay strings, so limit_amount and money_amount must be parsed before any comparison.
     */
    public static class BodyItem implements Serializable {
        private String id;
        private String invalid_time;
        private String limit_amount;
        private String money_amount;
        private ProgramDataItemNew program;
        private String program_id;
        private SceneDataItemNew scene;
        /**
         * used is a primitive, so a coupon whose flag was never set reads false.
         */
        private boolean used;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInvalid_time() {
            return invalid_time;
        }

        public void setInvalid_time(String invalid_time) {
            this.invalid_time = invalid_time;
        }

        public String getLimit_amount() {
            return limit_amount;
        }

        public void setLimit_amount(String limit_amount) {
            this.limit_amount = limit_amount;
        }

        public String getMoney_amount() {
            return money_amount;
        }

        public void setMoney_amount(String money_amount) {
            this.money_amount = money_amount;
        }

        public ProgramDataItemNew getProgram() {
            return program;
        }

        public void setProgram(ProgramDataItemNew program) {
            this.program = program;
        }

        public String getProgram_id() {
            return program_id;
        }

        public void setProgram_id(String program_id) {
            this.program_id = program_id;
        }

        public SceneDataItemNew getScene() {
            return scene;
        }

        public void setScene(SceneDataItemNew scene) {
            this.scene = scene;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }
    }
}
