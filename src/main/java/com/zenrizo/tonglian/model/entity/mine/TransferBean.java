/*
 * Read-only record of an id, an integer status, a manage type, an address detail, an expected rent
 * kept as text and a creation time.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class TransferBean {

    private int id;
    private int status;
    private String manage_type;
    private String address_detail;
    private String expected_rent;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getManage_type() {
        return manage_type;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getExpected_rent() {
        return expected_rent;
    }

    public String getCreate_time() {
        return create_time;
    }
}
