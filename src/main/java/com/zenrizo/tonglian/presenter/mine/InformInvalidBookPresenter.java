/*
 * Loads a list from the server, compresses and uploads one image, and submits a caller-built form
 * map, reporting each result to the view. uploadImage compresses the picture with Luban on the io
 * scheduler. Then, on the main thread, uploadPic builds a multipart request and sends it as a
 * second request. commitPic sends whatever map the caller gives it. Every chain goes into
 * mSubscriptions, so unSubscribe cancels all of them.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.InformInvalidBookContract;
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

public class InformInvalidBookPresenter implements InformInvalidBookContract.Presenter {
    private InformInvalidBookContract.View mView;
    private MineModel mModel;
    private CompositeSubscription mSubscriptions;
    private Context mContext;

    /**
     * The context is used only for Luban compression. The upload token is read through the
     * application instance instead.
     */
    public InformInvalidBookPresenter(InformInvalidBookContract.View view, Context context) {
        mView = view;
        mContext = context;
        mModel = MineModel.getInstance();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void loadInvalidBookList(String authToken, String id) {
        final Subscription subscribe = mModel.loadInvalidBookList(authToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success", "" + baseResponse);
                        // The raw list response is forwarded, and the view interprets its code and
                        // data.
                        mView.showInvalidBookListResultView(baseResponse);
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * The single path is wrapped in a list because Luban loads a list. This chain is added to
     * mSubscriptions, so unSubscribe cancels a compression already running as well as the upload.
     */
    @Override
    public void uploadImage(String path) {
        final List<String> mList = new ArrayList<>();
        mList.add(path);
        Subscription compress = Observable.just(mList)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<String>, List<File>>() {
                    @Override
                    public List<File> call(List<String> list) {
                        try {
                            // get() compresses synchronously, which is why this map step runs on
                            // the io scheduler. ignoreBy(100) sets Luban's size threshold, below
                            // which a file is not compressed.
                            return Luban.with(mContext)
                                    .ignoreBy(100)
                                    .load(list)
                                    .get();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // On IOException, null is emitted. The subscriber checks for null, so a
                        // failed compression ends with no view callback.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> list) {
                        if (list != null) {
                            // Runs on the main thread; uploadPic then starts a separate io request
                            // for the compressed files.
                            uploadPic(list);
                        }
                    }
                });
        mSubscriptions.add(compress);

    }

    /**
     * 上传图片到服务器
     *
     * @param files 需要上传的文件列表
     */
    private void uploadPic(List<File> files) {
        MultipartBody.Builder builder;
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The fixed field type="chat" and the user's token go before the file parts. The token
        // comes from the stored user data, not from the caller.
        builder.addFormDataPart("type", "chat")
                .addFormDataPart("AuthToken", UserInfoUtils.getUserToken(AppApplication.getInstance()));
        for (int i = 0; i < files.size(); i++) {
            builder.addFormDataPart("image[]", files.get(i).getName(), RequestBody.create(MediaType.parse("image/*"), files.get(i)));
        }
        MultipartBody multipartBody = builder.build();
        Subscription subscription = mModel.uploadPic(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        // The view gets the raw upload response and reads any returned image data
                        // itself.
                        mView.showUploadImageView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void commitPic(Map<String, Object> map) {
        // The map goes to the model unchanged, so its keys must already match what the server
        // expects.
        Subscription subscription = mModel.commitInformBookPic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error-message", e.getMessage());
                        LogUtils.e("error-message2", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("clientResponse", "" + baseResponse);
                        mView.showCommitPicResultView(baseResponse);
                    }
                });
        mSubscriptions.add(subscription);

    }
}
