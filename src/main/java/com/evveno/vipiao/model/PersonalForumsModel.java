/*
 * Groups forum posts under a date_flag string: data is a list of PersonalForumItem, and each item
 * holds one date_flag and its list of ForumItemBean posts.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class PersonalForumsModel extends BaseModel {

    /**
     * Prints the data list through List.toString; PersonalForumItem does not override toString, so
     * each element appears in Object's default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "PersonalForumsModel{" +
                "data=" + data +
                '}';
    }

    public List<PersonalForumItem> data;

    public List<PersonalForumItem> getData() {
        return data;
    }

    public void setData(List<PersonalForumItem> data) {
        this.data = data;
    }

    public static class PersonalForumItem {
        private String date_flag;

        public String getDate_flag() {
            return date_flag;
        }

        public void setDate_flag(String date_flag) {
            this.date_flag = date_flag;
        }

        public List<ForumItemBean> getPosts() {
            return posts;
        }

        public void setPosts(List<ForumItemBean> posts) {
            this.posts = posts;
        }

        private List<ForumItemBean> posts;


    }
}
