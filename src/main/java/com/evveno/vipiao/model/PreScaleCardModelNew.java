/*
 * Holds a single code string, null until set, with no base class.
 */
package com.evveno.vipiao.model;

public class PreScaleCardModelNew {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
