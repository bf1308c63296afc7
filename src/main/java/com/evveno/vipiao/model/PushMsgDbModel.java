/*
 * Represents one stored push message and defines how lists of them sort. Fields are filled either
 * through the seven-argument constructor or through the setters. setParam turns a JSON string into
 * the PushParamModel through JsonUtils, so the raw string itself is not kept. compareTo sorts
 * first by the numeric isRead value and then by pushTime, newest first, and gives 0 when either
 * value is missing.
 */
package com.evveno.vipiao.model;

import com.android.textutil.JsonUtils;

/**
 * Desc    : 推送消息数据库类
 * <p>
 */
public class PushMsgDbModel implements Comparable<PushMsgDbModel> {

    private String action;
    /**
     * Numeric text that compareTo parses with Integer.parseInt; a non-numeric value there throws
     * NumberFormatException.
     */
    private String isRead;
    private String message;
    private int messageDbId;
    private PushParamModel pushParamModel;
    /**
     * Numeric text that compareTo parses as a long; larger values sort earlier.
     */
    private String pushTime;

    public PushParamModel getPushParamModel() {
        return pushParamModel;
    }

    public void setPushParamModel(PushParamModel pushParamModel) {
        this.pushParamModel = pushParamModel;
    }

    private String title;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null clears the parsed model; any other string is parsed as JSON into a new PushParamModel,
     * which replaces the previous one.
     */
    public void setParam(String param) {
        if (param == null) {
            setPushParamModel(null);
        } else {
            setPushParamModel(JsonUtils.parseObject(param, PushParamModel.class));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PushMsgDbModel(String action, String isRead, String message, int messageDbId, PushParamModel
            pushParamModel, String pushTime, String title) {
        this.action = action;
        this.isRead = isRead;
        this.message = message;
        this.messageDbId = messageDbId;
        this.pushParamModel = pushParamModel;
        this.pushTime = pushTime;
        this.title = title;
    }

    public PushMsgDbModel() {
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public int getMessageDbId() {
        return messageDbId;
    }

    public void setMessageDbId(int messageDbId) {
        this.messageDbId = messageDbId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public int compareTo(PushMsgDbModel another) {
        // If either isRead is null or empty, the pair counts as equal and the method returns 0
        // without looking at pushTime.
        if (getIsRead() == null || getIsRead().isEmpty() || another.getIsRead() == null || another.getIsRead().isEmpty()) {

        } else {
            int read = Integer.parseInt(this.getIsRead());
            int another_read = Integer.parseInt(another.getIsRead());
            if (read == another_read) {
            } else {
                // The smaller isRead sorts first: "0" against "1" gives 0 - 1 = -1.
                return read - another_read;
            }

            // Reached only when both isRead values are equal; a missing push time on either side
            // again yields 0.
            if (getPushTime() == null || getPushTime().isEmpty() || another.getPushTime() == null || another.getPushTime()
                    .isEmpty()) {

            } else {
                // Newer first: with this = 200 and another = 100, Long.compare(100, 200) < 0, so
                // this comes first.
                long b = Long.parseLong(this.getPushTime());
                long d = Long.parseLong(another.getPushTime());
                if (b == d) {
                    return 0;
                } else {
                    return Long.compare(d, b);
                }
            }
        }
        // Returned when either isRead or either pushTime is null or empty.
        return 0;
    }

    @Override
    public String toString() {
        return "PushMsgDbModel{" +
                "action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", isRead='" + isRead + '\'' +
                ", messageDbId=" + messageDbId +
                ", pushTime='" + pushTime + '\'' +
                ", pushParamModel=" + pushParamModel +
                '}';
    }
}
