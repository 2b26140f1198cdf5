/*
 * Holds one file name string, read through a single getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class UserHeadUpdataBean {

    private String file_name;

    public String getFile_name() {
        return file_name;
    }
}
