/*
 * Declares the contract for a form that publishes an entrust request built from filter choices.
 * Most Presenter methods are void and report back through the View. The list getters differ: they
 * return their options at once. publish sends the user's choices as a Map, and showPublishResult
 * receives the outcome.
 */
package com.zenrizo.tonglian.contract.home;

import android.content.Context;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.ArrayList;
import java.util.Map;

public interface EntrustFindShopContract {

    interface View extends BaseView {
        void shoeGetFilterResultView(BaseResponse<ProjectFilter> mBaseResponse);

        void showPublishResult(BaseResponse mBaseResponse);

        void showGetCitySiteResult(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        void loadProjectFilter(String city_code);

        /**
         * The five list getters each take a Context and return an ArrayList directly, so callers
         * get their options synchronously and not through a View callback.
         */
        ArrayList<DistrictFilter> getDistrictList(final Context context);

        ArrayList<RentFilter> getRentList(final Context context);

        ArrayList<AcreageFilter> getAcreageList(final Context context);

        ArrayList<String> getTypeList(final Context context);

        ArrayList<String> getMoreTagList(final Context context);

        /**
         * The Map is untyped, so the compiler does not check its keys or value types, and any key
         * the receiver expects must be spelled exactly.
         */
        void publish(Map<String, Object> params);

        void loadCitySite();
    }

}
