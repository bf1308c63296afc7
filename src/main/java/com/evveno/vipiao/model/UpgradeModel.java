/*
 * Carries one app version record for the upgrade check: platform, version, download link,
 * description, forced flag, remind count, creation time and status. The ints default to 0 until
 * set, and nothing here checks that they fall in the ranges the field comments list.
 */
package com.evveno.vipiao.model;

public class UpgradeModel {
    /**ios 或 android*/
    private String platform;
    /**最新版信息*/
    private String version;
    /**下载地址*/
    private String link_url;
    /**描述*/
    private String description;
    /** 取值0或者1  0=不强制升级 1=强制升级 默认值0 */
    private int  forced;
    /**提醒次数  -1=无限提醒 默认值 1 */
    private int reminds;
    /**
     * Kept as a String; nothing here parses it.
     */
    private String created_at;
    /**当前版本状态  1生效 0停用 2标记为最新*/
    private int status;

    @Override
    public String toString() {
        // Prints status inside quotes although it is an int.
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
     * Returns the raw int; callers compare it with 1 to tell a forced upgrade.
     */
    public int getForced() {
        return forced;
    }

    /**
     * -1 means no limit, so callers count reminders down only when this is 0 or more.
     */
    public int getReminds() {
        return reminds;
    }

    public String getCreated_at() {
        return created_at;
    }
}
