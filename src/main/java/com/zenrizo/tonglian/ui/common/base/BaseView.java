/*
 * Contract for screens that report network errors and show or hide a loading indicator.
 */
package com.zenrizo.tonglian.ui.common.base;

/**
 * 所有 View 的基础接口：网络错误与加载提示
 */
public interface BaseView {

    void showNetErrorView(String msg);

    void showLoading(String msg);

    void hideLoading();
}
