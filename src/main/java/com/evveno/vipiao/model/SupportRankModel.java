/*
 * Models one page of a fan ranking: a Data object holding the top_fans list and a
 * PaginationIntModel, on top of BaseModel. Callers read getData() and then each part, either of
 * which may be null.
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * 排行榜
 */

public class SupportRankModel extends BaseModel {

    private Data data;

    /**
     * Data is a non-static inner class, so building one by hand needs an outer instance (model.new
     * Data()), and it is not Serializable.
     */
    public class Data {
        private List<SupportTopFanBean> top_fans;
        private PaginationIntModel pagination;

        public List<SupportTopFanBean> getTop_fans() {
            return top_fans;
        }

        public void setTop_fans(List<SupportTopFanBean> top_fans) {
            this.top_fans = top_fans;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
