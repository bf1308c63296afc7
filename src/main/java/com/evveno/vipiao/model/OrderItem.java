/*
 * Carries one order as a bag of public fields plus matching accessors, with separate nested
 * objects for the detail, presale detail, express, onsite, virtual, payment and redpacket data and
 * a list of gift entries. Getters and setters only read and write the field, with no validation or
 * copying, so the public fields and the accessors are two routes to the same state. Because the
 * class is Serializable, the whole object graph is written out together, which requires each
 * non-null nested object held in a non-transient field to be serializable as well. toString
 * renders nested objects through their own toString.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class OrderItem extends BaseModel implements Serializable {
    //订单编码
    public String order_code;
    //购买人
    public String customer_id;
    //ip地址
    public String customer_ip;
    //订单来源
    public String source;
    //实际支付金额
    public String amount;
    //参与优惠前总金额（原价）
    public String amount_active;
    //用户实付（商品售价）
    public String amount_pay;
    //使用的优惠券
    public String coupon_id;
    //配送方式
    public String delivery_mode;
    //订单创建时间
    public String created_at;
    // 优惠券抵扣金额
    public String coupon_amount;
    //商品详情
    public OrderDetailItem detail;
    /**
     * The presale detail sits beside the regular detail field rather than replacing it; nothing in
     * this class links the two or decides which one applies.
     */
    public PreSaleDetailModel detail_presale;
    //物流信息
    public ExpressItem express;
    //自带
    public OnsiteItem onsite;
    public VirtualModel virtual;
    /**
     * The primitive fields commodity_type, valid_span and presale_amount default to 0 when never
     * set, so a 0 cannot be told apart from a missing value, unlike the String fields, which stay
     * null.
     */
    public int commodity_type;
    //支付方式
    public PaymentModel payment;
    //订单状态
    public String status;
    /**
     * valid_span is a long, so it can hold values beyond the int range; no unit is fixed by this
     * class.
     */
    public long valid_span;
    //订单备注
    public String remarks;
    public Redpacket redpacket;
    //预定定金
    public float presale_amount;
    /**
     * is_reserve is private, unlike most fields here, so other classes reach it only through
     * getIs_reserve and setIs_reserve.
     */
    private String is_reserve;
    //订单退款状态
    public String refunded;

    /**
     * The gift list is stored and returned as the same reference, so changes a caller makes to the
     * list it passes in or gets back are visible through this order.
     */
    private List<GiftDataItem> gift;

    public String getIs_reserve() {
        return is_reserve;
    }

    public void setIs_reserve(String is_reserve) {
        this.is_reserve = is_reserve;
    }

    public String getRefunded() {
        return refunded;
    }

    public void setRefunded(String refunded) {
        this.refunded = refunded;
    }

    public float getPresale_amount() {
        return presale_amount;
    }

    public void setPresale_amount(float presale_amount) {
        this.presale_amount = presale_amount;
    }

    public int getCommodity_type() {
        return commodity_type;
    }

    public void setCommodity_type(int commodity_type) {
        this.commodity_type = commodity_type;
    }

    public VirtualModel getVirtual() {
        return virtual;
    }

    public void setVirtual(VirtualModel virtual) {
        this.virtual = virtual;
    }

    public PreSaleDetailModel getDetail_presale() {
        return detail_presale;
    }

    public void setDetail_presale(PreSaleDetailModel detail_presale) {
        this.detail_presale = detail_presale;
    }

    public Redpacket getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(Redpacket redpacket) {
        this.redpacket = redpacket;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAmount_active() {
        return amount_active;
    }

    public void setAmount_active(String amount_active) {
        this.amount_active = amount_active;
    }

    public String getAmount_pay() {
        return amount_pay;
    }

    public void setAmount_pay(String amount_pay) {
        this.amount_pay = amount_pay;
    }

    public List<GiftDataItem> getGift() {
        return gift;
    }

    public void setGift(List<GiftDataItem> gift) {
        this.gift = gift;
    }

    public PaymentModel getPayment() {
        return payment;
    }

    public void setPayment(PaymentModel payment) {
        this.payment = payment;
    }

    public long getValid_span() {
        return valid_span;
    }

    public void setValid_span(long valid_span) {
        this.valid_span = valid_span;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public OnsiteItem getOnsite() {
        return onsite;
    }

    public void setOnsite(OnsiteItem onsite) {
        this.onsite = onsite;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_ip() {
        return customer_ip;
    }

    public void setCustomer_ip(String customer_ip) {
        this.customer_ip = customer_ip;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public OrderDetailItem getDetail() {
        return detail;
    }

    public void setDetail(OrderDetailItem detail) {
        this.detail = detail;
    }

    public ExpressItem getExpress() {
        return express;
    }

    public void setExpress(ExpressItem express) {
        this.express = express;
    }

    /**
     * Strings print quoted, while numbers and nested objects print unquoted, with nested objects
     * and the gift list expanded through their own toString and a null nested object shown as
     * null; an unset valid_span, for example, shows as valid_span=0.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
                "order_code='" + order_code + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", customer_ip='" + customer_ip + '\'' +
                ", source='" + source + '\'' +
                ", amount='" + amount + '\'' +
                ", amount_active='" + amount_active + '\'' +
                ", amount_pay='" + amount_pay + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", delivery_mode='" + delivery_mode + '\'' +
                ", created_at='" + created_at + '\'' +
                ", coupon_amount='" + coupon_amount + '\'' +
                ", detail=" + detail +
                ", express=" + express +
                ", onsite=" + onsite +
                ", payment=" + payment +
                ", status='" + status + '\'' +
                ", valid_span=" + valid_span +
                ", remarks='" + remarks + '\'' +
                ", redpacket=" + redpacket +
                ", virtual=" + virtual +
                ", detail_presale=" + detail_presale +
                ", commodity_type=" + commodity_type +
                ", presale_amount=" + presale_amount +
                ", gift=" + gift +
                '}';
    }
}
