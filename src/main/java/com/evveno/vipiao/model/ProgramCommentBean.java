/*
 * Wraps a program comments response: data carries the comment list, a PaginationIntModel,
 * commentstar and an is_manager flag kept as text, all read and written through accessors.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ProgramCommentBean extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not static, so every instance is tied to an enclosing
     * ProgramCommentBean and must be created through one, as in bean.new Data().
     */
    public class Data {
        private String commentstar;
        private String is_manager;
        private List<ProgramCommentItemBean> commentlist;
        private PaginationIntModel pagination;

        public String getCommentstar() {
            return commentstar;
        }

        public void setCommentstar(String commentstar) {
            this.commentstar = commentstar;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(String is_manager) {
            this.is_manager = is_manager;
        }

        public List<ProgramCommentItemBean> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(List<ProgramCommentItemBean> commentlist) {
            this.commentlist = commentlist;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }
}
