/*
 * Holds a paged list of topics as plain getter/setter data. The outer model carries one DataBean,
 * which pairs a PaginationBean total with a list of TopicListBean entries of id, image and title
 * strings. There is no logic, and every field stays null (or 0 for the int) until its setter runs.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class TopicListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * pagination and topic_list are set separately, and nothing ties total to the size of
     * topic_list.
     */
    public static class DataBean {
        private PaginationBean pagination;
        private List<TopicListBean> topic_list;

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public List<TopicListBean> getTopic_list() {
            return topic_list;
        }

        public void setTopic_list(List<TopicListBean> topic_list) {
            this.topic_list = topic_list;
        }

        public static class PaginationBean {
            /**
             * total is an int, so an unset total reads 0, the same as an empty result.
             */
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class TopicListBean {
            private String topic_id;
            private String topic_img;
            private String topic_title;

            public String getTopic_id() {
                return topic_id;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

            public String getTopic_img() {
                return topic_img;
            }

            public void setTopic_img(String topic_img) {
                this.topic_img = topic_img;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }
        }
    }
}
