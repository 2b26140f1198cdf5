/*
 * Read-only holder for a push message. It has getters only, so its fields can be filled only by
 * writing them directly, for example through reflection.
 */
package com.zenrizo.tonglian.model.entity;

import java.io.Serializable;

/**
 * 推送消息：透传消息的内容（JSON），type 决定点击通知打开的页面；聊天消息的内容在 ext 中。
 */
public class NotificationMsg {

    private String type;
    private String title;
    private String content;
    private String id;
    private String url;
    /**
     * An int, so a missing value reads as 0.
     */
    private int target_id;
    private String phone;
    private ExtBean ext;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getPhone() {
        return phone;
    }

    public ExtBean getExt() {
        return ext;
    }

    /**
     * Nested message details; unlike the outer class it implements Serializable, so it can travel
     * on its own through Java serialization.
     */
    public static class ExtBean implements Serializable {

        /**
         * message_id and msg_type are ints and read 0 when not filled; the sender id, receiver id
         * and creation time stay strings.
         */
        private int message_id;
        private String from;
        private String from_id;
        private String to_id;
        private int msg_type;
        private String body;
        private String created_at;

        public int getMessage_id() {
            return message_id;
        }

        public String getFrom() {
            return from;
        }

        public String getFrom_id() {
            return from_id;
        }

        public String getTo_id() {
            return to_id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getBody() {
            return body;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
