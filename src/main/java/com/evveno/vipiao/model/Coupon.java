/*
 * Holds one coupon record as plain string fields plus the program and scene objects it points to.
 * Every accessor reads or writes a field directly with no parsing, so amounts and times stay as
 * text and any conversion is up to the caller.
 */
package com.evveno.vipiao.model;

public class Coupon {
    private String code;
    private String name;
    /**
     * money_amount and limit_amount are stored as text with no numeric check, so a value such as
     * "10.5" or an empty string is kept exactly as given.
     */
    private String money_amount;
    private String limit_amount;
    private String scene_id;
    private String invalid_time;
    private String created_at;
    private ProgramDataItemNew program;
    private SceneDataItemNew scene;
    /**
     * program_id is separate from the program object; setting one does not change the other, so
     * the two can disagree.
     */
    private String program_id;

    @Override
    public String toString() {
        // Null fields print as the word null. program_id is left out of this text, so two coupons
        // that differ only there print the same.
        return "Coupon{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", money_amount='" + money_amount + '\'' +
                ", limit_amount='" + limit_amount + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", invalid_time='" + invalid_time + '\'' +
                ", created_at='" + created_at + '\'' +
                ", program=" + program +
                ", scene=" + scene +
                '}';
    }

    public String getProgram_id() {

        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney_amount() {
        return money_amount;
    }

    public void setMoney_amount(String money_amount) {
        this.money_amount = money_amount;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public ProgramDataItemNew getProgram() {
        return program;
    }

    public void setProgram(ProgramDataItemNew program) {
        this.program = program;
    }

    public SceneDataItemNew getScene() {
        return scene;
    }

    public void setScene(SceneDataItemNew scene) {
        this.scene = scene;
    }
}
