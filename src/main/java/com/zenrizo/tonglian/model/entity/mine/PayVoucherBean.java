/*
 * Holds one pay unit string, read through a single getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class PayVoucherBean {

    private String pay_unit;

    public String getPay_unit() {
        return pay_unit;
    }
}
