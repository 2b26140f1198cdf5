/*
 * Drives registration, password login and the getHXLoginInfo request, each as one model call run
 * on an IO thread with results delivered on the main thread. For a 200 response, a doOnNext step
 * first writes fields of the response into the private user_info preferences: the token, id, phone
 * and raw user data after registration or login (plus the password for registration), or only_id
 * for getHXLoginInfo. Only then does onNext pass the data to the view. Because doOnNext runs
 * before onNext for the same item, the view can read the saved values as soon as it learns of
 * success. All subscriptions share mSubscription and are cancelled together by unSubscribe.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.RegisterContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.RegisterResponseBean;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter{
	private CompositeSubscription mSubscription;
	private Context mContext;
	private RegisterContract.View mView;
	/**
	 * Password from the latest refister call, kept so the doOnNext step can save it; it is
	 * package-private and overwritten on each call.
	 */
	String mPassword;
	private MineModel mModel;	
    public RegisterPresenter(Context context, RegisterContract.View view) {
    	mView = view;
    	mContext = context;
    	mModel = MineModel.getInstance();
    	mSubscription = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests but leaves the composite open for later calls.
        mSubscription.clear();
    }

	@Override
	public void refister(String phoneNum, String pasword, String validate, String inviteId,String inviteCode) {
		 // Set before the request starts, so the save step, which runs later on the main thread,
		 // reads this call's password unless another refister call replaces it first.
		 mPassword = pasword;
		Subscription subscription = mModel.register(phoneNum,pasword,validate,inviteId,inviteCode)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<BaseResponse>() {
					@Override
					public void call(BaseResponse baseResponse) {
						
						LogUtils.e("useLogin_result_doNext",""+baseResponse);
						// Saving happens here rather than in onNext so the preferences are written
						// before the view is notified; on a non-200 code nothing is stored.
						if(baseResponse.getCode().equals("200")){
	                        Gson gson = new Gson();
	                        // getData() is untyped here, so it is turned back into JSON and parsed
	                        // as RegisterResponseBean; the same data is also stored whole under
	                        // userInfo.
	                        String userInfoStr = gson.toJson(baseResponse.getData());
	                        RegisterResponseBean registerResponseBean = gson.fromJson(userInfoStr,RegisterResponseBean.class);
	                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	                        SharedPreferences.Editor editor = sharedPreferences.edit();
	                        editor.putString("userToken",registerResponseBean.getAuthToken());
	                        editor.putString("userId",registerResponseBean.getId());
	                        editor.putString("userPhone",registerResponseBean.getUser_phone());
	                        editor.putString("password_",mPassword);
	                        editor.putString("userInfo",gson.toJson(baseResponse.getData()));
	                        // apply() updates the in-memory preferences at once and writes to disk
	                        // in the background, so a read right after sees the new values.
	                        editor.apply();
						   }

					}
				})
				.subscribe(new Subscriber<BaseResponse>() {

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						// Failures of the request, or an exception thrown while saving in
						// doOnNext, arrive here and are shown as the text NetErrorUtils derives
						// from them.
						LogUtils.e("error", ""+NetErrorUtils.handleThrowable(e));						
			        	mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));

					}

					@Override
					public void onNext(BaseResponse baseResponse) {
						LogUtils.e("register_result",""+baseResponse);
						if(baseResponse.getCode().equals("200")){
							// A 200 response without data does nothing at all: neither the success
							// nor the error view is called.
							if(baseResponse.getData()!=null){
								
								Gson gson = new Gson();
								String userInfoStr = gson.toJson(baseResponse.getData());
								RegisterResponseBean registerResponseBean = gson.fromJson(userInfoStr,RegisterResponseBean.class);
								mView.showRegisterResultView(registerResponseBean);
							}
															
						}else{
							mView.showRegisterErrorView(baseResponse.getMsg());
						}

					}
				});
		
		mSubscription.add(subscription);
	}
	
	@Override
	public void login(String phoneNum, String pasword) {
		Subscription subscription = mModel.toLogin(phoneNum,pasword).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<BaseResponse<UserBean>>() {
					@Override
					public void call(BaseResponse<UserBean> baseResponse) {
						LogUtils.e("useLogin_result_doNext",""+baseResponse);
						// Login stores the same keys as registration except the password.
						if(baseResponse.getCode().equals("200")){
	                        Gson gson = new Gson();
	                        UserBean userInfoBean = baseResponse.getData();
	                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	                        SharedPreferences.Editor editor = sharedPreferences.edit();
	                        editor.putString("userToken",userInfoBean.getAuthToken());
	                        // The id is concatenated with an empty string so it is stored as text
	                        // whatever type getId returns.
	                        editor.putString("userId",""+userInfoBean.getId());
	                        editor.putString("userPhone",userInfoBean.getUser_phone());
	                        editor.putString("userInfo",gson.toJson(baseResponse.getData()));
	                        editor.apply();
						}
					}
				})
				.subscribe(new Subscriber<BaseResponse<UserBean>>() {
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
					public void onNext(BaseResponse<UserBean> baseResponse) {
						LogUtils.e("useLogin_result",""+baseResponse);
						// Success passes both the user data and the server message to the view;
						// any other code passes only the message.
						if(baseResponse.getCode().equals("200")){
							mView.showLoginResultView(baseResponse.getData(),baseResponse.getMsg());
						}else{
							mView.showLoginErrorView(baseResponse.getMsg());
						}
					}
				});
		mSubscription.add(subscription);
	}
	@Override
	public void getHXLoginInfo(String oauthToken, String appKey, String appSecret, String timeStamp, String device, int type, String art, int filename) {
		Subscription subscription =
				mModel.getHxLoginInfo(oauthToken,appKey,appSecret,timeStamp,device,type,art,filename).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(new Action1<BaseResponse<HXLoginInfo>>() {
					@Override
					public void call(BaseResponse<HXLoginInfo> baseResponse) {

						LogUtils.e("useLogin_result_doNext",""+baseResponse);
						if(baseResponse.getCode().equals("200")){
							SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							// Only the only_id field is persisted, under huanxin_login_id; the
							// full data reaches the view through onNext.
							editor.putString("huanxin_login_id",baseResponse.getData().getOnly_id());
							editor.apply();
						}

					}
				})
				.subscribe(new Subscriber<BaseResponse<HXLoginInfo>>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e("error", ""+NetErrorUtils.handleThrowable(e));
						mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
					}

					@Override
					public void onNext(BaseResponse<HXLoginInfo> baseResponse) {
						LogUtils.e("register_result",""+baseResponse);
						if(baseResponse.getCode().equals("200")){

								mView.showGetHXLoginResultView(baseResponse.getData());

						}else{
							mView.showGetHXLoginResultErrorView(baseResponse.getMsg());
						}

					}
				});

		mSubscription.add(subscription);
	}
}
