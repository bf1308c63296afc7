/*
 * Pairs an identity number with the text for its ID type. The constructor sets both values, the
 * setters replace either one, and toString prints both in quotes.
 */
package com.evveno.vipiao.model.bean;

public class IdOfTypeBean {

    /**
     * The fields start with capital letters, so the constructor and setters can assign them
     * without using this, because the parameter names differ in case.
     */
    private String IdNumber;
    private String IdTypeContent;

    public IdOfTypeBean(String idNumber, String idTypeContent) {
        IdNumber = idNumber;
        IdTypeContent = idTypeContent;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    public String getIdTypeContent() {
        return IdTypeContent;
    }

    public void setIdTypeContent(String idTypeContent) {
        IdTypeContent = idTypeContent;
    }

    @Override
    public String toString() {
        return "IdOfTypeBean{" +
                "IdNumber='" + IdNumber + '\'' +
                ", IdTypeContent='" + IdTypeContent + '\'' +
                '}';
    }
}
