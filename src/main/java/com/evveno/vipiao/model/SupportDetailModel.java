/*
 * Wraps the detail response for one support campaign, holding the campaign, its top fans, the
 * current user's rank and a web page URL inside a single Data object. Callers read getData() and
 * then each part, any of which stays null when not set.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支持项目详情界面
 */

public class SupportDetailModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not static, so building one by hand needs an outer instance
     * (model.new Data()), and Java serialization of a Data also writes its enclosing
     * SupportDetailModel, which must then be serializable too.
     */
    public class Data implements Serializable {
        private SupportItemBean support;
        private List<SupportTopFanBean> top_fans;

        /**
         * my_rank is text, not a number, so any rank comparison needs it parsed first.
         */
        private String my_rank;
        private String h5_url;

        public SupportItemBean getSupport() {
            return support;
        }

        public void setSupport(SupportItemBean support) {
            this.support = support;
        }

        public List<SupportTopFanBean> getTop_fans() {
            return top_fans;
        }

        public void setTop_fans(List<SupportTopFanBean> top_fans) {
            this.top_fans = top_fans;
        }

        public String getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(String my_rank) {
            this.my_rank = my_rank;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
