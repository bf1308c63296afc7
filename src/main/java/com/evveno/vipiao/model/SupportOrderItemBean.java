/*
 * Records one support order: customer and campaign ids, the reward bought, price, quantity,
 * shipping and total, consignee details, delivery info, timestamps and status, plus the full
 * commodity and support objects. Nearly every value is a string; only valid_span is numeric, a
 * long that reads as 0 until set. No method computes anything; each getter returns exactly what
 * its setter stored.
 */
package com.evveno.vipiao.model;

/**
 * This class does not implement Serializable, so an order cannot go through Java serialization on
 * its own, even though the SupportCommodityBean and SupportItemBean it holds can.
 */
public class SupportOrderItemBean {

    private String id;
    private String support_order_code;
    private String customer_id;
    private String support_id;
    /**
     * support_id and support_commodity_id are plain id strings, while the support and commodity
     * fields below hold full nested objects; nothing here keeps the two in step.
     */
    private String support_commodity_id;
    /**
     * price, num, express_price and amount are text, so arithmetic needs parsing first: "2" times
     * "3.47" cannot be computed until both are turned into numbers.
     */
    private String price;
    private String num;
    private String express_price;
    private String amount;
    /**
     * The recipient's name, mobile and address are printed in full by toString, so logging an
     * order writes them out.
     */
    private String consignee_name;
    private String consignee_mobile;
    private String consignee_address;
    private String customer_remark;
    private String express_type;
    private String express_code;
    private String created_at;
    private String updated_at;
    /**
     * status holds the raw value, and status_desc beside it holds separate display text; setting
     * one does not change the other.
     */
    private String status;
    private String status_desc;
    /**
     * valid_span is the only primitive field. It is 0 when never set, and no unit is fixed by this
     * class.
     */
    private long valid_span;
    private SupportCommodityBean commodity;
    private SupportItemBean support;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupport_order_code() {
        return support_order_code;
    }

    public void setSupport_order_code(String support_order_code) {
        this.support_order_code = support_order_code;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getSupport_id() {
        return support_id;
    }

    public void setSupport_id(String support_id) {
        this.support_id = support_id;
    }

    public String getSupport_commodity_id() {
        return support_commodity_id;
    }

    public void setSupport_commodity_id(String support_commodity_id) {
        this.support_commodity_id = support_commodity_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public void setConsignee_address(String consignee_address) {
        this.consignee_address = consignee_address;
    }

    public String getCustomer_remark() {
        return customer_remark;
    }

    public void setCustomer_remark(String customer_remark) {
        this.customer_remark = customer_remark;
    }

    public String getExpress_type() {
        return express_type;
    }

    public void setExpress_type(String express_type) {
        this.express_type = express_type;
    }

    public String getExpress_code() {
        return express_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getValid_span() {
        return valid_span;
    }

    public void setValid_span(long valid_span) {
        this.valid_span = valid_span;
    }

    public SupportCommodityBean getCommodity() {
        return commodity;
    }

    public void setCommodity(SupportCommodityBean commodity) {
        this.commodity = commodity;
    }

    public SupportItemBean getSupport() {
        return support;
    }

    public void setSupport(SupportItemBean support) {
        this.support = support;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    /**
     * Labels its output Data and prints every field except status_desc, with commodity and support
     * expanded through their own toString.
     */
    @Override
    public String toString() {
        return "Data{" +
                "id='" + id + '\'' +
                ", support_order_code='" + support_order_code + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", support_id='" + support_id + '\'' +
                ", support_commodity_id='" + support_commodity_id + '\'' +
                ", price='" + price + '\'' +
                ", num='" + num + '\'' +
                ", express_price='" + express_price + '\'' +
                ", amount='" + amount + '\'' +
                ", consignee_name='" + consignee_name + '\'' +
                ", consignee_mobile='" + consignee_mobile + '\'' +
                ", consignee_address='" + consignee_address + '\'' +
                ", customer_remark='" + customer_remark + '\'' +
                ", express_type='" + express_type + '\'' +
                ", express_code='" + express_code + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", status='" + status + '\'' +
                ", valid_span=" + valid_span +
                ", commodity=" + commodity +
                ", support=" + support +
                '}';
    }
}
