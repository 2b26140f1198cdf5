/*
 * Handles logout and the app version check for the settings screen. loginout works locally: it
 * clears the saved user data and tells the view at once, with no network call. checkVersion asks
 * the model about the given version code on an IO thread. It shows the result on the main thread
 * only when the code is 200 and data is present.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.SettingContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingPresenter implements SettingContract.Presenter{

	private MineModel mModel;
	private CompositeSubscription mSubscription;
	private SettingContract.View mView;
	private Context mContext;
    public SettingPresenter(Context context, SettingContract.View view) {
        this.mView = view;
        this.mContext = context;
        mModel = MineModel.getInstance();
        mSubscription = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }
    @Override
    public void loginout() {
    	// Clearing comes before the view is told, so anything the view reads in response already
    	// finds no saved user.
    	UserInfoUtils.clearUserInfo(mContext);
    	mView.showLogoutResultView();
    }
    @Override
    public void checkVersion(String versionCode) {
    	// The first argument is the fixed text "0"; the caller's version code goes second.
    	Subscription subscription =
    			mModel.checkVersion("0",versionCode).subscribeOn(Schedulers.io())
    			.observeOn(AndroidSchedulers.mainThread())
    		    .subscribe(new Subscriber<BaseResponse<AppVersionBean>>() {
					
					@Override
					public void onError(Throwable e) {
						LogUtils.e("error-message", e.getMessage());
						LogUtils.e("error-message2",""+NetErrorUtils.handleThrowable(e));
						mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
					}

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onNext(BaseResponse<AppVersionBean> baseResponse) {
						LogUtils.e("user_info_refresh_result",""+baseResponse);
						// A non-200 code or empty data is dropped silently; only failures of the
						// request itself reach showNetErrorView.
						if(baseResponse.getCode().equals("200")){
							if(baseResponse.getData()!=null){
								mView.showCheckVersionView(baseResponse.getData());
							}

						}
												
					}
				});
    	mSubscription.add(subscription);
    }
}
