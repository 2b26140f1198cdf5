/*
 * Holds an id and an isAdd flag; the getter name isIsAdd is built from the field name.
 */
package com.zenrizo.tonglian.model.entity.shops;

public class AttentionResultBean {

    private String id;
    private boolean isAdd;

    public String getId() {
        return id;
    }

    public boolean isIsAdd() {
        return isAdd;
    }
}
