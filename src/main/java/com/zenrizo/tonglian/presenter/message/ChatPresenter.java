/*
 * Drives a chat screen: sending text messages, paging through history, refreshing the latest
 * messages, compressing and uploading pictures, and recording phone calls. Each operation builds a
 * request, runs it on the io scheduler and delivers callbacks on the Android main thread. Every
 * subscription goes into one shared composite, so unSubscribe can cancel everything still pending.
 * Sending a picture takes two stages: updatePicPortrait compresses with Luban, and each compressed
 * file is handed to the private uploadPic, which posts it and reports the parsed image result.
 * Network-layer failures all end in showNetErrorView.
 */
package com.zenrizo.tonglian.presenter.message;

import android.os.Environment;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.TimeUtils;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.contract.message.ChatContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.data.MessageModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.message.SendImageBean;
import com.zenrizo.tonglian.model.entity.message.SendMessageResultBean;
import com.google.gson.Gson;
import com.jasonxu.fuju.library.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChatPresenter implements ChatContract.Presenter {
    private MessageModel mModel;
    private CompositeSubscription mSubscriptions;
    private ChatContract.View mView;

    public ChatPresenter(ChatContract.View view) {
        mModel = MessageModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests, including uploads started from compression callbacks,
        // but keeps the composite reusable for later calls.
        mSubscriptions.clear();
    }

    @Override
    public void sendMessage(String targetType, String target, String source, String isUser, String type, String message, String tag, String userName) {
        // Keys are the server's form field names. user_name is sent only when it is non-empty, so
        // a blank name leaves the key out entirely rather than sending an empty value.
        Map<String, Object> params = new HashMap<>();
        params.put("target_type", targetType);
        params.put("target", target);
        params.put("source", source);
        params.put("is_user", isUser);
        params.put("type", type);
        params.put("msg_content", message);
        params.put("from", tag);
        if (!StringUtils.isEmpty(userName)) {
            params.put("user_name", userName);
        }
        // A local copy of the outgoing message is built before the request and stamped with the
        // device's current time in the form yyyy-MM-dd HH:mm:ss. It is passed to the view together
        // with the server reply, so the screen can show what was sent. tag serves both as the from
        // parameter and as the bean's from_id.
        MessageBean bean = new MessageBean();
        bean.setTo_id(target);
        bean.setFrom_id(tag);
        bean.setBody(message);
        bean.setType(type);
        bean.setCreated_at(TimeUtils.format(TimeUtils.getCurrent(), "yyyy-MM-dd HH:mm:ss"));
        Subscription subscription = mModel.sendMessage(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<SendMessageResultBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResponse<SendMessageResultBean> baseResponse) {
                        LogUtils.e("success", "" + baseResponse);
                        // The view gets the reply whatever its code, so deciding whether the send
                        // succeeded is left to showSendMsgResultView.
                        mView.showSendMsgResultView(bean, baseResponse);
                    }


                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreMessage(String targetType, String from, String target, int pageNo, int pageSize, int lastMsgId, String uid) {
        // Paging request: page_no and page_size select the slice, last_msg_id anchors it, and self
        // carries the current user id. updateLastMessage sends the same keys, minus self, to the
        // same endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("target_type", targetType);
        params.put("from", from);
        params.put("target", target);
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        params.put("last_msg_id", lastMsgId);
        params.put("self", uid);
        Subscription subscription = mModel.loadMoreMsg(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<MessageBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<List<MessageBean>> response) {
                        LogUtils.e("success", "" + response);
                        // Code "200" passes the message list to the view; any other code shows
                        // only the server message.
                        if (response.getCode().equals("200")) {
                            mView.showLoadMoreMsgResultView(response.getData());
                        } else {
                            mView.showLoadMoreMsgErrorView(response.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void updatePicPortrait(ArrayList<MediaFile> fileList) {
        // Luban works on paths, so each picked MediaFile is reduced to its path first.
        List<String> filePaths = new ArrayList<>();
        for (MediaFile mediaFile : fileList) {
            filePaths.add(mediaFile.path());
        }
        //图片压缩，上传图片
        Luban.with(AppApplication.getInstance())
                .load(filePaths)
                .ignoreBy(500)
                .setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.e("file_compress_start", "start");
                    }

                    // Files of 500 KB or less are passed through uncompressed because of ignoreBy;
                    // larger ones are written compressed into the public Pictures directory. Luban
                    // calls onSuccess once per file, so picking three pictures starts three
                    // separate uploads, each reported to the view on its own.
                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("file_size_compress", FileUtils.getFileSize(file));
                        uploadPic(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure never reaches the server. It is reported as an
                        // upload error carrying the exception's message, which reads "null" when
                        // the throwable has none.
                        LogUtils.e("file_compress_error", "error");
                        mView.showUploadPicErrorView("" + e.getMessage());
                    }
                }).launch();
    }

    @Override
    public void updateLastMessage(String targetType, String from, String target, int pageNo, int pageSize, int lastMsgId) {
        // Refreshes the newest messages through the same loadMoreMsg endpoint as loadMoreMessage,
        // but without the self key. The whole response goes to showUpdateMsgView, so the view
        // decides what to do with the code.
        Map<String, Object> params = new HashMap<>();
        params.put("target_type", targetType);
        params.put("from", from);
        params.put("target", target);
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        params.put("last_msg_id", lastMsgId);
        Subscription subscription = mModel.loadMoreMsg(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<MessageBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));

                    }

                    @Override
                    public void onNext(BaseResponse<List<MessageBean>> response) {
                        LogUtils.e("success", "" + response);
                        mView.showUpdateMsgView(response);
                    }


                });
        mSubscriptions.add(subscription);
    }

    private void uploadPic(File file) {
        LogUtils.e("file_size_compress", FileUtils.getFileSize(file));
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Subscription subscription = mModel.uploadPic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("success", "" + response);
                        if (response.getCode().equals("200")) {
                            // The data field is typed Object, so Gson has left it as generic JSON
                            // structures. Round-tripping it through toJson and fromJson turns it
                            // into a SendImageBean.
                            SendImageBean bean = new Gson().fromJson(new Gson().toJson(response.getData()), SendImageBean.class);
                            mView.showUploadPicResultView(bean);
                        } else {
                            mView.showUploadPicErrorView(response.getMsg());
                        }
                    }


                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void recordPhoneCall(String userId, String shopId, String type) {
        // Call records go through HomeModel. A successful reply is only logged and nothing is
        // shown, while a failure still raises the net-error view.
        Subscription subscription = HomeModel.getInstance().recordPhoneCall(userId, shopId, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("record call error", "" + NetErrorUtils.handleThrowable(throwable));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("record call success", "" + response);
                    }
                });
        mSubscriptions.add(subscription);
    }

}
