/*
 * Describes one support campaign: its type, money totals, progress, deadline and status as
 * strings, plus a fans leader, description images, a reward list and a notice list. The same bean
 * is used in the list model, inside the detail model and nested in each order item. Every private
 * field has a plain getter and setter that store and return the given reference without copying or
 * checking it. Two public fields, hasDateFlag and dateFlag, have no accessors and are written
 * directly by whoever uses the bean.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 应援的bean
 */
public class SupportItemBean implements Serializable {
    //是否显示年月日的标志
    public boolean hasDateFlag = false;
    /**
     * dateFlag starts non-null. Like hasDateFlag, it is public and left out of toString, so its
     * value never shows in logged output.
     */
    public String dateFlag = "";

    private String support_id;// 应援ID
    private String title;// 应援标题
    private String description;// 应援描述
    private String pic;// 应援主图
    /**
     * Codes arrive as text, so compare with "2".equals(getSupport_type()); using == on strings
     * compares references and can be false even when both hold "2".
     */
    private String support_type;// 1日常， 2定金， 3全款
    private String total_amount;// 目标类型为3日常时该字段无意义
    private String real_amount;
    /**
     * percentage is text, so a progress display must parse it before using it as a number.
     */
    private String percentage;// 完成比例
    private String total_num;// 支持总数
    private String expires;// 应援过期时间
    /**
     * remaining_day and remaining_time are read together: per the notes beside them, a campaign
     * with three days left would carry remaining_day "3" with remaining_time "0".
     */
    private String remaining_day;// 应援剩余天数， 0代表当天
    private String remaining_time;// 应援剩余时间， 大于24小时时为0
    private String status;// 应援状态 （1进行中，2超时，3完成)，如是定金和全款翻译为目标达成，如果是日常则为剩余时间
    private String star_id;
    private String star_fans_leader_id;
    private String created_at;
    private String year;
    private String month;// 只有应援剩余时间大于24小时才有 不然报空
    /**
     * month_flag is the one private field that toString leaves out.
     */
    private String month_flag;// 升序升序value‘1’，降序value‘-1’

    /**
     * Java serialization of this bean also writes fans_leader, so FansLeaderBean must be
     * serializable whenever the field is non-null, or writing fails with NotSerializableException.
     */
    private FansLeaderBean fans_leader;

    /**
     * The three lists are kept by reference: a list passed to a setter and later changed by the
     * caller shows those changes through the getter, and any of them may be null.
     */
    private List<String> desc_img;// 应援介绍图片组
    private List<SupportCommodityBean> commodity; // 回报列表
    private List<SupportNoteBean> note;// 须知列表

    /**
     * min_price and max_price are strings, so comparing them as text misorders values: "10.00"
     * sorts before "9.00". Parse them before comparing.
     */
    private String min_price;
    private String max_price;

    public String getMonth_flag() {
        return month_flag;
    }

    public void setMonth_flag(String month_flag) {
        this.month_flag = month_flag;
    }

    public String getSupport_id() {
        return support_id;
    }

    public void setSupport_id(String support_id) {
        this.support_id = support_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSupport_type() {
        return support_type;
    }

    public void setSupport_type(String support_type) {
        this.support_type = support_type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStar_id() {
        return star_id;
    }

    public void setStar_id(String star_id) {
        this.star_id = star_id;
    }

    public String getStar_fans_leader_id() {
        return star_fans_leader_id;
    }

    public void setStar_fans_leader_id(String star_fans_leader_id) {
        this.star_fans_leader_id = star_fans_leader_id;
    }

    public FansLeaderBean getFans_leader() {
        return fans_leader;
    }

    public void setFans_leader(FansLeaderBean fans_leader) {
        this.fans_leader = fans_leader;
    }

    public String getRemaining_day() {
        return remaining_day;
    }

    public void setRemaining_day(String remaining_day) {
        this.remaining_day = remaining_day;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<String> getDesc_img() {
        return desc_img;
    }

    public void setDesc_img(List<String> desc_img) {
        this.desc_img = desc_img;
    }

    public List<SupportCommodityBean> getCommodity() {
        return commodity;
    }

    public void setCommodity(List<SupportCommodityBean> commodity) {
        this.commodity = commodity;
    }

    public List<SupportNoteBean> getNote() {
        return note;
    }

    public void setNote(List<SupportNoteBean> note) {
        this.note = note;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    /**
     * Prints every private field except month_flag, and nested objects and lists through their own
     * toString, so a commodity list expands into each SupportCommodityBean's default form.
     */
    @Override
    public String toString() {
        return "SupportItemBean{" +
                "support_id='" + support_id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", pic='" + pic + '\'' +
                ", support_type='" + support_type + '\'' +
                ", total_amount='" + total_amount + '\'' +
                ", real_amount='" + real_amount + '\'' +
                ", percentage='" + percentage + '\'' +
                ", total_num='" + total_num + '\'' +
                ", expires='" + expires + '\'' +
                ", remaining_day='" + remaining_day + '\'' +
                ", remaining_time='" + remaining_time + '\'' +
                ", status='" + status + '\'' +
                ", star_id='" + star_id + '\'' +
                ", star_fans_leader_id='" + star_fans_leader_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", fans_leader=" + fans_leader +
                ", desc_img=" + desc_img +
                ", commodity=" + commodity +
                ", note=" + note +
                ", min_price='" + min_price + '\'' +
                ", max_price='" + max_price + '\'' +
                '}';
    }
}
