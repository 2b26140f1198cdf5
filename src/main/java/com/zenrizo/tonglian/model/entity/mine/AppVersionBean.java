/*
 * Serializable holder for one version string, read through its single getter.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;

public class AppVersionBean implements Serializable {

    private String version_no;

    public String getVersion_no() {
        return version_no;
    }
}
