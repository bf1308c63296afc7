/*
 * Holds an int flag as a public field with no accessor, defaulting to 0, plus one string with
 * accessors.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class OwnerModel implements Serializable {
    public int is_offical;
    private String company_ab;

    public String getCompany_ab() {
        return company_ab;
    }

    public void setCompany_ab(String company_ab) {
        this.company_ab = company_ab;
    }
}
