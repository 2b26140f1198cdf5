/*
 * Declares a contract that loads invalid bookings by id and phone, uploads an image by path, and
 * commits picture data.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.Map;

public interface InformInvalidBookContract {

    interface View extends BaseView {
        void showInvalidBookListResultView(BaseResponse mBaseResponse);

        void showUploadImageView(BaseResponse mBaseResponse);

        void showCommitPicResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        void loadInvalidBookList(String id, String phone);

        /**
         * It takes a file path String, and its result arrives at showUploadImageView.
         */
        void uploadImage(String path);

        /**
         * The commit fields are an untyped Map, so their key names are not checked at compile
         * time.
         */
        void commitPic(Map<String, Object> params);
    }

}
