/*
 * Declares three independent voucher requests: loadInfo by pay flag, type and user, uploadImage
 * with a picture string, and commitPic with a map. The View has one BaseResponse method for each.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.Map;

/**
 * 支付凭证
 */
public interface PayVoucherContract {
    interface View extends BaseView {
        void showResultView(BaseResponse baseResponse);

        void showUploadImageView(BaseResponse baseResponse);
        void showCommitPicResultView(BaseResponse baseResponse);
    }

    interface Presenter extends BasePresenter {
        void loadInfo(int is_pay,int type,String userId);
        void uploadImage(String pic);
        /**
         * The interface fixes no keys or value types for the map.
         */
        void commitPic(Map<String,Object> map);
    }
}
