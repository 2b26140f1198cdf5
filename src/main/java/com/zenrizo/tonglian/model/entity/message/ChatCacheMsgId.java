/*
 * Carries the three values that identify one cached chat message: a String r_id, an int msg_id and
 * a String relation_id, which the constructor sets together.
 */
package com.zenrizo.tonglian.model.entity.message;

import java.io.Serializable;

public class ChatCacheMsgId implements Serializable {

    /**
     * r_id : bee9e6ba-4bbb-478d-9d7e-648d0f93ed60
     * msg_id : 63
     * relation_id : 123
     */

    private String r_id;
    private int msg_id;
    private String relation_id;

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * The only constructor, so every instance starts with all three values supplied and there is
     * no no-argument way to build one.
     */
    public ChatCacheMsgId(String r_id, int msg_id, String relation_id) {
        this.r_id = r_id;
        this.msg_id = msg_id;
        this.relation_id = relation_id;
    }

    @Override
    public String toString() {
        // Quotes the two String values so empty or null ones stay visible in logs.
        return "ChatCacheMsgId{" +
                "r_id='" + r_id + '\'' +
                ", msg_id=" + msg_id +
                ", relation_id='" + relation_id + '\'' +
                '}';
    }
}
