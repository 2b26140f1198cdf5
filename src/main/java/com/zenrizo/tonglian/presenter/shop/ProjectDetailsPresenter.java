/*
 * Backs a property project detail screen: it loads the project's details, toggles its saved state,
 * and fetches viewing records, recommended agents, chat login data and a paged list of nearby
 * projects, and it records calls to agents. Each request runs on the IO scheduler and delivers its
 * result on the Android main thread. Each subscription goes into one shared CompositeSubscription,
 * which unSubscribe clears. Most results go to the view only when the code is "200", and every
 * failure goes through NetErrorUtils to showNetErrorView. The nearby list keeps its filter and
 * page in fields, so getNearbyShopLists must run before loadMoreNearByProjectList, or the request
 * goes out with a null id and no coordinates.
 */
package com.zenrizo.tonglian.presenter.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.ProjectDetailsContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.AttentionResultBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.model.entity.shops.ShopDetailBaen;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no data for the screen itself; only the nearby-list paging state lives in fields, and
 * everything else is handed straight to the view.
 */
public class ProjectDetailsPresenter implements ProjectDetailsContract.Presenter{
    private ProjectDetailsContract.View mView;
    /**
     * Collects every request started here so a single clear() in unSubscribe can cancel those
     * still running.
     */
    private CompositeSubscription mSubscriptions;
    private HomeModel mModel;
    /**
     * Sent as pageNo for the nearby list. It starts at 1, and only loadMoreNearByProjectList
     * changes it, adding one per call.
     */
    private int mPage=1;
    /**
     * Fixed page size sent as pageSize with each nearby-list request.
     */
    private int mPageSize = 10;
    /**
     * Set together with the two coordinate fields by getNearbyShopLists and read by
     * getRequestByFilter on every later page request.
     */
    private String mHouseId;
    private String mLontitude;
    private String mLantitude;

    /**
     * Takes the shared HomeModel instance and a fresh composite, so each presenter tracks only its
     * own subscriptions.
     */
    public ProjectDetailsPresenter(ProjectDetailsContract.View view){
        mModel = HomeModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // In RxJava 1, clear() unsubscribes and removes the stored subscriptions but leaves the
        // composite open, so requests started after this are still tracked.
        mSubscriptions.clear();
    }
    //获取楼盘详情
    @Override
    public void getHouseDetails(String AuthToken,String mUserId,String mHouseId,int mUserType) {
        // The subscriber is declared with the raw BaseResponse type, so getData() returns an
        // untyped object that is converted below.
        Subscription subscription = mModel.getHomeShopDetail(AuthToken,"1",mUserId,mHouseId,mUserType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+ NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success",""+baseResponse);
                        if (baseResponse.getCode().equals("200")){
                            // Data that is null with a "200" code calls no view method, so the
                            // screen gets neither details nor an error.
                            if (baseResponse.getData() != null){
                                // Serializing the untyped data back to JSON and parsing it again
                                // maps its fields onto ShopDetailBaen.
                                ShopDetailBaen shopDetailBaen = new Gson().fromJson(new Gson().toJson(baseResponse.getData()),ShopDetailBaen.class);
                                mView.showProjectDetailsView(shopDetailBaen);
                            }

                        }else {
                            // 返回码非200，显示返回的msg
                            mView.showNetErrorView(baseResponse.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    //获取收藏/取消楼盘
    @Override
    public void getAttention(String AuthToken, String userId, int houseId, String id, String type) {
        // Builds the request body. Keys with empty optional values are left out, not sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("house_id", houseId);
        // The id key is sent only when a non-empty id is passed in. With an empty id, only user,
        // house, type and, if present, the token go out.
        if (!StringUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!StringUtils.isEmpty(AuthToken)) {
            map.put("AuthToken", AuthToken);
        }
        map.put("type", type);
        Subscription subscription = mModel.getAttentionShop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> loginBeanBaseResponse) {
                        LogUtils.e("success------->getAttention:", "" + loginBeanBaseResponse);
                        if (loginBeanBaseResponse.getCode().equals("200")) {
                            // The same JSON round trip as in getHouseDetails; with Gson, a null
                            // data field serializes to "null" and parses back to a null bean,
                            // which is passed to the view.
                            AttentionResultBean attentionResultBean = new Gson().fromJson(new Gson().toJson(loginBeanBaseResponse.getData()), AttentionResultBean.class);
                            mView.showGetAttentionResultView(attentionResultBean);
                        } else {
                            // Unlike the other requests, a non-200 code here goes to a separate
                            // attention error callback instead of showNetErrorView.
                            mView.showGetAttentionErrorView(loginBeanBaseResponse.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    //获取带看单列表
    @Override
    public void getRecordList(String mAuthToken, int mUserId, String mHouseId) {
        // Always asks for page 1 with 10 rows. This is separate from mPage, which only the nearby
        // list uses.
        Subscription subscription = mModel.getLookRecordsList(mAuthToken,1,10, mHouseId, mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<ProjectLookRecords>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectLookRecords> response) {
                        LogUtils.e("success----->getRecordList:", "" + response);
                        // A non-200 code is dropped without calling the view.
                        if (response.getCode().equals("200")) {
                            mView.showRecordResult(response);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    //获取推荐经纪人列表
    @Override
    public void getRecommendAgentList(String AuthToken, String houseId) {
        // The city site id comes from the application context at call time, not from an argument.
        Subscription subscription = HomeModel.getInstance().getAgentList(AuthToken, UserInfoUtils.getCitySiteId(AppApplication.getInstance()),houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<AgentsBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+ NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<AgentsBean> baseResponse) {
                        LogUtils.e("success",""+baseResponse);
                        if (baseResponse.getCode().equals("200")){
                            // As with the viewing records, only a "200" response reaches the view,
                            // and other codes are silently ignored.
                            mView.showRecommnetAgentListView(baseResponse.getData());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
    //获取环信登陆信息
    @Override
    public void getHXLoginInfo(String AuthToken, String mUserId, String userName, String mToReg, String NickName, int state, String avatar, int gender) {
        Subscription subscription = MineModel.getInstance().getHxLoginInfo(AuthToken,mUserId,userName, mToReg, NickName, state,avatar,gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> getdata) {
                        LogUtils.e("register_result", "" + getdata);
                        // The whole response goes to the view without a code check, so the view
                        // must inspect the code itself.
                        mView.showGetHXIdResultView(getdata);
                    }
                });
        mSubscriptions.add(subscription);
    }
    //获取用户的唯一标识id
    @Override
    public void getMyChatOnlyId(String AuthToken, String mUserId, String userName, String nickName, String phone, final String agentId, final String agentPhone, int state) {
        // The last two arguments are filled here, not by the caller: the device's MiPush
        // registration id and a fixed 1.
        Subscription subscription = MineModel.getInstance().getHxLoginInfo(AuthToken, mUserId, userName, nickName, phone, state, MiPushClient.getRegId(AppApplication.getInstance())
                , 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void call(final BaseResponse<HXLoginInfo> getdata) {
                        LogUtils.e("useLogin_result_doNext", "" + getdata);
                        if (getdata.getCode().equals("200")) {
                            SharedPreferences sp = AppApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Stores the returned unique id under the key huanxin_login_id in the
                            // user_info preferences. apply() writes to disk in the background
                            // while the in-memory value updates at once.
                            editor.putString("huanxin_login_id", getdata.getData().getOnly_id());
                            editor.apply();
                        }
                    }
                }).subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<HXLoginInfo> getdata) {
                        LogUtils.e("register_result", "" + getdata);
                        // agentId and agentPhone are final so the anonymous subscriber can capture
                        // them. They pass through unchanged, letting the view know which agent the
                        // id was fetched for.
                        mView.showGetMyOnlyIdView(getdata, agentId, agentPhone);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void recordCall(int mUserId, String agentId) {
        Subscription subscription = mModel.recordCall(mUserId, agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+ NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success",""+baseResponse);
                        // The caller's user id is handed back with the response so the view can
                        // tie the result to that user.
                        mView.showCallResult(baseResponse,mUserId);

                    }
                });
        mSubscriptions.add(subscription);
    }
    @Override
    public void recordPhoneCall(String AuthToken, String mUserId, String agentId) {
        Subscription subscription = mModel.recordPhoneCall(AuthToken, mUserId, agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("record call error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+ NetErrorUtils.handleThrowable(e));
                    }

                    // A successful phone call record is only logged, and the view is not notified.
                    // Failures still reach showNetErrorView.
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("record call success",""+baseResponse);

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Saves the filter for later pages, then requests with the current mPage. This method does not
     * reset mPage.
     */
    @Override
    public void getNearbyShopLists(String id,String longitude,String latitude) {
        mLontitude = longitude;
        mLantitude = latitude;
        mHouseId = id;
        getNearbyProjectList();
    }

    @Override
    public void loadMoreNearByProjectList() {
        // The page is raised before the request and is not rolled back if the request fails, so a
        // retry asks for the next page.
        mPage++;
        getNearbyProjectList();
    }

    private void getNearbyProjectList() {
        // The filter map is rebuilt from the fields on every call, so it always reflects the
        // latest id, coordinates and page.
        Subscription ss = mModel.getNearbyShopByFilter(getRequestByFilter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+ NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success",""+baseResponse);
                        mView.showNearbyProjectListView(baseResponse);
                    }
                });
        mSubscriptions.add(ss);
    }

    /**
     * For example, with id "5", both coordinates set and one load-more done, the map holds id=5,
     * longitude, latitude, pageNo=2, pageSize=10, type=1, is_user=1 and then AuthToken. An empty
     * coordinate leaves its key out.
     */
    private Map<String, Object> getRequestByFilter() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mHouseId);
        if(!StringUtils.isEmpty(mLontitude))
            map.put("longitude", mLontitude);
        if(!StringUtils.isEmpty(mLantitude))
            map.put("latitude", mLantitude);
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("type",1);
        map.put("is_user",1);
        // 在加入AuthToken之前打印，避免令牌写入日志
        LogUtils.e("requestMap_detail",""+map);
        // The token is read from stored user info at request time, so a token that changed between
        // pages is picked up.
        map.put("AuthToken", UserInfoUtils.getUserToken(AppApplication.getInstance()));
        return map;
    }

}
