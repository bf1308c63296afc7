/*
 * Describes one ticket offering: ids, prices, purchase limit, stock, shipping and seating modes,
 * gifts, coupon tags, presale state, and nested program, scene, area, owner and activity objects.
 * Most values are strings. buy_limit, inventory, is_presale and full_prepay are ints and
 * express_price is a double, so these read as 0 when never set. The only logic is isPresale, which
 * turns is_presale into a boolean; every other method stores or returns a reference unchanged.
 * toString prints a fixed subset of the fields.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every field, so each nested type (TicketDiscount, OwnerModel,
 * GiftDataItem, AreaTickets, ProgramDataItemNew, SceneDataItemNew, ActivityEntry) must be
 * serializable for any non-null value, or writing throws NotSerializableException.
 */
public class Ticket implements Serializable {
    /**
     * Declared as ArrayList rather than List, so setDiscounts accepts only an ArrayList; a List
     * from elsewhere must be copied into one first.
     */
    private ArrayList<TicketDiscount> discounts;
    private String uuid;
    private String abc;

    private String program_id;
    private String scene_id;
    private String area_id;
    private String owner_id;
    /**
     * 底部说明
     */
    private String description;
    /**
     * cost_price, ticket_price and selling_price are text. Comparing them without parsing
     * misorders values: "100" sorts before "80".
     */
    private String cost_price;
    // 票面价
    private String ticket_price;
    // 票价
    private String selling_price;
    /**
     * buy_limit and inventory are ints, so a missing value reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int buy_limit;
    private int inventory;
    private String sales;
    private String status;
    private String express_mode;
    /**
     * express_price is a binary double, unlike the string prices. Sums can drift, as 0.1 + 0.2
     * gives 0.30000000000000004, so displayed totals need rounding.
     */
    private double express_price;
    private String site_mode;

    private String electronic_mode;

    private String arearow;

    private String created_at;
    private String updated_at;

    /**
     * 是否有赠品
     */
    private String has_gift;

    /**
     * 商品标题
     */
    private String set_title;

    /**
     * 不可以使用的优惠券的标签
     */
    private List<String> tag;

    /**
     * 商品标签
     */
    private String seat_desc;

    /**
     * 商品优惠
     */
    private String set_discount;

    private OwnerModel owner;

    private String scene_area_name;

    private String area_name;

    private String ticket_show_price;

    private String single_num;

    private List<GiftDataItem> gift;

    private String freight_collect;

    private AreaTickets area;

    private ProgramDataItemNew program;

    private SceneDataItemNew scene;

    private String comment;

    /**
     * full_prepay is a raw int with no boolean helper, unlike is_presale; callers compare its
     * value themselves.
     */
    private int full_prepay;

    /**
     * vip_buy is the only field with an initial value, so getVip_buy returns non-null until a
     * setter passes null.
     */
    private String vip_buy = "";

    public String getElectronic_mode() {
        return electronic_mode;
    }

    public void setElectronic_mode(String electronic_mode) {
        this.electronic_mode = electronic_mode;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getSeat_desc() {
        return seat_desc;
    }

    public void setSeat_desc(String seat_desc) {
        this.seat_desc = seat_desc;
    }

    public int getFull_prepay() {
        return full_prepay;
    }

    public void setFull_prepay(int full_prepay) {
        this.full_prepay = full_prepay;
    }

    public String getVip_buy() {
        return vip_buy;
    }

    public void setVip_buy(String vip_buy) {
        this.vip_buy = vip_buy;
    }

    public ProgramDataItemNew getProgram() {
        return program;
    }

    public void setProgram(ProgramDataItemNew program) {
        this.program = program;
    }

    public SceneDataItemNew getScene() {
        return scene;
    }

    public void setScene(SceneDataItemNew scene) {
        this.scene = scene;
    }

    public String getFreight_collect() {
        return freight_collect;
    }

    public void setFreight_collect(String freight_collect) {
        this.freight_collect = freight_collect;
    }

    public AreaTickets getArea() {
        return area;
    }

    public void setArea(AreaTickets area) {
        this.area = area;
    }

    public String getTicket_show_price() {
        return ticket_show_price;
    }

    public void setTicket_show_price(String ticket_show_price) {
        this.ticket_show_price = ticket_show_price;
    }

    public String getSingle_num() {
        return single_num;
    }

    public void setSingle_num(String single_num) {
        this.single_num = single_num;
    }

    public List<GiftDataItem> getGift() {
        return gift;
    }

    public void setGift(List<GiftDataItem> gift) {
        this.gift = gift;
    }

    /**
     * 是否是预售的标志
     */
    private int is_presale;

    public int getIs_presale() {
        return is_presale;
    }

    /**
     * True only when is_presale is exactly 1. For example, 1 gives true, while 0 or 2 gives false,
     * and an unset field reads as 0, so false.
     */
    public boolean isPresale() {
        return is_presale == 1;
    }

    public void setIs_presale(int is_presale) {
        this.is_presale = is_presale;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArearow() {
        return arearow;
    }

    public void setArearow(String arearow) {
        this.arearow = arearow;
    }

    /**
     * presale_coupon_code:
     * 	first; array;
     * 	second: object
     * 		code:优惠券代码
     * 		price:优惠券面额
     */
    private List<String> presale_coupon_codes;

    /**
     * Returns the stored list itself, so changes made through it also change this ticket.
     */
    public List<String> getPresale_coupon_codes() {
        return presale_coupon_codes;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPresale_coupon_codes(List<String> presale_coupon_codes) {
        this.presale_coupon_codes = presale_coupon_codes;
    }

    /**
     * activity is declared among the methods but is an ordinary field, included in toString and in
     * serialization like the rest.
     */
    private ActivityEntry activity;

    public ActivityEntry getActivity() {
        return activity;
    }

    public void setActivity(ActivityEntry activity) {
        this.activity = activity;
    }

    public String getScene_area_name() {
        return scene_area_name;
    }

    public void setScene_area_name(String scene_area_name) {
        this.scene_area_name = scene_area_name;
    }

    private String icon_type;
    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    /**
     * Prints discounts through comment in a fixed order. It leaves out abc, electronic_mode,
     * arearow, has_gift, set_title, tag, seat_desc, set_discount, area_name, ticket_show_price,
     * single_num, gift, freight_collect, area, program, scene, full_prepay, vip_buy and icon_type,
     * so log output does not show them.
     */
    @Override
    public String toString() {
        return "Ticket{" +
                "discounts=" + discounts +
                ", uuid='" + uuid + '\'' +
                ", program_id='" + program_id + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", area_id='" + area_id + '\'' +
                ", owner_id='" + owner_id + '\'' +
                ", description='" + description + '\'' +
                ", cost_price='" + cost_price + '\'' +
                ", ticket_price=" + ticket_price +
                ", selling_price=" + selling_price +
                ", buy_limit=" + buy_limit +
                ", inventory=" + inventory +
                ", sales='" + sales + '\'' +
                ", status='" + status + '\'' +
                ", express_mode='" + express_mode + '\'' +
                ", express_price=" + express_price +
                ", site_mode='" + site_mode + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", owner=" + owner +
                ", scene_area_name='" + scene_area_name + '\'' +
                ", activity=" + activity +
                ", presale_coupon_codes=" + presale_coupon_codes +
                ", is_presale=" + is_presale +
                ", comment='" + comment + '\'' +
                '}';
    }

    public OwnerModel getOwner() {
        return owner;
    }

    public void setOwner(OwnerModel owner) {
        this.owner = owner;
    }

    /**
     * Returns the stored ArrayList, not a copy, so adding or removing discounts through it changes
     * this ticket.
     */
    public ArrayList<TicketDiscount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<TicketDiscount> discounts) {
        this.discounts = discounts;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpress_mode() {
        return express_mode;
    }

    public void setExpress_mode(String express_mode) {
        this.express_mode = express_mode;
    }

    /**
     * Returns the raw double. A value of 0.0 may mean either free shipping or a field that was
     * never set.
     */
    public double getExpress_price() {
        return express_price;
    }

    public void setExpress_price(double express_price) {
        this.express_price = express_price;
    }

    public String getSite_mode() {
        return site_mode;
    }

    public void setSite_mode(String site_mode) {
        this.site_mode = site_mode;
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

    public String getHas_gift() {
        return has_gift;
    }

    public void setHas_gift(String has_gift) {
        this.has_gift = has_gift;
    }

    public String getSet_title() {
        return set_title;
    }

    public void setSet_title(String set_title) {
        this.set_title = set_title;
    }

    public String getSet_discount() {
        return set_discount;
    }

    public void setSet_discount(String set_discount) {
        this.set_discount = set_discount;
    }
}
