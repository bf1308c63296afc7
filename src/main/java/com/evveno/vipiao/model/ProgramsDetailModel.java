/*
 * Wraps a page of programs: data holds a Body with a list of ProgramDataItemNew entries and a
 * PaginationModel for the page. It differs from ProgramsModel only in the pagination type.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ProgramsDetailModel extends BaseModel {

    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProgramDetailModel{" +
                "data=" + data +
                '}';
    }

    public static class Body {
        private List<ProgramDataItemNew> programs;
        /**
         * pagination is public and also has accessors, so it can be read or replaced directly
         * without going through the setter.
         */
        public PaginationModel pagination;

        @Override
        public String toString() {
            return "Body{" +
                    "programs=" + programs +
                    ", pagination=" + pagination +
                    '}';
        }

        public PaginationModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationModel pagination) {
            this.pagination = pagination;
        }

        public List<ProgramDataItemNew> getPrograms() {
            return programs;
        }

        public void setPrograms(List<ProgramDataItemNew> programs) {
            this.programs = programs;
        }

    }
}
