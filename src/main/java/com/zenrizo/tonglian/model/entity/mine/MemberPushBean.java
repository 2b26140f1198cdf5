/*
 * Read-only record that pairs a user (id, nickname, phone) with a house (id, title, image). It
 * adds rent type and price, fitment area, join industry and budget, and remark texts, plus four
 * separate time strings. Apart from the ids, the integer type field is the only numeric value; all
 * the others are text returned unchanged.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class MemberPushBean {

    private int type;
    private int user_id;
    private String user_nick;
    private String user_phone;
    private int house_id;
    private String house_title;
    private String image;
    private String rent_type;
    private String rent_price;
    private String fitment_area;
    private String join_industry;
    private String join_budget;
    private String remark;
    /**
     * time, push_time, last_call_time and create_time are distinct fields; none is derived from
     * another, so each must be read on its own.
     */
    private String time;
    private String push_time;
    private String last_call_time;
    private String create_time;

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public int getHouse_id() {
        return house_id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public String getImage() {
        return image;
    }

    public String getRent_type() {
        return rent_type;
    }

    public String getRent_price() {
        return rent_price;
    }

    public String getFitment_area() {
        return fitment_area;
    }

    public String getJoin_industry() {
        return join_industry;
    }

    public String getJoin_budget() {
        return join_budget;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getLast_call_time() {
        return last_call_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
