/*
 * Backs the voucher upload screen: loadInfo fetches the book info for a book and entrust,
 * commitPic submits a caller-built map, and uploadImage compresses one picture and uploads it. The
 * upload is a two-stage chain. uploadImage compresses on an IO thread, switches to the main thread
 * and calls uploadPic. uploadPic builds a multipart form and starts a second request whose result
 * goes to showUploadImageView. Every subscription goes into one composite, so unSubscribe stops
 * all of them, including an upload still compressing.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.PayVoucherContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

import top.zibin.luban.Luban;

public class PayVoucherPresenter implements PayVoucherContract.Presenter {
    private PayVoucherContract.View mView;
    private MineModel mModel;
    private CompositeSubscription mSubscriptions;
    /**
     * Context handed to Luban for compression, kept for the presenter's whole life.
     */
    private Context mContext;

    public PayVoucherPresenter(PayVoucherContract.View view, Context context){
        this.mView = view;
        this.mContext = context;
        this.mModel = MineModel.getInstance();
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes the compression stage and any network request already started, yet
        // keeps the composite usable for new calls.
        mSubscriptions.clear();
    }

    @Override
    public void loadInfo(int bookId, int entrustId, String token) {
        // bookId, entrustId and token go to the model unchanged; the response is logged and handed
        // to showResultView.
        Subscription subscription = mModel.loadInformBookInfo(bookId,entrustId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error-message",e.getMessage());
                        LogUtils.e("error-message2",NetErrorUtils.handleThrowable(e)+"");
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("clientResponse", "" + response);
                        mView.showResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void commitPic(Map<String,Object> map) {
        // The presenter neither builds nor checks the map; it only forwards it and reports the
        // response to showCommitPicResultView.
        Subscription subscription = mModel.commitInformBookPic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error-message",e.getMessage());
                        LogUtils.e("error-message2",NetErrorUtils.handleThrowable(e)+"");
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("clientResponse", "" + response);
                        mView.showCommitPicResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void uploadImage(final String currentImg) {
        // The single path is wrapped in a list because Luban's load call here takes a list and get
        // returns a list of files.
        final List<String> mPics = new ArrayList<String>();
        mPics.add(currentImg);
        // compress the image off the main thread, then upload the result
        Subscription subscription = Observable.just(mPics).subscribeOn(Schedulers.io())
                .map(new Func1<List<String>, List<File>>() {
                    @Override
                    public List<File> call(List<String> list) {
                        try {
                            // get() compresses synchronously, which is why this map runs on the IO
                            // thread chosen by subscribeOn; ignoreBy(100) sets the size threshold
                            // under which Luban leaves a file as it is.
                            return Luban.with(mContext)
                                    .ignoreBy(100)
                                    .load(list)
                                    .get();

                        } catch (IOException e) {
                            // On IOException the stack trace is printed and null goes on
                            // downstream, so no upload is made.
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> files) {
                        // Runs on the main thread after observeOn; a null list means compression
                        // failed, and then neither the upload nor the view is called.
                        if (files != null) {
                            uploadPic(files);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Called on the main thread but only builds the form there; the network call itself runs on
     * the IO thread through subscribeOn.
     */
    private void uploadPic(List<File> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Besides the images, the form carries the fixed type "chat" and the current user token,
        // read from UserInfoUtils at upload time.
        builder.addFormDataPart("type", "chat");
        builder.addFormDataPart("AuthToken", UserInfoUtils.getUserToken(AppApplication.getInstance()));
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // RequestBody.create with a File reads the file when the body is written, so the
            // compressed file must still exist when the upload runs.
            builder.addFormDataPart("image[]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        MultipartBody body = builder.build();
        Subscription subscription = mModel.uploadPic(body)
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
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        mView.showUploadImageView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

}
