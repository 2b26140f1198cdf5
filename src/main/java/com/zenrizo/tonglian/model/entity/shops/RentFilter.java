/*
 * Serializable filter option shaped like AcreageFilter, but with a value setter as well as the
 * checked setter, so both the label text and the selection can change in place.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

public class RentFilter implements Serializable {

    private String id;
    private String value;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
