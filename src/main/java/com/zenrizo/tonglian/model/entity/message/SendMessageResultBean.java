/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.zenrizo.tonglian.model.entity.message;

public class SendMessageResultBean {
}
