/*
 * Bundles a reservation's contact and address strings, its ticket count, price and fares strings,
 * an order id, and links to a ProgramDataItemNew and a SceneDataItemNew. Every scalar field is a
 * String, so counts and prices such as ticket_num or count_price must be parsed by whoever does
 * arithmetic with them. Because it is Serializable, Java serialization of a ReserveItemModel
 * succeeds only if the program and scene objects it holds are serializable too.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class ReserveItemModel implements Serializable {
    private String address_id;
    private String count_price;
    private String id;
    private String mobile_num;
    private String order_id;
    /**
     * Held by reference; getProgram returns this same object, so changes made through it show up
     * here.
     */
    private ProgramDataItemNew program;
    private String reserve_mode;
    /**
     * The field and its accessors keep the spelling resserve_status, so callers must use
     * getResserve_status and setResserve_status.
     */
    private String resserve_status;
    private SceneDataItemNew scene;
    private String ticket_fares;
    /**
     * ticket_num, ticket_price and ticket_fares are separate strings; nothing here keeps
     * count_price consistent with them.
     */
    private String ticket_num;
    private String ticket_price;
    private String username;
    private String wholeAddress;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getCount_price() {
        return count_price;
    }

    public void setCount_price(String count_price) {
        this.count_price = count_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public ProgramDataItemNew getProgram() {
        return program;
    }

    public void setProgram(ProgramDataItemNew program) {
        this.program = program;
    }

    public String getReserve_mode() {
        return reserve_mode;
    }

    public void setReserve_mode(String reserve_mode) {
        this.reserve_mode = reserve_mode;
    }

    public String getResserve_status() {
        return resserve_status;
    }

    public void setResserve_status(String resserve_status) {
        this.resserve_status = resserve_status;
    }

    public SceneDataItemNew getScene() {
        return scene;
    }

    public void setScene(SceneDataItemNew scene) {
        this.scene = scene;
    }

    public String getTicket_fares() {
        return ticket_fares;
    }

    public void setTicket_fares(String ticket_fares) {
        this.ticket_fares = ticket_fares;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWholeAddress() {
        return wholeAddress;
    }

    public void setWholeAddress(String wholeAddress) {
        this.wholeAddress = wholeAddress;
    }
}
