/*
 * Wraps a single support order, as a SupportOrderItemBean, in the data field of a BaseModel
 * response.
 */
package com.evveno.vipiao.model;

/**
 * 应援订单详情bean
 */
public class SupportOrderDetailModel extends BaseModel {
    /**
     * data is public as well as having accessors, so code can read or replace it directly.
     */
    public SupportOrderItemBean data;

    public SupportOrderItemBean getData() {
        return data;
    }

    public void setData(SupportOrderItemBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SupportOrderItemModel{" +
                "data=" + data +
                '}';
    }
}
