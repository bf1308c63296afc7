/*
 * Flat record for one comment message: who commented, on which post, the comment and post content,
 * timestamps and a read flag. Every field is a String except comment_db_id, so ids, times and the
 * read flag are kept exactly as given, without parsing. It does not extend BaseModel and has no
 * nested types, and toString prints all fourteen fields in declaration order.
 */
package com.evveno.vipiao.model;

public class CommentMsgDbModel {

    /**
     * The only int field; it reads 0 until setComment_db_id is called, so 0 cannot be told apart
     * from an unset value.
     */
    private int comment_db_id;

    /**
     * 评论消息id
     */
    private String comment_msg_id;

    /**
     * 评论人id
     */
    private String commenter_id;

    /**
     * Stored alongside post_id; the class does not relate the two, and either may be null.
     */
    private String bar_id;

    /**
     * 动态id
     */
    private String post_id;
    /**
     * 动态类型
     * */
    private String post_type;

    /**
     * 评论人昵称
     */
    private String commenter_nick_name;

    /**
     * 评论人头像
     */
    private String commenter_heard_url;

    /**
     * 评论内容
     */
    private String comment_text;

    /**
     * 评论时间
     */
    private String comment_time;

    /**
     * 动态文字内容
     */
    private String post_text;

    /**
     * 动态图片
     */
    private String post_image_url;
    /**
     * post创建时间
     * */
    private String post_create_at;


    /**
     * 是否阅读
     */
    private String is_read;

    public String getBar_id() {
        return bar_id;
    }

    public void setBar_id(String bar_id) {
        this.bar_id = bar_id;
    }

    public String getComment_msg_id() {
        return comment_msg_id;
    }

    public void setComment_msg_id(String comment_msg_id) {
        this.comment_msg_id = comment_msg_id;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    /**
     * Like post_create_at, returned as stored text with no parsing.
     */
    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getCommenter_heard_url() {
        return commenter_heard_url;
    }

    public void setCommenter_heard_url(String commenter_heard_url) {
        this.commenter_heard_url = commenter_heard_url;
    }

    public String getCommenter_id() {
        return commenter_id;
    }

    public void setCommenter_id(String commenter_id) {
        this.commenter_id = commenter_id;
    }

    public String getCommenter_nick_name() {
        return commenter_nick_name;
    }

    public void setCommenter_nick_name(String commenter_nick_name) {
        this.commenter_nick_name = commenter_nick_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_image_url() {
        return post_image_url;
    }

    public void setPost_image_url(String post_image_url) {
        this.post_image_url = post_image_url;
    }

    public String getPost_text() {
        return post_text;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }

    /**
     * Returns the flag as a String, not a boolean, so callers must compare text; it is null until
     * setIs_read is called.
     */
    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    /**
     * The getter and setter carry the raw int with no range check.
     */
    public int getComment_db_id() {
        return comment_db_id;
    }

    public void setComment_db_id(int comment_db_id) {
        this.comment_db_id = comment_db_id;
    }

    /**
     * Raw text with no date parsing, so ordering by this value is by string, not by time.
     */
    public String getPost_create_at() {
        return post_create_at;
    }

    public void setPost_create_at(String post_create_at) {
        this.post_create_at = post_create_at;
    }

    /**
     * post_type is a String, so this class does not limit the set of type values.
     */
    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    /**
     * Prints every field with its name, quoting the String ones; null fields appear as the text
     * null.
     */
    @Override
    public String toString() {
        return "CommentMsgDbModel{" +
                "comment_db_id=" + comment_db_id +
                ", comment_msg_id='" + comment_msg_id + '\'' +
                ", commenter_id='" + commenter_id + '\'' +
                ", bar_id='" + bar_id + '\'' +
                ", post_id='" + post_id + '\'' +
                ", post_type='" + post_type + '\'' +
                ", commenter_nick_name='" + commenter_nick_name + '\'' +
                ", commenter_heard_url='" + commenter_heard_url + '\'' +
                ", comment_text='" + comment_text + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", post_text='" + post_text + '\'' +
                ", post_image_url='" + post_image_url + '\'' +
                ", post_create_at='" + post_create_at + '\'' +
                ", is_read='" + is_read + '\'' +
                '}';
    }
}
