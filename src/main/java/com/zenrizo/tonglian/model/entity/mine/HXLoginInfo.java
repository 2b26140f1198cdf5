/*
 * Holds one identifier string, read through a single getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class HXLoginInfo {

    private String only_id;

    public String getOnly_id() {
        return only_id;
    }
}
