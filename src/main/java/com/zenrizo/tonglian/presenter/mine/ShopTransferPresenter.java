/*
 * Prepares a shop-transfer listing: it reads filter options saved as JSON, compresses and uploads
 * picked photos, and posts the listing's fields as a map. getTypeList and getAcreageList parse the
 * saved ProjectFilter and return one of its lists, or null. uploadImage compresses photos with
 * Luban on an IO thread, then uploadPic sends them in a multipart form and passes the raw reply to
 * the view. putShopTransfer builds the parameter map, including paths of already uploaded images,
 * and commit sends it. The network subscriptions share mSubscriptions, which unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import android.content.Context;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.contract.mine.ShopTransferContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.UploadmageBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import top.zibin.luban.Luban;

public class ShopTransferPresenter implements ShopTransferContract.Presenter{

    private MineModel mModel;
    private ShopTransferContract.View mView;
    private Context mContext;
    private CompositeSubscription mSubscriptions;
    public ShopTransferPresenter(ShopTransferContract.View view, Context context) {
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
        // clear() cancels pending requests but keeps the composite open for later calls.
        mSubscriptions.clear();
    }

    @Override
    public ArrayList<String> getTypeList(Context context) {
        // The saved filter is read twice, once for the null test and once to parse. Null saved
        // data or any exception while parsing gives null; otherwise the result is whatever
        // getYetai returns.
        if(UserInfoUtils.getProjectFilter(context)!=null){

            String str_list = UserInfoUtils.getProjectFilter(context);
            ProjectFilter projectFilter;
            ArrayList<String>list;
            try{
                projectFilter  = new Gson().fromJson(str_list,ProjectFilter.class);
                list = projectFilter.getYetai();

            }catch (Exception e){
                list = null;
                e.printStackTrace();
            }
                return list;
        }else
            return null;
    }

    @Override
    public ArrayList<AcreageFilter> getAcreageList(Context context) {
        // Same flow as getTypeList, but it returns the acreage list of the same saved filter.
        if(UserInfoUtils.getProjectFilter(context)!=null){

            String str_list = UserInfoUtils.getProjectFilter(context);
            ProjectFilter projectFilter;
            ArrayList<AcreageFilter>list;
            try{
                projectFilter  = new Gson().fromJson(str_list,ProjectFilter.class);
                list = projectFilter.getAcreage();
            }catch (Exception e){
                list = null;
                e.printStackTrace();
            }
            return list;
        }else
            return null;
    }

    /**
     * 上传信息
     * @param manageType
     * @param houseId
     * @param images
     */
    @Override
    public void putShopTransfer(String userId, String manageType, String province,String city,String area,String addressDetial, String expectedRent, String name, String phone, String token, String houseId, List<UploadmageBean> images) {
        // Keys are the request's field names; the caller's area goes under district and name under
        // appellation.
        Map<String,Object> option = new HashMap<>();
        option.put("user_id",userId);
        option.put("manage_type",manageType);
        option.put("province",province);
        option.put("city",city);
        option.put("district",area);
        option.put("address_detail",addressDetial);
        option.put("expected_rent",expectedRent);
        option.put("appellation",name);
        option.put("tel",phone);

        // houseId and token are optional: each is added only when StringUtils.isEmpty reports it
        // non-empty, so an absent value leaves the key out instead of sending an empty one.
        if(!StringUtils.isEmpty(houseId))
        option.put("house_id",houseId);
        if(!StringUtils.isEmpty(token))
        option.put("AuthToken",token);

        // Image paths go as one JSON array string, so two images with paths a.jpg and b.jpg give
        // the value ["a.jpg","b.jpg"]; with null or no images the sublet_img key is left out.
        if(images!=null&&images.size()>0){
            JSONArray array = new JSONArray();
            for (UploadmageBean  image:images){
                array.put(image.getImg_path());
            }
            option.put("sublet_img",array.toString());
        }

        commit(option);


    }

    private void commit(Map<String, Object> option) {
    Subscription subscription =    mModel.shopTransfer(option)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("error", ""+NetErrorUtils.handleThrowable(e));
                mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
            }

            @Override
            public void onNext(BaseResponse<Object> baseResponse) {
                LogUtils.e("success", ""+baseResponse);
                // Only code 200 counts as success; the view then gets a success callback without
                // arguments, otherwise the server message.
                if(baseResponse.getCode().equals("200")){
                    // the data is parsed as an int id; the value itself is not used
                    new Gson().fromJson(new Gson().toJson(baseResponse.getData()),int.class).intValue();
                    mView.showPutShopResultView();
                }else {
                    mView.showPutShopErrorView(baseResponse.getMsg());
                }
            }
        });
    mSubscriptions.add(subscription);
    }

    @Override
    public void uploadImage(ArrayList<MediaFile> lists) {
        // A local list, so each call compresses only the files passed to it.
        List<String>mImagePaths = new ArrayList<>();

        for (MediaFile list : lists) {
            mImagePaths.add(list.path());
        }

        Observable.just(mImagePaths).subscribeOn(Schedulers.io())
                .map(new Func1<List<String>, List<File>>() {
                    @Override
                    public List<File> call(List<String> strings) {
                        List<File> files = null;
                        try {
                            // Runs on the IO scheduler; Luban's ignoreBy(100) leaves files under
                            // 100 KB uncompressed, and get() returns the resulting files as a
                            // list.
                            files = Luban.with(mContext)
                                    .ignoreBy(100)
                                    .load(strings)
                                    .get();
                        } catch (IOException e) {
                            // On an IOException files stays null, and the main-thread step below
                            // then skips the upload without telling the view.
                            e.printStackTrace();
                        }
                        return files;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> files) {
                        if (files != null) {
                            uploadPic(files);
                        }
                    }
                });
    }

    private void uploadPic(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The type field tags these uploads as house_img, and the token is read from the saved
        // user data at call time.
        builder.addFormDataPart("type",   "house_img");
        builder.addFormDataPart("AuthToken",   UserInfoUtils.getUserToken(AppApplication.getInstance()));

        for (int i = 0; i < files.size(); i ++) {
            // Each file becomes its own part under the same field name image[], so three photos
            // give three parts, each with its file name.
            builder.addFormDataPart("image[]",   files.get(i).getName(), RequestBody
                    .create(MediaType.parse("image/*"), files.get(i)));
        }

        MultipartBody requestBody = builder.build();

        Subscription subscription = mModel.uploadPic(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", ""+NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success", ""+baseResponse);
                        // The raw response is passed on without a code check, so the view must
                        // check the code and read the data itself.
                        mView.showUploadImageView(baseResponse);
                    }
                });
        mSubscriptions.add(subscription);
    }

}
