/*
 * Read-only record of a title, a money amount, two integer codes and a creation time, each
 * returned unchanged by its getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class AccountDetailRecord {

    private String title;
    /**
     * Money is kept as text, so any arithmetic needs parsing and a null check first.
     */
    private String money;
    private int status;
    private int is_essay;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_essay() {
        return is_essay;
    }

    public String getCreate_time() {
        return create_time;
    }
}
