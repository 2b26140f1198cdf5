/*
 * Serializable name and phone pair, both read-only strings.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

public class ProjectPhone implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
