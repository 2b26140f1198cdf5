/*
 * Serializable, read-only holder for the four texts of a dialog: title, subheading, content and
 * money, with the amount kept as a string.
 */
package com.zenrizo.tonglian.model.entity;

import java.io.Serializable;

public class RedPacketDialogBean implements Serializable {

    private String title;
    private String subheading;
    private String content;
    private String money;

    public String getTitle() {
        return title;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }
}
