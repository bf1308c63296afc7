/*
 * Describes one payment option with every attribute held as text, and most fields start as empty
 * strings, so their getters return "" rather than null until a setter stores something else. The
 * isSelected flag is a public field with no accessor, read and written directly, and it starts
 * false. Accessors store and return values without checks, so setting null replaces an empty
 * default with null.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayStyleInfo implements Serializable {

    /**
     * All text fields start as the empty string except active, which starts null, so new
     * PayStyleInfo().getTip() gives "" while getActive() gives null.
     */
    private String _id = "";
    private String idt = "";
    private String payname = "";
    private String params = "";
    private String status = "";
    private String updated_at = "";
    private String created_at = "";
    private String currency = "";
    private String descrip = "";
    private String iconurl = "";
    private String ruleurl = "";
    private String tip = "";
    /**
     * isbuy, status and currency are text in this class, whereas PayTypeModel holds the same-named
     * values as int, so values moved between the two need converting.
     */
    private String isbuy = "";
    /**
     * Because active starts null, callers that test it must handle null even on a freshly built
     * instance, unlike the other text fields.
     */
    private String active = null;
    private String balance = "";
    private String balance_desc = "";
    /**
     * isSelected is public and mutable, so any holder of the object can flip it; toString includes
     * it.
     */
    public boolean isSelected = false;

    public String getBalance_desc() {
        return balance_desc;
    }

    public void setBalance_desc(String balance_desc) {
        this.balance_desc = balance_desc;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * On a fresh instance the output shows empty quotes such as tip='' together with
     * active='null', and isSelected prints unquoted as true or false.
     */
    @Override
    public String toString() {
        return "PayStyleInfo{" +
                "_id='" + _id + '\'' +
                ", idt='" + idt + '\'' +
                ", payname='" + payname + '\'' +
                ", params='" + params + '\'' +
                ", status='" + status + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", currency='" + currency + '\'' +
                ", descrip='" + descrip + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", ruleurl='" + ruleurl + '\'' +
                ", tip='" + tip + '\'' +
                ", isbuy='" + isbuy + '\'' +
                ", active='" + active + '\'' +
                ", balance='" + balance + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIdt() {
        return idt;
    }

    public void setIdt(String idt) {
        this.idt = idt;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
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

    public String getRuleurl() {
        return ruleurl;
    }

    public void setRuleurl(String ruleurl) {
        this.ruleurl = ruleurl;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
