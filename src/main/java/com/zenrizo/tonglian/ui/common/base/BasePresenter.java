package com.zenrizo.tonglian.ui.common.base;

/**
 * 所有 Presenter 的基础接口
 */
public interface BasePresenter {

    void subscribe();

    void unSubscribe();
}
