/*
 * Wraps a PersonalInfoBean under a public data field, with accessors and a toString, on top of
 * BaseModel.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class MineModel extends BaseModel implements Serializable {

    public PersonalInfoBean data;

    public PersonalInfoBean getData() {
        return data;
    }

    public void setData(PersonalInfoBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MineModel{" +
                "data=" + data +
                '}';
    }
}
