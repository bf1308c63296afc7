/*
 * A plain record of one wallet entry: amount, creation time, remark and type, all stored as
 * unparsed strings, so callers convert or format them. It neither extends BaseModel nor implements
 * Serializable, unlike several models beside it.
 */
package com.evveno.vipiao.model;

public class WalletRecordModel {
    private String amount;
    private String created_at;
    private String remark;
    private String type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
