/*
 * Answer envelope for a page of listed items plus a sign status. The JSON nests two levels named
 * data: the envelope's data is a DataBeanX, whose find_list holds a total and its own data list of
 * DataBean entries. One item is reached through getData().getFind_list().getData().get(i),
 * checking each step for null. Every item field, including created_at, is_end and type, is a raw
 * string.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class FindPageModel extends BaseModel {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private FindListBean find_list;
        /**
         * Kept as a string beside find_list rather than inside it, so it is read once per answer,
         * not per item.
         */
        private String sign_status;

        public FindListBean getFind_list() {
            return find_list;
        }

        public void setFind_list(FindListBean find_list) {
            this.find_list = find_list;
        }

        public String getSign_status() {
            return sign_status;
        }

        public void setSign_status(String sign_status) {
            this.sign_status = sign_status;
        }

        public static class FindListBean {
            /**
             * This inner data is the item list, distinct from the envelope's data; mixing up the
             * two getData() calls yields a different type, which the compiler catches.
             */
            private List<DataBean> data;
            /**
             * Defaults to 0 when absent; nothing here ties it to data.size(), so for example a
             * total of 45 may arrive alongside 10 items.
             */
            private int total;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * One listed item with an id and a separate link_id, a picture, title, label, type and
             * is_end flag, all left uninterpreted.
             */
            public static class DataBean {
                private String created_at;
                private String id;
                private String is_end;
                private String label;
                private String link_id;
                private String pic;
                private String title;
                private String type;

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIs_end() {
                    return is_end;
                }

                public void setIs_end(String is_end) {
                    this.is_end = is_end;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getLink_id() {
                    return link_id;
                }

                public void setLink_id(String link_id) {
                    this.link_id = link_id;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
