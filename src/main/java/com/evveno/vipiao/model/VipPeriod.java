/*
 * Describes one VIP period plan: id, virtual code, description, original and selling prices, a
 * discount flag, period length in months, creation time and a list of Dalibao entries. Every
 * scalar field is a String, including the prices and the discount flag, so callers parse before
 * comparing or doing arithmetic and must allow for null. Each Dalibao is a static nested record
 * with a code, name, money and limit amounts, program and scene ids, an invalid time and a
 * creation time. toString prints the plan and, through the list's own toString, each Dalibao's
 * toString.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class VipPeriod {
    /**
     * Kept as text although it names an id; compare it with equals, not numerically.
     */
    private String id;
    private String virtual_code;
    private String description;
    /**
     * Spelled orgin in the field and its accessors; keep that spelling when calling
     * getOrgin_price.
     */
    private String orgin_price;
    /**
     * Both prices are strings; for example the difference of "30" and "25" is 5 only after the
     * caller parses each one.
     */
    private String selling_price;
    /**
     * A String flag; this class does not decide which values count as true.
     */
    private String is_discount;
    /**
     * Months as text; VipOrderModel.Body also carries a period_month String.
     */
    private String period_month;
    private String created_at;
    /**
     * Stored by reference and null until set; toString prints null or the list's entries.
     */
    private List<Dalibao> dalibao;

    @Override
    public String toString() {
        // All String fields print inside quotes, so a null field shows as 'null' in quotes, while
        // the dalibao list prints without them.
        return "VipPeriod{" +
                "id='" + id + '\'' +
                ", virtual_code='" + virtual_code + '\'' +
                ", description='" + description + '\'' +
                ", orgin_price='" + orgin_price + '\'' +
                ", selling_price='" + selling_price + '\'' +
                ", is_discount='" + is_discount + '\'' +
                ", period_month='" + period_month + '\'' +
                ", created_at='" + created_at + '\'' +
                ", dalibao=" + dalibao +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVirtual_code() {
        return virtual_code;
    }

    public void setVirtual_code(String virtual_code) {
        this.virtual_code = virtual_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrgin_price() {
        return orgin_price;
    }

    public void setOrgin_price(String orgin_price) {
        this.orgin_price = orgin_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getPeriod_month() {
        return period_month;
    }

    public void setPeriod_month(String period_month) {
        this.period_month = period_month;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<Dalibao> getDalibao() {
        return dalibao;
    }

    public void setDalibao(List<Dalibao> dalibao) {
        this.dalibao = dalibao;
    }

    /**
     * Static nested, so instances exist without a VipPeriod and can be built on their own.
     */
    public static class Dalibao {
        private String code;
        private String name;
        /**
         * money_amount and limit_amount are strings; parse both before comparing them.
         */
        private String money_amount;
        private String limit_amount;
        /**
         * program_id and scene_id are text ids; this class does not link them to any loaded
         * object.
         */
        private String program_id;
        private String scene_id;
        /**
         * Stored as given; nothing here parses it or compares it with the current time.
         */
        private String invalid_time;
        private String created_at;

        @Override
        public String toString() {
            // Prints every field in declaration order, each wrapped in quotes.
            return "Dalibao{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", money_amount='" + money_amount + '\'' +
                    ", limit_amount='" + limit_amount + '\'' +
                    ", program_id='" + program_id + '\'' +
                    ", scene_id='" + scene_id + '\'' +
                    ", invalid_time='" + invalid_time + '\'' +
                    ", created_at='" + created_at + '\'' +
                    '}';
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

        public String getMoney_amount() {
            return money_amount;
        }

        public void setMoney_amount(String money_amount) {
            this.money_amount = money_amount;
        }

        public String getLimit_amount() {
            return limit_amount;
        }

        public void setLimit_amount(String limit_amount) {
            this.limit_amount = limit_amount;
        }

        public String getProgram_id() {
            return program_id;
        }

        public void setProgram_id(String program_id) {
            this.program_id = program_id;
        }

        public String getScene_id() {
            return scene_id;
        }

        public void setScene_id(String scene_id) {
            this.scene_id = scene_id;
        }

        public String getInvalid_time() {
            return invalid_time;
        }

        public void setInvalid_time(String invalid_time) {
            this.invalid_time = invalid_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
