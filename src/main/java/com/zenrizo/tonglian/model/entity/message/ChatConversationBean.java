/*
 * Read-only entry for one conversation. It holds the other side's name, image, phone and user id,
 * an unread count, and nested chat details in ChatInfoBean.
 */
package com.zenrizo.tonglian.model.entity.message;

public class ChatConversationBean {

    private String relation_id;
    private String name;
    private String img;
    /**
     * An int, so it reads 0 when not filled.
     */
    private int unread;
    private int user_id;
    private String phone;
    private ChatInfoBean chat_info;

    public String getRelation_id() {
        return relation_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getUnread() {
        return unread;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public ChatInfoBean getChat_info() {
        return chat_info;
    }

    /**
     * Holds an int type, a body string and a creation time kept as a string.
     */
    public static class ChatInfoBean {

        private int type;
        private String body;
        private String created_at;

        public int getType() {
            return type;
        }

        public String getBody() {
            return body;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
