/*
 * Holds a program's session payload. The data field wraps a Body that groups the ProgramModel, its
 * session group list, trading notes, a description and a comment list. Callers reach everything
 * through getData(), which returns null until setData is called, so the nested getters need a null
 * check on data first.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ProgramSessionModel extends BaseModel {
    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProgramSessionModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Body only stores references: each setter keeps the list or object it is given, and the
     * matching getter returns that same object.
     */
    public static class Body {

        private ProgramModel program;

        /**
         * List of ProgramSessionGroupModel entries; it is null until set.
         */
        private List<ProgramSessionGroupModel> city_group;
        private String trading_notes;
        private String program_description;
        /**
         * Comment entries are kept as given; there is no copying, sorting or empty-list default.
         */
        private List<ProgramCommentItemBean> comment_list;

        public List<ProgramCommentItemBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<ProgramCommentItemBean> comment_list) {
            this.comment_list = comment_list;
        }

        public ProgramModel getProgram() {
            return program;
        }

        public void setProgram(ProgramModel program) {
            this.program = program;
        }

        public List<ProgramSessionGroupModel> getCity_group() {
            return city_group;
        }

        public void setCity_group(List<ProgramSessionGroupModel> city_group) {
            this.city_group = city_group;
        }

        public String getTrading_notes() {
            return trading_notes;
        }

        public void setTrading_notes(String trading_notes) {
            this.trading_notes = trading_notes;
        }

        public String getProgram_description() {
            return program_description;
        }

        public void setProgram_description(String program_description) {
            this.program_description = program_description;
        }

    }
}
