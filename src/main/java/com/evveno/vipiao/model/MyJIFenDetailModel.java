/*
 * Describes the user's points total and transaction history as three nested inner classes. Body
 * holds the total, a rules link and a journal list; each JiFenDetail groups a list of JiFenType
 * entries with three Strings for a date flag, a formatted date and a day total; each JiFenType
 * pairs an entry name with its points. Because the classes are inner, building a tree by hand goes
 * model.new Body(), then body.new JiFenDetail(), then detail.new JiFenType(). All totals and
 * points are Strings, so the caller has to parse them before adding.
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * 我的积分和明细
 */

public class MyJIFenDetailModel extends BaseModel {

    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {

        // Appends BaseModel's toString after the data, so the full output also depends on what
        // that class prints.
        return "MyJIFenDetailModel{" +
                "data=" + data +
                "} " + super.toString();
    }

    public class Body {
        private List<JiFenDetail> journal;
        private String my_point_total;
        private String point_rule_url;

        public List<JiFenDetail> getJournal() {
            return journal;
        }

        public void setJournal(List<JiFenDetail> journal) {
            this.journal = journal;
        }

        public String getMy_point_total() {
            return my_point_total;
        }

        public void setMy_point_total(String my_point_total) {
            this.my_point_total = my_point_total;
        }

        public String getPoint_rule_url() {
            return point_rule_url;
        }

        public void setPoint_rule_url(String point_rule_url) {
            this.point_rule_url = point_rule_url;
        }

        /**
         * Leaves out point_rule_url, so the rules link does not appear in the output.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "journal=" + journal +
                    ", my_point_total='" + my_point_total + '\'' +
                    '}';
        }

        public class JiFenDetail {
            /**
             * Named data like the outer model's field but holds JiFenType entries, so
             * detail.getData() and model.getData() return different types.
             */
            private List<JiFenType> data;
            private String date_flag;
            private String date_format;
            /**
             * No code here ties this value to the points of the entries in data; if a day total is
             * needed, parse each entry, e.g. "10" and "-3" give 7.
             */
            private String day_point;

            public List<JiFenType> getData() {
                return data;
            }

            public void setData(List<JiFenType> data) {
                this.data = data;
            }

            public String getDate_flag() {
                return date_flag;
            }

            public void setDate_flag(String date_flag) {
                this.date_flag = date_flag;
            }

            public String getDate_format() {
                return date_format;
            }

            public void setDate_format(String date_format) {
                this.date_format = date_format;
            }

            public String getDay_point() {
                return day_point;
            }

            public void setDay_point(String day_point) {
                this.day_point = day_point;
            }

            @Override
            public String toString() {
                return "JiFenDetail{" +
                        "data=" + data +
                        ", date_flag='" + date_flag + '\'' +
                        ", date_format='" + date_format + '\'' +
                        ", day_point='" + day_point + '\'' +
                        '}';
            }

            public class JiFenType {
                private String journal_name;
                private String point;

                public String getJournal_name() {
                    return journal_name;
                }

                public void setJournal_name(String journal_name) {
                    this.journal_name = journal_name;
                }

                public String getPoint() {
                    return point;
                }

                public void setPoint(String point) {
                    this.point = point;
                }

                @Override
                public String toString() {
                    return "JiFenType{" +
                            "journal_name='" + journal_name + '\'' +
                            ", point='" + point + '\'' +
                            '}';
                }
            }
        }
    }
}
