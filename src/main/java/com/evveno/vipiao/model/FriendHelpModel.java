/*
 * Answer envelope for a help summary: data holds a help_probability string, a people_num count, a
 * refuel_number string and a list of helpers, each with header, nick name and their own
 * refuel_number.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class FriendHelpModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String help_probability;
        private List<ListBean> list;
        /**
         * The only int in the summary, so it defaults to 0 when absent while the string fields
         * stay null; nothing here checks that it matches list.size().
         */
        private int people_num;
        /**
         * Same key name as ListBean.refuel_number but read from the summary object, not from the
         * list elements, and the two are not summed here.
         */
        private String refuel_number;

        public String getHelp_probability() {
            return help_probability;
        }

        public void setHelp_probability(String help_probability) {
            this.help_probability = help_probability;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPeople_num() {
            return people_num;
        }

        public void setPeople_num(int people_num) {
            this.people_num = people_num;
        }

        public String getRefuel_number() {
            return refuel_number;
        }

        public void setRefuel_number(String refuel_number) {
            this.refuel_number = refuel_number;
        }

        /**
         * One helper entry, filled from each element of the list array.
         */
        public static class ListBean {
            private String header;
            private String nick_name;
            private String refuel_number;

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

            public String getRefuel_number() {
                return refuel_number;
            }

            public void setRefuel_number(String refuel_number) {
                this.refuel_number = refuel_number;
            }
        }
    }
}
