package com.evveno.vipiao.model;

import java.util.List;

public class AllTribeModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<TribeItem> tribes;

        public List<TribeItem> getTribes() {
            return tribes;
        }

        public void setTribes(List<TribeItem> tribes) {
            this.tribes = tribes;
        }
    }

    public static class TribeItem {
        private String logo;
        private int members;
        private int members_limit;
        private String name;
        private long tid;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getMembers() {
            return members;
        }

        public void setMembers(int members) {
            this.members = members;
        }

        public int getMembers_limit() {
            return members_limit;
        }

        public void setMembers_limit(int members_limit) {
            this.members_limit = members_limit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }
}
