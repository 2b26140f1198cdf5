/*
 * Name and value pair set once through the constructor; no setter changes it afterwards.
 */
package com.zenrizo.tonglian.model.entity.shops;

public class ProjectFacilityBean {

    private String name;
    private String value;

    public ProjectFacilityBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
