/*
 * Holds the server's latest-version answer as three nested levels: UpdateModel wraps a DataEntity,
 * which wraps an UpgradeEntity with the release details. Each level's toString calls the next
 * level's toString, so printing the outer model prints the whole chain. Any missing level prints
 * as "null" instead of throwing.
 */
package com.evveno.vipiao.model;

/**
 * 获取最新版本信息
 *
 */
public class UpdateModel  extends  BaseModel{

    /**
     * Stays null until setData is called, so getData can return null and callers must check before
     * reaching the upgrade details.
     */
    private DataEntity data;

    @Override
    public String toString() {
        return "UpdateModel{" +
                "data=" + data +
                '}';
    }

    public void setData(DataEntity data) {
        this.data = data;
    }
    /**
     * Returns the message field inherited from BaseModel without changing it.
     */
    @Override
    public String getMessage(){
        return message;
    }
    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class, so it can be built without an UpdateModel instance and only links to
     * one through setData.
     */
    public static class DataEntity {
        private UpgradeEntity upgrade;

        @Override
        public String toString() {
            return "DataEntity{" +
                    "upgrade=" + upgrade +
                    '}';
        }

        public void setUpgrade(UpgradeEntity upgrade) {
            this.upgrade = upgrade;
        }

        public UpgradeEntity getUpgrade() {
            return upgrade;
        }

        public static class UpgradeEntity {
            //平台
            private String platform;
            //版本号
            private String version;
            //	下载链接
            private String link_url;
            //	版本更新内容
            private String description;
            //	是否强制更新，仅限状态为可升级时才有效，0为否，1为是
            private int forced;
            //每次弹窗提示次数，超过该次数后不再弹窗
            private int reminds;
            //更新时间
            private String created_at;

            /**
             * The forced comment says forced only counts when this status marks the release as
             * upgradable; the status values themselves are not defined in this class.
             */
            private int status;

            @Override
            public String toString() {
                // Status is printed inside quotes like the string fields even though it is an int,
                // so a status of 1 appears as status='1'.
                return "UpgradeEntity{" +
                        "platform='" + platform + '\'' +
                        ", version='" + version + '\'' +
                        ", link_url='" + link_url + '\'' +
                        ", description='" + description + '\'' +
                        ", forced=" + forced +
                        ", reminds=" + reminds +
                        ", created_at='" + created_at + '\'' +
                        ", status='" + status + '\'' +
                        '}';
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setForced(int forced) {
                this.forced = forced;
            }

            public void setReminds(int reminds) {
                this.reminds = reminds;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getPlatform() {
                return platform;
            }

            public String getVersion() {
                return version;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Returns the raw 0 or 1 flag rather than a boolean, so callers compare it with 1 and
             * should also check status first.
             */
            public int getForced() {
                return forced;
            }

            public int getReminds() {
                return reminds;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
