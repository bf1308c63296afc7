/*
 * Models the ticket selection response: data is a Body, Body wraps one BodyItem, and BodyItem
 * groups the price menu, tickets, presale coupons, program and scene details, and the program and
 * scene purchase limits. The two limit classes are the only types here that implement
 * Serializable. Every accessor stores or returns its value unchanged, with no checks.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketsSelectModel extends BaseModel {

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
     * Only a holder for sceneTickets, so reading anything needs getData().getSceneTickets() with a
     * null check at each step.
     */
    public static class Body {
        private BodyItem sceneTickets;

        @Override
        public String toString() {
            // BodyItem has no toString of its own, so this prints sceneTickets in the default
            // Object form of class name and hash code.
            return "Body{" +
                    "sceneTickets=" + sceneTickets +
                    '}';
        }

        public BodyItem getSceneTickets() {
            return sceneTickets;
        }

        public void setSceneTickets(BodyItem sceneTickets) {
            this.sceneTickets = sceneTickets;
        }
    }


    /**
     * Static nested, like Body, so it can be built without a TicketsSelectModel.
     */
    public static class BodyItem {
        /**
         * Typed as List while tickets below is typed as ArrayList, so only an ArrayList can be
         * passed to setTickets.
         */
        private List<PriceAreaRowModel> menu;
        private ArrayList<Ticket> tickets;
        /**
         * Uses the entry type nested in PresaleCouponsModel.
         */
        private List<PresaleCouponsModel.PresaleCouponEntry> presale_coupons;
        /**项目详情*/
        private ProgramDataItemNew program;
        /**场次详情*/
        private SceneDataItemNew scene;
        /**项目限制*/
        private ProgramLimitModel program_limit;
        /**
         * Scene level counterpart of program_limit; both count what this customer has used,
         * against a different limit.
         */
        private SceneLimitModel scene_limit;


        public List<PriceAreaRowModel> getMenu() {
            return menu;
        }

        public void setMenu(List<PriceAreaRowModel> menu) {
            this.menu = menu;
        }

        public ArrayList<Ticket> getTickets() {
            return tickets;
        }

        public void setTickets(ArrayList<Ticket> tickets) {
            this.tickets = tickets;
        }

        public List<PresaleCouponsModel.PresaleCouponEntry> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PresaleCouponsModel.PresaleCouponEntry> presale_coupons) {
            this.presale_coupons = presale_coupons;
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

        public ProgramLimitModel getProgram_limit() {
            return program_limit;
        }

        public void setProgram_limit(ProgramLimitModel program_limit) {
            this.program_limit = program_limit;
        }

        public SceneLimitModel getScene_limit() {
            return scene_limit;
        }

        public void setScene_limit(SceneLimitModel scene_limit) {
            this.scene_limit = scene_limit;
        }
    }

    /**
     * Both fields are int, so when they are never set they read as 0, not null.
     */
    public static class ProgramLimitModel implements Serializable{
        private int customer_used;
        private int program_limit;

        public int getCustomer_used() {
            return customer_used;
        }

        public void setCustomer_used(int customer_used) {
            this.customer_used = customer_used;
        }

        public int getProgram_limit() {
            return program_limit;
        }

        public void setProgram_limit(int program_limit) {
            this.program_limit = program_limit;
        }

        @Override
        public String toString() {
            return "ProgramLimitModel{" +
                    "customer_used=" + customer_used +
                    ", program_limit=" + program_limit +
                    '}';
        }
    }

    /**
     * Has no toString, so printing it gives the default Object form.
     */
    public static class SceneLimitModel implements Serializable{
        private int buy_limit;//场次限制
        private int customer_used;//已经购买的

        public int getBuy_limit() {
            return buy_limit;
        }

        public void setBuy_limit(int buy_limit) {
            this.buy_limit = buy_limit;
        }

        public int getCustomer_used() {
            return customer_used;
        }

        public void setCustomer_used(int customer_used) {
            this.customer_used = customer_used;
        }
    }

}
