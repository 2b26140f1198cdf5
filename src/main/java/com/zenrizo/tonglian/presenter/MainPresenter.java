/*
 * Presenter for the main screen that starts network requests and sends their results to the view.
 * Each method takes an Observable from MainModel, HomeModel or OfficeModel and subscribes on the
 * io scheduler. Results are delivered on the Android main thread, and every Subscription goes into
 * one CompositeSubscription so unSubscribe can stop them together. The two filter loaders also
 * write the returned filter JSON into SharedPreferences in a doOnNext step before the subscriber
 * sees the response. Version check errors reach the view as a message, while the other calls
 * either only log failures or drop them.
 */
package com.zenrizo.tonglian.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.MainContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.data.MainModel;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {

    /**
     * The view that receives results; callbacks run on the main thread because of observeOn.
     */
    private MainContract.View mView;
    private MainModel mModel;
    /**
     * Holds every running request so unSubscribe can cancel them all at once.
     */
    private CompositeSubscription mSubscription;

    public MainPresenter(MainContract.View view) {
        this.mView = view;
        mModel = MainModel.getInstance();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    /**
     * clear() unsubscribes all held requests but leaves the composite usable, so requests added
     * later still run; unsubscribe() would cancel any later addition at once.
     */
    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }

    @Override
    public void checkVersion(String cate, String code) {
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // view can be touched directly.
        mSubscription.add(mModel.checkVersion(cate, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetErrorUtils.handleThrowable is called once for the log and once for
                        // the view; prefixing "" turns its result into a String, giving "null" if
                        // it returns null.
                        LogUtils.e("error-message", e.getMessage());
                        LogUtils.e("error-message2", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("user_info_refresh_result", "" + response);
                        // A version is shown only when the code string equals "200" and data is
                        // present; any other response shows nothing.
                        if (response.getCode().equals("200") && response.getData() != null) {
                            // The data is typed Object, so Gson has already parsed it into generic
                            // maps; writing it back to JSON and parsing that as AppVersionBean
                            // turns it into the typed bean.
                            Gson gson = new Gson();
                            String tempJson = gson.toJson(response.getData());
                            AppVersionBean info = gson.fromJson(tempJson.toString(), AppVersionBean.class);
                            mView.showCheckVersionView(info);
                        }
                    }
                })
        );
    }

    @Override
    public void saveArea(String provinceId, String city, String type) {
        // Errors are ignored here, so the view is told only about responses that arrive.
        mSubscription.add(HomeModel.getInstance().savaCity(provinceId, city, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("savaCity", "" + response);
                        // The city argument is passed back so the view knows which city this
                        // response belongs to.
                        mView.showSaveCityResult(response, city);
                    }
                }));
    }

    @Override
    public void loadProjectFilter(String cityId) {
        // doOnNext comes after observeOn, so the preference write runs on the main thread before
        // the subscriber's onNext.
        mSubscription.add(HomeModel.getInstance().getProjectSearchFilter(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("projectFilterResponseT--doOnNext", "" + response);
                        // Cached filters are replaced only on a "200" code; otherwise the old
                        // cache stays.
                        if (response.getCode().equals("200")) {
                            // The old filter is cleared through UserInfoUtils before the new JSON
                            // is written to the project_filter key of project_filter_info; readers
                            // must use those same names.
                            UserInfoUtils.clearProjectFilter(AppApplication.getInstance());
                            SharedPreferences mLoginUserData = AppApplication.getInstance().getSharedPreferences("project_filter_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mLoginUserData.edit();
                            Gson gson = new Gson();
                            String projectList = gson.toJson(response.getData());
                            editor.putString("project_filter", projectList);
                            // apply() updates memory at once and writes to disk in the background,
                            // so the main thread is not blocked.
                            editor.apply();
                        }
                    }
                })
                .subscribe(new Subscriber<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("loadProjectFilter-error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectFilter> response) {
                        // Nothing is passed to the view; the result is used only through the cache
                        // written above.
                        LogUtils.e("projectFilterResponseT--Call", "" + response);
                    }
                })
        );
    }

    @Override
    public void checkRemindComment(String userId) {
        // Errors are dropped; only a response reaches showRemindCommentView, whatever its code.
        mSubscription.add(mModel.checkRemindComment(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("savaCity", "" + response);
                        mView.showRemindCommentView(response);
                    }
                }));
    }

    @Override
    public void getUnreadMessageCount(String userId) {
        // Failures are only logged, and the view gets the full response to read the count from.
        mSubscription.add(mModel.getUnreadMessageCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        mView.showGetUnreadMessageCountResult(response);
                    }
                }));
    }

    @Override
    public void checkRedPacket(String userId) {
        // Like the unread count, failures are only logged and the raw response goes to the view.
        mSubscription.add(mModel.checkRedPacket(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        mView.showCheckRedPacketView(response);
                    }
                }));
    }

    @Override
    public void getOfficeFilter(String cityId) {
        // This follows loadProjectFilter but uses OfficeModel and caches under the office_filter
        // key of office_filter_info, so the project and office filters never overwrite each other.
        mSubscription.add(OfficeModel.getInstance().getSearchFilter(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("officeFilterResponseT--doOnNext", "" + response);
                        // The office cache is cleared and rewritten only on a "200" code.
                        if (response.getCode().equals("200")) {
                            UserInfoUtils.clearOfficeFilter(AppApplication.getInstance());
                            SharedPreferences mLoginUserData = AppApplication.getInstance().getSharedPreferences("office_filter_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mLoginUserData.edit();
                            Gson gson = new Gson();
                            String projectList = gson.toJson(response.getData());
                            editor.putString("office_filter", projectList);
                            editor.apply();
                        }
                    }
                })
                .subscribe(new Subscriber<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("loadOfficeFilter-error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectFilter> response) {
                        // Only logs; callers read the stored office filter from preferences.
                        LogUtils.e("pofficeFilterResponseT--Call", "" + response);
                    }
                })
        );
    }

}
