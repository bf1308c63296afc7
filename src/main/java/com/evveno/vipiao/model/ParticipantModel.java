/*
 * Wraps one page of participant entries: Data holds a list of ParitcipantItem plus a
 * PaginationIntModel. Each entry carries three strings (a creation time, a header value and a
 * nickname), all null until set. No field is parsed or checked here.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ParticipantModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The getter returns this list reference itself, so callers that add or remove entries
         * change the model.
         */
        private List<ParitcipantItem> list;
        private PaginationIntModel pagination;

        public List<ParitcipantItem> getList() {
            return list;
        }

        public void setList(List<ParitcipantItem> list) {
            this.list = list;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        /**
         * The class name is spelled as it stands; every reference to it must use this exact
         * spelling.
         */
        public static class ParitcipantItem {
            /**
             * A time kept as text; nothing here parses or validates its format.
             */
            private String created_at;
            private String header;
            private String nick_name;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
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
        }
    }
}
