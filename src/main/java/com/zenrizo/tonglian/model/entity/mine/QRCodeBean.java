/*
 * Holds one path string, read through a single getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class QRCodeBean {

    private String path;

    public String getPath() {
        return path;
    }
}
