/*
 * Wraps a single Ticket in a nested static Body held in the data field, alongside whatever
 * BaseModel carries. Callers reach the ticket through getData().getTicket(), and either step
 * returns null until it has been set.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class CommodityPackageDetailModel extends BaseModel implements Serializable{
    private Body data;
    public Body getData() {
        return data;
    }
    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommodityPackageDetailModel{" +
                "data=" + data +
                '}';
    }

    public static class Body implements Serializable {
      private Ticket ticket;

        public Ticket getTicket() {
            return ticket;
        }

        public void setTicket(Ticket ticket) {
            this.ticket = ticket;
        }
    }


}
