/*
 * Read-only result that holds a user's string id, auth token, phone, nickname and an int sex code;
 * it has getters only and no setters.
 */
package com.zenrizo.tonglian.model.entity.login;

public class RegisterResponseBean {

    private String id;
    private String authToken;
    private String user_phone;
    private String user_nick;
    private int sex;

    public String getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public int getSex() {
        return sex;
    }
}
