/*
 * Holds one comment entry as eight strings: content, creation time, header, id, a praise flag,
 * nickname, praise count and star value. Every field is text, even the count and the star value,
 * so nothing here parses them.
 */
package com.evveno.vipiao.model;

public class ProgramCommentItemBean {
    private String comment_content;
    private String created_at;
    private String header;
    private String id;
    /**
     * A flag held as a String; its meaning comes from whatever code compares it.
     */
    private String is_praise;
    private String nick_name;
    /**
     * A count held as text; Integer.parseInt throws NumberFormatException on null, empty or
     * non-numeric text, so callers that parse it must guard.
     */
    private String praise_num;
    private String star;

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
