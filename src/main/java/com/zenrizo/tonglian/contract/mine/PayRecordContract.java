/*
 * Loads a user's pay record list into one BaseResponse view method. getMoreList takes no
 * arguments, leaving whatever user and page it uses to presenter state.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 缴费记录
 */
public interface PayRecordContract {
    interface View extends BaseView {
        void showPayRecordListView(BaseResponse baseResponse);
    }

    interface Presenter extends BasePresenter {
        void getPayRecordList(String userId);
        void getMoreList();
    }
}
