/*
 * Holds the details of one ordered ticket line as Strings: order and ticket ids, program and scene
 * titles, venue, area and row, start time, quantity, several prices, a seller, image ids and
 * set-ticket fields. Most fields are public and can be assigned directly, while has_gift and the
 * four set-ticket fields are private and reachable only through their accessors. It implements
 * Serializable, so writing an instance also writes its SellerItem, which must then be Serializable
 * itself whenever seller is non-null. toString prints every field.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class OrderDetailItem implements Serializable {

    /**
     * Public, so code may bypass the accessors; a direct read and a getter always agree, because
     * the getters add nothing.
     */
    public String order_code;
    public String program_title;
    public String scene_subtitle;//场次子标题
    public String scene_description;
    public String area_name;
    public String ticket_description;
    public String venue_name;
    public String start_time;
    /**
     * Quantity and every price below are Strings, so arithmetic needs parsing first: number "2"
     * and selling_price "180.00" give 360.0 through Integer.parseInt and Double.parseDouble, while
     * null or non-numeric text throws.
     */
    public String number;//数量
    public String discount;//减价
    public String cost_price;
    /**
     * Five price-like fields sit side by side (discount, cost_price, ticket_price, selling_price
     * and ticket_show_price), and no code here relates them or computes one from another.
     */
    public String ticket_price;//门票成本价
    public String selling_price;//售价
    public String scene_city;//城市

    public String program_id;
    public String scene_id;//场次id
    public String ticket_id;
    public String program_landscape_id;//节目横图id
    public String program_portrait_id;//节目竖图id
    /**
     * The only field whose type is another model; toString prints it through SellerItem's own
     * toString without quotes, and serialization writes it along with this item.
     */
    public SellerItem seller;
    public String arearow;
    /**
     * Holds a string code, "0" in its comment's sample, so checks must use equals, e.g.
     * "0".equals(getHas_gift()); a null value matches no code.
     */
    private String has_gift;// "0", //是否有赠票

    /**
     * These four set-ticket fields are private like has_gift, so unlike the public fields above
     * they are reached only through their getters and setters.
     */
    private String set_title;//标题
    private String set_discount;//套票售价
    private String ticket_show_price;//票面价
    private String single_num;//套票单品数量


    /**
     * Accessors are not grouped with their fields, but each of the 26 fields has a getter and a
     * setter that return or store it unchanged.
     */
    public SellerItem getSeller() {
        return seller;
    }

    public void setSeller(SellerItem seller) {
        this.seller = seller;
    }

    public String getArearow() {
        return arearow;
    }

    public void setArearow(String arearow) {
        this.arearow = arearow;
    }

    /**
     * Lists all 26 fields in declaration order; every String field is wrapped in single quotes, so
     * an empty value prints as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "OrderDetailItem{" +
                "order_code='" + order_code + '\'' +
                ", program_title='" + program_title + '\'' +
                ", scene_subtitle='" + scene_subtitle + '\'' +
                ", scene_description='" + scene_description + '\'' +
                ", area_name='" + area_name + '\'' +
                ", ticket_description='" + ticket_description + '\'' +
                ", venue_name='" + venue_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", number='" + number + '\'' +
                ", discount='" + discount + '\'' +
                ", cost_price='" + cost_price + '\'' +
                ", ticket_price='" + ticket_price + '\'' +
                ", selling_price='" + selling_price + '\'' +
                ", scene_city='" + scene_city + '\'' +
                ", program_id='" + program_id + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", ticket_id='" + ticket_id + '\'' +
                ", program_landscape_id='" + program_landscape_id + '\'' +
                ", program_portrait_id='" + program_portrait_id + '\'' +
                ", seller=" + seller +
                ", arearow='" + arearow + '\'' +
                ", has_gift='" + has_gift + '\'' +
                ", set_title='" + set_title + '\'' +
                ", set_discount='" + set_discount + '\'' +
                ", ticket_show_price='" + ticket_show_price + '\'' +
                ", single_num='" + single_num + '\'' +
                '}';
    }

    public String getProgram_landscape_id() {
        return program_landscape_id;
    }

    public void setProgram_landscape_id(String program_landscape_id) {
        this.program_landscape_id = program_landscape_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getProgram_portrait_id() {
        return program_portrait_id;
    }

    public void setProgram_portrait_id(String program_portrait_id) {
        this.program_portrait_id = program_portrait_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getScene_city() {
        return scene_city;
    }

    public void setScene_city(String scene_city) {
        this.scene_city = scene_city;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
    }

    public String getScene_subtitle() {
        return scene_subtitle;
    }

    public void setScene_subtitle(String scene_subtitle) {
        this.scene_subtitle = scene_subtitle;
    }

    public String getScene_description() {
        return scene_description;
    }

    public void setScene_description(String scene_description) {
        this.scene_description = scene_description;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getTicket_description() {
        return ticket_description;
    }

    public void setTicket_description(String ticket_description) {
        this.ticket_description = ticket_description;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getTicket_show_price() {
        return ticket_show_price;
    }

    public void setTicket_show_price(String ticket_show_price) {
        this.ticket_show_price = ticket_show_price;
    }

    public String getSet_discount() {
        return set_discount;
    }

    public void setSet_discount(String set_discount) {
        this.set_discount = set_discount;
    }

    public String getSet_title() {
        return set_title;
    }

    public void setSet_title(String set_title) {
        this.set_title = set_title;
    }

    public String getHas_gift() {
        return has_gift;
    }

    public void setHas_gift(String has_gift) {
        this.has_gift = has_gift;
    }

    public String getSingle_num() {
        return single_num;
    }

    public void setSingle_num(String single_num) {
        this.single_num = single_num;
    }
}
