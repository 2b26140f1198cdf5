/*
 * Compresses the images a user picked and uploads them with the auth token as a multipart form to
 * change the profile picture, then reports the parsed result or an error to the view.
 * updateHeadPortrait copies the picked paths into mImagePaths and compresses a snapshot of them on
 * an IO thread. On the main thread it hands the files to updateHeadPic, which builds the request
 * and calls the model. Both Rx subscriptions go into one CompositeSubscription, so unSubscribe
 * cancels whichever stage is still running.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;

import com.zenrizo.tonglian.common.manager.image.CompressImageHelper;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.contract.mine.PersonalHeadPicContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.UserHeadUpdataBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalHeadPicPresenter implements PersonalHeadPicContract.Presenter{
	 private MineModel mModel;
	 /**
	  * Reused buffer of the paths from the latest call; it is cleared and refilled on each
	  * updateHeadPortrait.
	  */
	 private List<String>mImagePaths = new ArrayList<>();
	 private Context mContext;
	 /**
	  * Holds this presenter's in-flight subscriptions so unSubscribe can drop them together.
	  */
	 private CompositeSubscription mSubscriptions;
	 private PersonalHeadPicContract.View mView;
	 public PersonalHeadPicPresenter(Context context, PersonalHeadPicContract.View view) {
	        this.mView = view;
	        this.mContext = context;
	        mModel = MineModel.getInstance();
	        mSubscriptions = new CompositeSubscription();
	     
	 }
	 
	 @Override
	    public void subscribe() {
	    }


	    @Override
	    public void unSubscribe() {
	        // clear() unsubscribes everything held but keeps the composite usable, so new uploads
	        // can start afterwards; unsubscribe() would instead cancel anything added later.
	        mSubscriptions.clear();
	    }

	    /**
	     * 上传图片
	     * @param lists
	     */
	    @Override
	    public void updateHeadPortrait(final String token, ArrayList<MediaFile> lists) {
	        // Clearing first keeps paths from an earlier call out of this upload, and the stream
	        // below gets its own copy, so a later clear cannot change the list being compressed.
	        mImagePaths.clear();
	        for (MediaFile list : lists) {
	            mImagePaths.add(list.path());
	        }
	        /**
	         * 上传图片
	         */
	        Subscription compressSubscription = Observable.just(new ArrayList<String>(mImagePaths)).subscribeOn(Schedulers.io())
	                .map(new Func1<List<String>, List<File>>() {
	                    @Override
	                    public List<File> call(List<String> strings) {
	                        List<File> files = null;
	                        try {
	                            // Compression runs on the IO scheduler chosen by subscribeOn. An
	                            // IOException leaves files null, which the main-thread step turns
	                            // into an error callback rather than an upload.
	                            files = CompressImageHelper.compressImage(mContext,strings, 100L);
	                        } catch (IOException e) {
	                            e.printStackTrace();
	                        }
	                        return files;
	                    }
	                })
	                .observeOn(AndroidSchedulers.mainThread())
	                .subscribe(new Action1<List<File>>() {
	                    @Override
	                    public void call(List<File> files) {
	                        // A null list means compression failed, so the view gets an empty
	                        // error message and no request is sent.
	                        if (files == null) {
	                            mView.showUpdateHeadErroeView("");
	                            return;
	                        }
	                        updateHeadPic(files,token);
	                    }
	                });
	        mSubscriptions.add(compressSubscription);
	    }
	    private void updateHeadPic(List<File> files,String token) {
	        MultipartBody.Builder builder = new MultipartBody.Builder()
	                .setType(MultipartBody.FORM);
	        // The token travels as a plain form field named AuthToken alongside the image parts.
	        builder.addFormDataPart("AuthToken",token);

	        // Each compressed file becomes its own part under the repeated field name image, so
	        // two picked pictures give two image parts, each with its file name.
	        for (int i = 0; i < files.size(); i ++) {
	            builder.addFormDataPart("image",   files.get(i).getName(), RequestBody
	                    .create(MediaType.parse("image/*"), files.get(i)));
	        }

	        MultipartBody requestBody = builder.build();

	        // The request runs on IO and its callbacks on the main thread, so view methods are
	        // only called from the UI thread.
	        Subscription subscription = mModel.updateHeadPortrait(requestBody).subscribeOn(Schedulers.io())
	                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<Object>>() {
	                    @Override
	                    public void onCompleted() {

	                    }

	                    @Override
	                    public void onError(Throwable e) {
	                        LogUtils.e("error-message", e.getMessage());
	                        LogUtils.e("error-message2",""+NetErrorUtils.handleThrowable(e));
	                        // The throwable is mapped to display text by NetErrorUtils; its
	                        // message is also logged, and the mapping is computed once for the log
	                        // and again for the view.
	                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
	                    }

	                    @Override
	                    public void onNext(BaseResponse<Object> baseResponse) {
	                        LogUtils.e("shopVisit",""+baseResponse);
	                        // Only the string code 200 counts as success; any other code shows the
	                        // server's message through the error view.
	                        if(baseResponse.getCode().equals("200")){
	                            // getData() is an untyped object, so it is serialized back to JSON
	                            // and parsed again into UserHeadUpdataBean to get typed fields.
	                            String json = GsonUtils.toJson(baseResponse.getData(),true);
	                            UserHeadUpdataBean userHeadUpdata = GsonUtils.fromJson(json,new TypeToken<UserHeadUpdataBean>(){});
	                            mView.showUpdateHeadPortraitView(userHeadUpdata);
	                        }else{
	                            mView.showUpdateHeadErroeView(baseResponse.getMsg());
	                        }

	                    }
	                });
	        mSubscriptions.add(subscription);
	    }
}
