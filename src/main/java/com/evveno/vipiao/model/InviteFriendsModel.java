/*
 * Carries the invite-friends response: a status code and message plus one InvitationData block
 * with coupon details, invitation counts, an inviter, and the title, description, link and image
 * used for sharing. It extends BaseModel but declares its own private message and status_code, and
 * the getters and setters here read and write those fields. InvitationData is an inner class, so
 * it can only be created through an InviteFriendsModel instance. All of its values, counts and
 * prices included, are kept as Strings.
 */
package com.evveno.vipiao.model;

public class InviteFriendsModel extends BaseModel {

    private String message;
    private String status_code;

    public InviteFriendsModel() {
    }

    /**
     * Takes data, message, status_code in that order, unlike HomePageModel's data, status_code,
     * message; both trailing arguments are Strings, so a swap compiles unnoticed.
     */
    public InviteFriendsModel(InvitationData data, String message, String status_code) {
        this.data = data;
        this.message = message;
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    /**
     * Declared public after the constructors, so it can be read or written directly as well as
     * through getData and setData.
     */
    public InvitationData data;

    public InvitationData getData() {
        return data;
    }

    public void setData(InvitationData data) {
        this.data = data;
    }

    public class InvitationData {

        /**
         * Counts and prices are Strings, so callers must parse them, e.g.
         * Integer.parseInt(invitation_count), and handle null or non-numeric text themselves.
         */
        private String invitation_coupon_count;
        private String description;
        private String coupon_price;
        private String coupon_category_code;
        private String period;
        private String inviter;
        private String invitation_count;

        private String share_title;
        private String share_desc;
        private String share_url;
        private String share_img;

        public String getInvitation_coupon_count() {
            return invitation_coupon_count;
        }

        public void setInvitation_coupon_count(String invitation_coupon_count) {
            this.invitation_coupon_count = invitation_coupon_count;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoupon_category_code() {
            return coupon_category_code;
        }

        public void setCoupon_category_code(String coupon_category_code) {
            this.coupon_category_code = coupon_category_code;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getInviter() {
            return inviter;
        }

        public void setInviter(String inviter) {
            this.inviter = inviter;
        }

        public String getInvitation_count() {
            return invitation_count;
        }

        public void setInvitation_count(String invitation_count) {
            this.invitation_count = invitation_count;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        /**
         * Prints only the four coupon fields; the counts, the inviter and the four share fields
         * never appear in the output.
         */
        @Override
        public String toString() {
            return "InvitationData{" +
                    "coupon_price='" + coupon_price + '\'' +
                    ", coupon_category_code='" + coupon_category_code + '\'' +
                    ", period='" + period + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
