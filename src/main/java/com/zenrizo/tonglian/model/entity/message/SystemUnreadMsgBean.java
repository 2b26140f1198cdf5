/*
 * Holds the server's unread counters for system notifications plus the flag deciding whether the
 * red dot is shown, read through plain getters and setters.
 */
package com.zenrizo.tonglian.model.entity.message;

import java.io.Serializable;

/** 系统通知消息
 * report_count	int	-- 与我相关的评论总数
 * user_count	int	-- 入驻申请消息总数
 * shop_count	int	-- 商圈申请消息总数
 * is_show_red	boolean	-- 是否显示系统消息小红点
 */
public class SystemUnreadMsgBean implements Serializable{

    /**
     * evaluate_agent_count : 1
     * evaluate_agent_id : 62
     * report_count : 0
     * user_count : 1
     * shop_count : 0
     * is_show_red : true
     */

    private String evaluate_agent_id;
    private int evaluate_agent_count;
    private int report_count;
    private int user_count;
    private int shop_count;
    /**
     * The red dot follows this flag as sent and is not computed here from the counts, so a true
     * value with every count at zero is passed through unchanged.
     */
    private boolean is_show_red;

    public String getEvaluate_agent_id() {
        return evaluate_agent_id;
    }

    public void setEvaluate_agent_id(String evaluate_agent_id) {
        this.evaluate_agent_id = evaluate_agent_id;
    }

    public int getEvaluate_agent_count() {
        return evaluate_agent_count;
    }

    public void setEvaluate_agent_count(int evaluate_agent_count) {
        this.evaluate_agent_count = evaluate_agent_count;
    }

    public int getReport_count() {
        return report_count;
    }

    public void setReport_count(int report_count) {
        this.report_count = report_count;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getShop_count() {
        return shop_count;
    }

    public void setShop_count(int shop_count) {
        this.shop_count = shop_count;
    }

    /**
     * Named isIs_show_red because the JavaBeans boolean getter adds "is" to the field name, which
     * itself already starts with is_.
     */
    public boolean isIs_show_red() {
        return is_show_red;
    }

    public void setIs_show_red(boolean is_show_red) {
        this.is_show_red = is_show_red;
    }

    @Override
    public String toString() {
        return "SystemUnreadMsgBean{" +
                "user_count=" + user_count +
                ", shop_count=" + shop_count +
                ", is_show_red=" + is_show_red +
                '}';
    }
}
