/*
 * Maps the small data block shown in the JSON sample below, holding points and vip as Strings even
 * though the sample values are numeric, so callers must parse them before doing arithmetic.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class MineFragmentDataModel extends BaseModel implements Serializable{
    /*
    {
        "data": {
        "points": "21",
        "vip": "4"
    }
    }
    */
    private MineFragmentBody data;

    public MineFragmentBody getData() {
        return data;
    }

    public void setData(MineFragmentBody data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MineFragmentDataModel{" +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Inner and Serializable: it can only be created with model.new MineFragmentBody(), and
     * serializing one also writes the hidden reference to its enclosing MineFragmentDataModel.
     */
    public class MineFragmentBody implements Serializable{
        private String points;
        private String vip;

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
