/*
 * Wraps a response whose data part is a Body holding the list of AreaTickets. toString nests
 * Body's toString, which in turn prints the areas list.
 */
package com.evveno.vipiao.model;

import java.util.ArrayList;

public class TicketsDetailModel extends BaseModel {

    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TicketsDetailModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer instance; areas stays null until set.
     */
    public static class Body {
        private ArrayList<AreaTickets> areas;

        @Override
        public String toString() {
            return "Body{" +
                    "areas=" + areas +
                    '}';
        }

        public ArrayList<AreaTickets> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<AreaTickets> areas) {
            this.areas = areas;
        }

    }
}
