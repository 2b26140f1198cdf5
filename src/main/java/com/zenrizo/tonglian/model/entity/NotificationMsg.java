package com.zenrizo.tonglian.model.entity;

import java.io.Serializable;

public class NotificationMsg {

    public static class ExtBean implements Serializable {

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
