/*
 * Declares the main screen's View and Presenter pair, both built on the shared BaseView and
 * BasePresenter types. Every Presenter method returns void, so the View's show methods are the
 * declared route for outcomes, mostly as raw BaseResponse objects. Requests fall into two groups.
 * The checks for red packet, comment reminder and unread count each take a user id. The filter
 * loads take a city code.
 */
package com.zenrizo.tonglian.contract;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * Main contact
 *
 */

public interface MainContract {

    interface View extends BaseView {
        /**
         * The cityName argument comes in beside the response, so the view can show the name that
         * was saved and not only what the response holds.
         */
        void showSaveCityResult(BaseResponse mBaseResponse, String cityName);

        /**
         * This is the only callback here that takes a typed bean rather than a BaseResponse.
         */
        void showCheckVersionView(AppVersionBean entity);

        void showCheckRedPacketView(BaseResponse entity);

        void showRemindCommentView(BaseResponse entity);

        void showGetUnreadMessageCountResult(BaseResponse entity);
    }

    /**
     * saveArea sends a city code, an area code and an area name together, and the result comes
     * back through showSaveCityResult.
     */
    interface Presenter extends BasePresenter {
        /**
         * @param cityCode
         * @param areaCode
         * @param areaName
         */
        void saveArea(String cityCode, String areaCode, String areaName);

        /**
         * @param versionCode
         * @param platform
         */
        void checkVersion(String versionCode, String platform);

        /**
         * 检测红包
         */
        void checkRedPacket(String userId);


        /**
         * 检测评论提醒
         */
        void checkRemindComment(String userId);

        void getUnreadMessageCount(String userId);

        /**
         * 加载项目列表选项
         *
         * @param city_code
         */
        void loadProjectFilter(String city_code);

        /**
         * 加载个人办公室列表选项
         *
         * @param city_code
         */
        void getOfficeFilter(String city_code);
    }

}
