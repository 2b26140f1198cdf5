/*
 * Holds one reminder entry about a comment, as parsed from the server: ids of the record, the
 * operation and the house, a display name, an alert flag and a type code, each with a plain getter
 * and setter.
 */
package com.zenrizo.tonglian.model.entity;

import java.io.Serializable;

public class RemindCommentBean implements Serializable{

    /**
     * record_id : 1
     * operation_id : 157
     * house_id : 257
     * name : 虹桥新华联88楼B座
     * is_alert : 1
     * type : 22
     */

    private int record_id;
    private int operation_id;
    private int house_id;
    private String name;
    /**
     * An int flag, not a boolean, so callers test it against a number such as the sample's 1.
     */
    private int is_alert;
    private int type;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getOperation_id() {
        return operation_id;
    }

    public void setOperation_id(int operation_id) {
        this.operation_id = operation_id;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_alert() {
        return is_alert;
    }

    public void setIs_alert(int is_alert) {
        this.is_alert = is_alert;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
