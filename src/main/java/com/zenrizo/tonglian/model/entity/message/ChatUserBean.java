/*
 * Pairs a chat partner's server-side profile (id, nickname, phone, picture path, shop name and
 * cache key) with the chat SDK's EMConversation for that partner. The profile fields match the
 * keys in the sample, while the conversation is attached separately through its setter; the
 * profile values are plain Strings with getters and setters.
 */
package com.zenrizo.tonglian.model.entity.message;

import com.hyphenate.chat.EMConversation;

import java.io.Serializable;

public class ChatUserBean implements Serializable {

    /**
     * id : 67
     * user_nick
     * user_phone
     * user_pic : /data/images/2018-06-30/5e8375f608fa2f50321369925ce4cf19.jpg
     * only_id : 045e4167-e995-4682-8a78-3a3c9fcf4b26   chat_cache表中的唯一识别id，用来删除数据库对应缓存
     * shop_name : 虹桥新华联88楼D座1118
     */

    private String id;
    private String user_nick;
    private String user_phone;
    private String user_pic;
    private String only_id;
    private String shop_name;

    /**
     * Not among the sample's keys; it stays null until setEmConversation is called, so readers of
     * getEmConversation must allow for null.
     */
    private EMConversation emConversation;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getOnly_id() {
        return only_id;
    }

    public void setOnly_id(String only_id) {
        this.only_id = only_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    /**
     * Appends emConversation through its own toString, so the log line includes whatever that SDK
     * object prints.
     */
    @Override
    public String toString() {
        return "ChatUserBean{" +
                "id='" + id + '\'' +
                ", user_nick='" + user_nick + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_pic='" + user_pic + '\'' +
                ", only_id='" + only_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", emConversation=" + emConversation +
                '}';
    }
}
