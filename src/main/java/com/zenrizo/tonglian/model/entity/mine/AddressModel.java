/*
 * Wraps an AddressDtailsEntity result with the response's status code, message and server time.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;

public class AddressModel implements Serializable{
    public String Msg;
    public AddressDtailsEntity Result;
    public String ServerTime;
    public int Status;
}
