/*
 * Read-only record of an id, an integer type, a complaint id and agent name, a content text with
 * its creation time, and a reply text with its own reply time. The reply fields are separate from
 * the content and stay null when never filled.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class MyInformBean {

    private int id;
    private int type;
    private String complain_id;
    private String agent_name;
    private String content;
    private String create_time;
    private String reply_content;
    private String reply_time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getComplain_id() {
        return complain_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }
}
