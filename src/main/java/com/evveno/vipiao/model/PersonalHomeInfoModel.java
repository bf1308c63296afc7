/*
 * Wraps one user's profile summary: the outer Serializable model holds a single PersonalInfo in a
 * private data field, reached only through getData and setData. PersonalInfo stores sixteen values
 * as Strings, counts and flags included, and its accessors pass values through without parsing.
 * PersonalInfo is a static nested class and is Serializable, so it can be built and serialized on
 * its own without an outer instance.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PersonalHomeInfoModel extends BaseModel implements Serializable {

    /**
     * Delegates to PersonalInfo.toString for the body, so the output nests the full profile text,
     * or shows data=null when nothing has been set.
     */
    @Override
    public String toString() {
        return "PersonalHomeInfoModel{" +
                "data=" + data +
                '}';
    }

    /**
     * data is private here, unlike the public data fields in PersonalForumsModel and
     * OrdersSupportModel, so code outside this class must go through the accessors.
     */
    private PersonalInfo data;

    public PersonalInfo getData() {
        return data;
    }

    public void setData(PersonalInfo data) {
        this.data = data;
    }

    public static class PersonalInfo implements Serializable {

        /**
         * Lists all sixteen fields in declaration order, each quoted, and an unset field prints as
         * null inside the quotes, such as point='null'.
         */
        @Override
        public String toString() {
            return "PersonalInfo{" +
                    "id='" + id + '\'' +
                    ", header='" + header + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", user_sign='" + user_sign + '\'' +
                    ", is_manager='" + is_manager + '\'' +
                    ", followeds_num='" + followeds_num + '\'' +
                    ", followers_num='" + followers_num + '\'' +
                    ", posts_num='" + posts_num + '\'' +
                    ", join_support_num='" + join_support_num + '\'' +
                    ", release_support_num='" + release_support_num + '\'' +
                    ", order_num='" + order_num + '\'' +
                    ", point='" + point + '\'' +
                    ", is_vip='" + is_vip + '\'' +
                    ", is_fans_leader='" + is_fans_leader + '\'' +
                    ", official='" + official + '\'' +
                    ", follow='" + follow + '\'' +
                    '}';
        }

        /**
         * None of these fields has an initializer, so each stays null until its setter is called.
         */
        private String id;
        private String header;
        private String nick_name;
        private String user_sign;
        private String is_manager;
        /**
         * Counts such as followeds_num, followers_num, posts_num and order_num are text, so
         * summing or comparing them needs parsing first, and the caller must handle empty or
         * non-numeric values.
         */
        private String followeds_num;
        private String followers_num;
        private String posts_num;
        private String join_support_num;
        private String release_support_num;
        private String order_num;
        private String point;
        /**
         * The flags is_vip, is_manager, is_fans_leader, official and follow are strings as well,
         * so checks against them are string comparisons; no boolean conversion is done here.
         */
        private String is_vip;
        private String is_fans_leader;
        private String official;
        private String follow;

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

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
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

        public String getJoin_support_num() {
            return join_support_num;
        }

        public void setJoin_support_num(String join_support_num) {
            this.join_support_num = join_support_num;
        }

        public String getRelease_support_num() {
            return release_support_num;
        }

        public void setRelease_support_num(String release_support_num) {
            this.release_support_num = release_support_num;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getIs_fans_leader() {
            return is_fans_leader;
        }

        public void setIs_fans_leader(String is_fans_leader) {
            this.is_fans_leader = is_fans_leader;
        }

        public String getOfficial() {
            return official;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }
}
