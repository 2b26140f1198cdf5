/*
 * Holds one total amount as text, read through a single getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class CashAccountMoneyBean {

    private String total;

    public String getTotal() {
        return total;
    }
}
