/*
 * Provides a thin singleton facade over MainApis. Each method obtains an implementation from
 * RetrofitService and returns the unsubscribed Observable, so callers choose when the request runs
 * and on which scheduler. No state is kept between calls.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.network.RetrofitService;

import rx.Observable;

public class MainModel {

    private MainModel() {
    }

    /**
     * The nested holder defers creating the instance until this first call, and class
     * initialization ensures it is created once.
     */
    public static MainModel getInstance() {
        return MainModelHolder.INSTANCE;
    }

    /**
     * type and authToken are posted as form fields, and a null argument is left out of the body.
     */
    public Observable<BaseResponse<Object>> checkVersion(String type, String authToken) {
        return RetrofitService.getInstance().createApi(MainApis.class).checkVersion(type, authToken);
    }

    public Observable<BaseResponse> checkRemindComment(String authToken) {
        return RetrofitService.getInstance().createApi(MainApis.class).checkRemindComment(authToken);
    }

    public Observable<BaseResponse> getUnreadMessageCount(String userId) {
        return RetrofitService.getInstance().createApi(MainApis.class).getUnreadMessageCount(userId);
    }

    public Observable<BaseResponse> checkRedPacket(String authToken) {
        return RetrofitService.getInstance().createApi(MainApis.class).checkRedPacket(authToken);
    }

    private static final class MainModelHolder {
        private final static MainModel INSTANCE = new MainModel();
    }
}
