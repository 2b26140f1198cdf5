/*
 * Declares the home screen contract: banners, a market summary, a paged project list, city data,
 * entrust orders and a red packet check. Every Presenter request returns void, and the View's show
 * methods are the declared way results come back. Banners and list items arrive as typed lists,
 * and most other results as BaseResponse. Paging is split in two: loadProjectList sets the page
 * and city, while loadMoreProjectList takes no arguments.
 */
package com.zenrizo.tonglian.contract.home;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.TheMarketBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView {
        void showActiveBannerView(List<HouseBanner> banners);

        void showSlidesBannerView(List<HouseBanner> banners);

        void showvTheMarketView(TheMarketBean mTheMarketBean);

        /**
         * isClear tells the view whether to replace the list it shows or to append the new shops
         * to it.
         */
        void showHomeListView(List<HomeListBean> shops, boolean isClear);

        void showGetCaseResultView(BaseResponse mBaseResponse);

        void showGetMyEntrustView(BaseResponse mBaseResponse);

        void showGetCitySiteResult(BaseResponse mBaseResponse);

        void showCheckRedPacketView(BaseResponse mBaseResponse);

        void showSaveCityResult(BaseResponse mBaseResponse, String cityName);

        /**
         * This callback is typed as BaseResponse<ProjectFilter>, while the sibling city callbacks
         * use a raw BaseResponse.
         */
        void showSaveCityCodeResult(BaseResponse<ProjectFilter> mBaseResponse);
    }


    interface Presenter extends BasePresenter {
        void loadSlideBanner();

        void loadActiveBanner();

        void loadTheMarket();

        /**
         * It takes no page or city, so the implementing presenter has to keep the page and city
         * code from the last loadProjectList call in its own state.
         */
        void loadMoreProjectList();

        /**
         * Pass isClear as true with the first page for a fresh load. The same flag is handed on to
         * showHomeListView.
         */
        void loadProjectList(boolean isClear, int page, String city_code);

        /**
         * deal_count is passed as an int, and its result comes back through showGetCaseResultView.
         */
        void loadCaseSuccess(int deal_count);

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

        /**
         * @param cityCode
         * @param areaCode
         * @param areaName
         */
        void saveArea(String cityCode, String areaCode, String areaName);

        /**
         * 获取委托单
         *
         * @param userId
         * @param status 委托单状态
         */
        void getMyEntrust(String userId, String status);

        /**
         * 获取城市列表
         */
        void loadCitySite();

        /**
         * 检测红包
         */
        void checkRedPacket(String userId);

        /**
         * 统计点击
         */
        void uploadClick(String bannerId);

    }
}
