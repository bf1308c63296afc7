package com.evveno.vipiao.model;

public class AdModel extends BaseModel {
    private BannerJumpTypeModel data;

    public BannerJumpTypeModel getData() {
        return data;
    }

    public void setData(BannerJumpTypeModel data) {
        this.data = data;
    }
}
