/*
 * Answer envelope keeping its data as an untyped Object.
 */
package com.evveno.vipiao.model;

public class DemonModel extends BaseModel {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
