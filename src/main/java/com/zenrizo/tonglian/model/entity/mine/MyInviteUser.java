/*
 * Holds one invited user: phone, a numeric status code and a status text.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;

public class MyInviteUser implements Serializable{

    /**
     * phone
     * referrer_source : 0
     * invite : 未注册
     * 注册普通：0
     * 认证中：1
     * 认证通过：2
     */

    private String phone;
    private int referrer_source;
    /**
     * The status appears twice, as the int referrer_source and as this text; nothing here keeps
     * the two in agreement.
     */
    private String invite;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getReferrer_source() {
        return referrer_source;
    }

    public void setReferrer_source(int referrer_source) {
        this.referrer_source = referrer_source;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }
}
