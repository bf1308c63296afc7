/*
 * Holds a support note's amount, title, support_id and a list of image strings, in Serializable
 * form. amount is a String, so sums need parsing. img is stored and returned by reference, and
 * Java serialization succeeds only if the list assigned is serializable.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class SupportNoteBean implements Serializable {
    private String amount;
    private List<String> img;
    private String support_id;
    private String title;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getSupport_id() {
        return support_id;
    }

    public void setSupport_id(String support_id) {
        this.support_id = support_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
