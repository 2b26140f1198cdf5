/*
 * Read-only record of one payment entry: id, type and status codes, agent and voucher ids, a house
 * id, an address, a money amount, a signature flag and a creation time.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class MyPayRecordListBean {

    private int id;
    private int type;
    private int status;
    private int agent_id;
    private int voucher_id;
    /**
     * house_id is a String while every other id here is an int, so comparing it with int ids
     * elsewhere needs conversion.
     */
    private String house_id;
    private String external_address;
    private String money;
    private int is_signature;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public int getVoucher_id() {
        return voucher_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getExternal_address() {
        return external_address;
    }

    public String getMoney() {
        return money;
    }

    public int getIs_signature() {
        return is_signature;
    }

    public String getCreate_time() {
        return create_time;
    }
}
