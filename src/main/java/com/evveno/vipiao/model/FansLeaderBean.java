/*
 * Links a customer id and a star id with an official value and the full PersonalInfoBean for that
 * customer. It stands alone rather than extending BaseModel.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class FansLeaderBean implements Serializable{

    /**
     * customer_id is kept apart from the customer object; setting one does not update the other,
     * so the two can disagree.
     */
    private String customer_id;
    private String star_id;
    private String official;
    private PersonalInfoBean customer;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getStar_id() {
        return star_id;
    }

    public void setStar_id(String star_id) {
        this.star_id = star_id;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public PersonalInfoBean getCustomer() {
        return customer;
    }

    public void setCustomer(PersonalInfoBean customer) {
        this.customer = customer;
    }

    @Override
    public String toString() {
        // The nested customer prints through its own toString, and prints as null when unset.
        return "FansLeaderBean{" +
                "customer_id='" + customer_id + '\'' +
                ", star_id='" + star_id + '\'' +
                ", official='" + official + '\'' +
                ", customer=" + customer +
                '}';
    }

}
