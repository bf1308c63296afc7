package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class AreaTickets implements Serializable {
    private double lowest_price;
    private String name;
    private List<Ticket> tickets;

    public double getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(double lowest_price) {
        this.lowest_price = lowest_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }
}
