/*
 * Declares a contract that lists transfers with paging and deletes single entries. Deletion
 * carries the list position through to the result.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface GetTransferListContract {

    /**
     * showDeleteResultView gets back the same position that was passed to delete, so the view can
     * remove that row without searching for it.
     */
    interface View extends BaseView {

        //刷新结果
        void showGetListResultView(BaseResponse<List<TransferBean>> result);

        //删除
        void showDeleteResultView(BaseResponse mBaseResponse, int position);
    }

    interface Presenter extends BasePresenter {

        /**
         * Results come back typed as BaseResponse<List<TransferBean>>.
         */
        void getTransferList(String userId, String type);

        /**
         * It takes no arguments, so it relies on the user and type kept from getTransferList.
         */
        void getMoreList();

        //删除
        void delete(int id, int pos);
    }

}
