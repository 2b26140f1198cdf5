/*
 * Fetches an agent's info and a paged history list from MineModel, then hands each response or
 * error message to the view. getHistory stores its query parameters in fields, and loadHistory
 * rebuilds one shared request map from them. loadMore can therefore repeat the last type, agent id
 * and token while only raising the page number. Each request runs on the RxJava io scheduler,
 * delivers on the Android main thread, and is held in one CompositeSubscription that unSubscribe
 * clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.AgentDetailContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AgentDetailPresenter implements AgentDetailContract.Presenter {

    MineModel mModel;
    AgentDetailContract.View mView;
    private CompositeSubscription mSubscription;
    private int mType;
    private int mAgentId;
    private String mToken;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Reused for every history request; each load puts the same five keys again, overwriting the
     * values from the previous page.
     */
    private Map<String,Object> mRequestMap1;

    public AgentDetailPresenter(AgentDetailContract.View view){
        mView = view;
        mModel = MineModel.getInstance();
        mSubscription = new CompositeSubscription();
        mRequestMap1 = new HashMap<>();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes all pending requests so their callbacks no longer reach the view,
        // yet leaves the CompositeSubscription usable for requests made afterwards.
        mSubscription.clear();
    }

    @Override
    public void getHistory(int type,int agentId, String token, int pageNo, int pageSize) {
        // These fields are the state loadMore relies on, so getHistory has to run first; before
        // that, loadMore sends agent_id 0, type 0 and a null token.
        mPageNo = pageNo;
        mPageSize = pageSize;
        mToken = token;
        mType = type;
        mAgentId = agentId;
        loadHistory();
    }

    private void loadHistory() {
        mRequestMap1.put("pageSize",mPageSize);
        mRequestMap1.put("pageNo",mPageNo);
        mRequestMap1.put("agent_id",mAgentId);
        mRequestMap1.put("type",mType);
        mRequestMap1.put("AuthToken",mToken);
        // subscribeOn(io) keeps the network call off the main thread, while observeOn(mainThread)
        // lets the callbacks below update the view directly.
        Subscription subscribe = mModel.getHistory(mRequestMap1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        // The throwable is turned into a message by NetErrorUtils, the same
                        // conversion used for the log line, and shown through the view's
                        // network-error state.
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success", "" + baseResponse);
                        mView.showResultView(baseResponse);

                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void getAgent(int agentId, String token) {
        // Uses only its arguments and touches no paging fields, so it can run before, after or
        // alongside history loading.
        Subscription subscribe = mModel.getAgentInfo(agentId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success", "" + baseResponse);
                        mView.showGetAgentResultView(baseResponse);

                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void loadMore() {
        // For example, after getHistory(type, id, token, 1, 10), this requests pageNo 2 with
        // pageSize 10. The page is raised whether or not the earlier request succeeded.
        mPageNo = mPageNo +1;
        loadHistory();
    }
}
