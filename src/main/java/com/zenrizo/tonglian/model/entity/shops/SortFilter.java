/*
 * Serializable sort option with an id, a display value and a checked flag; only the flag has a
 * setter, while id and value have none in this class.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

public class SortFilter implements Serializable {

    private String id;
    private String value;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
