/*
 * Declares a contract that lists a user's followed stores and loads more, handing the view a typed
 * list.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.mine.AttentionsBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface GetAttentionListContract {

    interface View extends BaseView {
        /**
         * The view gets a plain List of AttentionsBean, with no response wrapper.
         */
        void showAttentionListView(List<AttentionsBean> result);
    }

    interface Presenter extends BasePresenter {

        void getAttentionStoreList(String userId, String rent_buy_id);

        void getMoreList();
    }

}
