/*
 * Holds a logged-in user's profile. Phone, nickname, picture, sex, buyer id and buyer nick can be
 * changed through setters, while id, authToken, invite, the serve fields and end_time are
 * read-only.
 */
package com.zenrizo.tonglian.model.entity.login;

public class UserBean {

    /**
     * Unlike RegisterResponseBean, where id is a string, here it is an int.
     */
    private int id;
    private String authToken;
    private String user_phone;
    private String user_nick;
    private String user_pic;
    private int sex;
    private String user_invite;
    private int buyer_id;
    private String buyer_nick;
    /**
     * Int flags and ids read 0 when not filled.
     */
    private int is_show_serve;
    private int serve_id;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String end_time;

    public int getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_invite() {
        return user_invite;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }

    public void setBuyer_nick(String buyer_nick) {
        this.buyer_nick = buyer_nick;
    }

    public int getIs_show_serve() {
        return is_show_serve;
    }

    public int getServe_id() {
        return serve_id;
    }

    public String getEnd_time() {
        return end_time;
    }
}
