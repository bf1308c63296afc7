/*
 * Holds one tribe for display, copying its id, name and icon from a YWTribe into plain fields next
 * to the latest message, its time, an unread count and two flags. The copied fields and the
 * YWTribe are kept apart: setTribe replaces the stored tribe but leaves tid, name and tribeIcon as
 * they were, and the plain setters change those copies without touching the tribe. No getter
 * returns the YWTribe itself.
 */
package com.evveno.vipiao.model;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class TribeModel {
    private YWTribe tribe;
    private long tid;
    private String name;
    private String tribeIcon;
    private String message;
    private long time;
    /**
     * Defaults to 0 and both flags to false, which the one argument and no argument constructors
     * keep.
     */
    private int unreadCount = 0;
    private boolean isMyTribe = false;
    private boolean isFull = false;

    /**
     * Leaves tribe null and tid 0 until setters are called.
     */
    public TribeModel(){

    }

    /**
     * Reads three values from the tribe, so a null tribe throws NullPointerException here.
     */
    public TribeModel(YWTribe tribe){
        this.tribe = tribe;
        this.tid = tribe.getTribeId();
        this.name = tribe.getTribeName();
        this.tribeIcon = tribe.getTribeIcon();
    }


    /**
     * Also dereferences tribe before storing the other values, so tribe must not be null.
     */
    public TribeModel(YWTribe tribe, String message, long time, int unreadCount, boolean isMyTribe,boolean isFull){
        this.tribe = tribe;
        this.tid = tribe.getTribeId();
        this.name = tribe.getTribeName();
        this.tribeIcon = tribe.getTribeIcon();
        this.message = message;
        this.time = time;
        this.unreadCount = unreadCount;
        this.isMyTribe = isMyTribe;
        this.isFull = isFull;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTribeIcon() {
        return tribeIcon;
    }

    public void setTribeIcon(String tribeIcon) {
        this.tribeIcon = tribeIcon;
    }

    @Override
    public String toString() {
        return "TribeModel{" +
                "tribe=" + tribe +
                ", message='" + message + '\'' +
                ", time='" + time + '\'' +
                ", unreadCount=" + unreadCount +
                ", isMyTribe=" + isMyTribe +
                ", isFull=" + isFull +
                '}';
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public void setTribe(YWTribe tribe) {
        this.tribe = tribe;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isMyTribe() {
        return isMyTribe;
    }

    public void setIsMyTribe(boolean isMyTribe) {
        this.isMyTribe = isMyTribe;
    }
}
