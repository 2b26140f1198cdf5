/*
 * Backs a shop transfer form. The presenter uploads images given as MediaFile entries and submits
 * the shop details with a list of UploadmageBean entries. It also returns type and acreage option
 * lists built from a Context.
 */
package com.zenrizo.tonglian.contract.mine;

import android.content.Context;

import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.UploadmageBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要转让
 */
public interface ShopTransferContract {
    interface View extends BaseView {
        void showUploadImageView(BaseResponse response);
        void showPutShopResultView();
        void showPutShopErrorView(String error);
    }
    interface Presenter extends BasePresenter{
        void uploadImage(ArrayList<MediaFile> imageList);
        /**
         * Every location and category id is passed as a string, in this fixed order, ending with
         * the image list. The View reports the submission either through a no-argument success
         * call or with an error string.
         */
        void putShopTransfer(
                String storeName,String province,String city,String district
                ,String storeCType_id,String storeType_id,
                String acreageType_id,String rentType_id,String transferType_id,
                String originalOwner,String transferBrand,
                List<UploadmageBean> imagePathList);
        /**
         * Unlike the void requests above, these two return their lists directly.
         */
        ArrayList<String> getTypeList(Context context);
        ArrayList<AcreageFilter> getAcreageList(Context context);
    }
}
