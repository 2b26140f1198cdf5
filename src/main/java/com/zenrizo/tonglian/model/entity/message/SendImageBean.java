/*
 * Read-only holder for one name string; nothing in this class assigns it.
 */
package com.zenrizo.tonglian.model.entity.message;

public class SendImageBean {

    private String name;

    public String getName() {
        return name;
    }
}
