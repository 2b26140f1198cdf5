/*
 * Generic single-method callback that hands a value of type T to its implementer.
 */
package com.zenrizo.tonglian.common.manager.image.i;

public interface IRequest<T> {
    void request(T data);
}
