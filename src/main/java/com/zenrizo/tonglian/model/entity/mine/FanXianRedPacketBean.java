/*
 * Read-only record of an id, title, money amount, validity text, an integer status and a rule
 * text. Money and validity are strings, so numeric or date use needs parsing first.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class FanXianRedPacketBean {

    private String id;
    private String title;
    private String money;
    private String validity;
    private int status;
    private String activity_rule;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getValidity() {
        return validity;
    }

    public int getStatus() {
        return status;
    }

    public String getActivity_rule() {
        return activity_rule;
    }
}
