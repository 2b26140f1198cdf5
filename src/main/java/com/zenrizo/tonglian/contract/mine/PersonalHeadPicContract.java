/*
 * Uploads a user's new head picture from a list of MediaFile entries. On the View, success arrives
 * as a UserHeadUpdataBean and failure as a plain message string, through separate methods.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.model.entity.mine.UserHeadUpdataBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.ArrayList;

/**
 * 上传头像
 */
public interface PersonalHeadPicContract {
    interface View extends BaseView {
        void showUpdateHeadPortraitView(UserHeadUpdataBean bean);
        void showUpdateHeadErroeView(String msg);
    }

    interface Presenter extends BasePresenter {
        void updateHeadPortrait(String userId, ArrayList<MediaFile> testdata);
    }
}
