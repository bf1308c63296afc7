/*
 * Holds a list of BodyItem entries. Each entry carries customer_id, star_id, an official value and
 * a nested CustomerInfo. CustomerInfo keeps profile fields such as header, nick_name, follow and
 * several counts, all as strings. Every class here is Serializable, so the whole list can be
 * passed as one serialized value, and none of the fields are parsed or checked.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class StarFansLeaderModel extends BaseModel implements Serializable {

    private List<BodyItem> data;

    @Override
    public String toString() {
        return "StarSupportModel{" +
                "data=" + data +
                '}';
    }

    public List<BodyItem> getData() {
        return data;
    }

    public void setData(List<BodyItem> data) {
        this.data = data;
    }

    /**
     * BodyItem has no toString override, so the outer toString prints each entry as its default
     * object text.
     */
    public static class BodyItem implements Serializable {
        /**
         * customer_id and customer are set separately; nothing here checks that customer.getId()
         * matches customer_id.
         */
        private String customer_id;
        private String star_id;
        /**
         * official is a string whose values this class does not interpret.
         */
        private String official;

        private CustomerInfo customer;

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getStar_id() {
            return star_id;
        }

        public void setStar_id(String star_id) {
            this.star_id = star_id;
        }

        public String getOfficial() {
            return official;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public CustomerInfo getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerInfo customer) {
            this.customer = customer;
        }
    }

    /**
     * CustomerInfo keeps every value as a string, including the counts, so a caller adding or
     * comparing counts has to parse them first.
     */
    public static class CustomerInfo implements Serializable {
        private String id;
        private String header;
        private String nick_name;
        private String follow;
        private String is_manager;
        /**
         * followeds_num and followers_num differ by a single letter and each has its own getter
         * and setter, so check which one a caller means.
         */
        private String followeds_num;
        private String followers_num;
        private String posts_num;
        private String collections_num;
        /**
         * is_vip and is_manager are strings, not booleans, so any test on them compares text.
         */
        private String is_vip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(String is_manager) {
            this.is_manager = is_manager;
        }

        public String getFolloweds_num() {
            return followeds_num;
        }

        public void setFolloweds_num(String followeds_num) {
            this.followeds_num = followeds_num;
        }

        public String getFollowers_num() {
            return followers_num;
        }

        public void setFollowers_num(String followers_num) {
            this.followers_num = followers_num;
        }

        public String getPosts_num() {
            return posts_num;
        }

        public void setPosts_num(String posts_num) {
            this.posts_num = posts_num;
        }

        public String getCollections_num() {
            return collections_num;
        }

        public void setCollections_num(String collections_num) {
            this.collections_num = collections_num;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }
}
