/*
 * Pairs a presenter that fetches a user's inform list, deletes one entry and loads more, with a
 * view that gets the list and each delete outcome as BaseResponse values.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 我的通知
 */
public interface MyInformContract {
    interface View extends BaseView {
        void showMyInformListView(BaseResponse baseResponse);
        void showDeleteInformResultView(BaseResponse baseResponse, int inform_id);
    }

    interface Presenter extends BasePresenter {
        void getMyInformList(String userId);

        /**
         * Takes both the inform id and its list position, while the view's delete callback
         * receives only the id.
         */
        void delete(int informId, int position);
        void loadMore();
    }
}
