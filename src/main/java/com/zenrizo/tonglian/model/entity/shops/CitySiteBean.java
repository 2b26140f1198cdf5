/*
 * Serializable city option with an id, a name and a checked flag. Unlike most records here, every
 * field has a setter, so callers can build or change one directly.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

public class CitySiteBean implements Serializable {

    private int id;
    private String city;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
