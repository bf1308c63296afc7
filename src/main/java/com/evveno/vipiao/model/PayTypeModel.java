/*
 * Describes a payment type, holding its numeric codes as int and two nested parts: PayActive keeps
 * calculation, title, condition and start and end times as text, and IsbuymsgModel keeps three
 * integer counters. Accessors read and write fields without checks. Both nested classes are inner,
 * non-static classes, so each instance is tied to an enclosing PayTypeModel and must be created
 * from one. Since they and the outer class are Serializable, serializing a nested object also
 * writes out its enclosing PayTypeModel.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PayTypeModel implements Serializable {

    private String _id;
    private String updated_at;
    private String created_at;
    /**
     * idt, status, currency and isbuy are int, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0; the same-named fields in PayStyleInfo are text.
     */
    private int idt;
    private String payname;
    private String params;
    private int status;
    private int currency;
    private String descrip;
    private String iconurl;
    private String ruleurl;
    /**
     * active and isbuymsg are object references that stay null until set, so callers must check
     * them before reading their nested fields.
     */
    private PayActive active;
    private String tip;

    private int isbuy;

    private IsbuymsgModel isbuymsg;

    public IsbuymsgModel getIsbuymsg() {
        return isbuymsg;
    }

    public void setIsbuymsg(IsbuymsgModel isbuymsg) {
        this.isbuymsg = isbuymsg;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getIdt() {
        return idt;
    }

    public void setIdt(int idt) {
        this.idt = idt;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getRuleurl() {
        return ruleurl;
    }

    public void setRuleurl(String ruleurl) {
        this.ruleurl = ruleurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public PayActive getActive() {
        return active;
    }

    public void setActive(PayActive active) {
        this.active = active;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Int fields print unquoted, and the nested active and isbuymsg print through their own
     * toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "PayTypeModel{" +
                "_id='" + _id + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", idt=" + idt +
                ", payname='" + payname + '\'' +
                ", params='" + params + '\'' +
                ", status=" + status +
                ", currency=" + currency +
                ", descrip='" + descrip + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", ruleurl='" + ruleurl + '\'' +
                ", active=" + active +
                ", tip='" + tip + '\'' +
                ", isbuy=" + isbuy +
                ", isbuymsg=" + isbuymsg +
                '}';
    }

    /**
     * As a non-static inner class, PayActive can only be constructed from an existing
     * PayTypeModel, for example outer.new PayActive(), and it keeps a hidden reference to that
     * outer object for its whole lifetime.
     */
    public class PayActive implements Serializable {

        /**
         * All five values, start_at and end_at included, are plain strings; no date parsing or
         * comparison happens here.
         */
        private String calculation;
        private String title;
        private String start_at;
        private String end_at;
        private String condition;

        public String getCalculation() {
            return calculation;
        }

        public void setCalculation(String calculation) {
            this.calculation = calculation;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "PayActive{" +
                    "calculation='" + calculation + '\'' +
                    ", title='" + title + '\'' +
                    ", start_at='" + start_at + '\'' +
                    ", end_at='" + end_at + '\'' +
                    ", condition='" + condition + '\'' +
                    '}';
        }
    }

    /**
     * This is also a non-static inner class, so the same rule holds: construct it through an outer
     * PayTypeModel instance, and serializing it carries that outer instance along.
     */
    public class IsbuymsgModel implements Serializable {

        /**
         * The three counters are int and default to 0; nothing here relates limit to limit_c or
         * card_count, so any comparison between them is left to callers.
         */
        private int card_count;
        private int limit;
        private int limit_c;

        public int getCard_count() {
            return card_count;
        }

        public void setCard_count(int card_count) {
            this.card_count = card_count;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getLimit_c() {
            return limit_c;
        }

        public void setLimit_c(int limit_c) {
            this.limit_c = limit_c;
        }

        @Override
        public String toString() {
            return "IsbuymsgModel{" +
                    "card_count=" + card_count +
                    ", limit=" + limit +
                    ", limit_c=" + limit_c +
                    '}';
        }
    }
}
