/*
 * Read-only record of an id, three integer codes and a money amount kept as text; the int fields
 * default to 0 when never set.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class InformInvalidBooks {

    private int id;
    private int type;
    private int pay_type;
    private int adjustment_type;
    private String money;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getAdjustment_type() {
        return adjustment_type;
    }

    public String getMoney() {
        return money;
    }
}
