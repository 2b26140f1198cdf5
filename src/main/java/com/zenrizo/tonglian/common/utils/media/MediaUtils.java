/*
 * Runs a permission request and then the PictureSelector picker, turning captured or chosen
 * LocalMedia into MediaFile objects for a callback. openCamera and openAlbum both ask for CAMERA
 * and READ_EXTERNAL_STORAGE through PermissionX, explaining the need before asking and offering
 * the settings page when needed. Only when every permission is granted does the matching realOpen
 * method start the picker. Results are wrapped in MediaFileImp and kept only if their path is
 * non-null. No callback is made on denial (a toast lists what was denied), on cancel, on an empty
 * result, or when no item has a usable path.
 */
package com.zenrizo.tonglian.common.utils.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GlideEngine;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

    /**
     * The constructor is private, so callers reach the single instance only through getInstance.
     */
    private MediaUtils() {
    }

    /**
     * The holder class is initialised on the first call, which creates INSTANCE once. The JVM's
     * class-initialisation locking covers concurrent first calls.
     */
    public static MediaUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws ClassCastException. callBack
     * runs only after a successful capture.
     */
    public void openCamera(Activity activity, final MediaType mediaType, final CameraCallBack callBack) {
        PermissionX.init((FragmentActivity) activity).
                permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).
                explainReasonBeforeRequest().onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                // The dialog text joins the generic "required" prefix with the camera-specific
                // reason.
                scope.showRequestReasonDialog(deniedList,
                        String.format("%s%s", activity.getString(R.string.the_permissions_is_must), activity.getString(R.string.permissions_camera)),
                        activity.getString(R.string.know));
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                // PermissionX calls this for permissions that can no longer be requested by a
                // dialog. The user is pointed to the app settings instead.
                scope.showForwardToSettingsDialog(deniedList, activity.getString(R.string.action_apply_permission_tips), activity.getString(R.string.know));
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // A toast lists the denied permission names, and the camera is not opened.
                if (!allGranted) {
                    ToastUtils.showShort(activity, "您拒绝了如下权限：" + deniedList);
                } else {
                    realOpenCamera(activity, mediaType, callBack);
                }
            }
        });
    }

    /**
     * PHOTO opens image capture, and any other type opens video capture.
     */
    private void realOpenCamera(Activity activity, MediaType mediaType, final CameraCallBack callBack) {
        PictureSelector.create(activity)
                .openCamera(mediaType == MediaType.PHOTO ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            // Only the first result is used. If its path is null after
                            // MediaFileImp filtering, the capture is dropped without a callback.
                            MediaFile mediaFile = new MediaFileImp(resultList.get(0));
                            if (mediaFile.path() != null) {
                                callBack.onTakeCallback(mediaFile);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same permission flow as openCamera, but the explanation uses the file-access reason.
     * cameraEnable shows a camera entry inside the gallery, and maxLength caps how many items can
     * be selected.
     */
    public void openAlbum(Activity activity, final MediaType mediaType, boolean cameraEnable, int maxLength, final AlbumCallBack callBack) {
        PermissionX.init((FragmentActivity) activity).
                permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).
                explainReasonBeforeRequest().onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                scope.showRequestReasonDialog(deniedList,
                        String.format("%s%s", activity.getString(R.string.the_permissions_is_must), activity.getString(R.string.permissions_file)),
                        activity.getString(R.string.know));
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, activity.getString(R.string.action_apply_permission_tips), activity.getString(R.string.know));
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (!allGranted) {
                    ToastUtils.showShort(activity, "您拒绝了如下权限：" + deniedList);
                } else {
                    realOpenAlbum(activity, mediaType, cameraEnable, maxLength, callBack);
                }
            }
        });
    }

    private void realOpenAlbum(Activity activity, MediaType mediaType, boolean cameraEnable, int maxLength, final AlbumCallBack callBack) {
        PictureSelector.create(activity)
                .openGallery(mediaType == MediaType.PHOTO ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .isCamera(cameraEnable)
                .maxSelectNum(maxLength)
                .videoMaxSecond(16)// 视频秒数最大值
                .videoMinSecond(5)// 视频秒数最小值
                .recordVideoSecond(15)
                .recordVideoMinSecond(5)
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            // Keeps only items with a non-null path. For example, 3 picks with one
                            // content-only item deliver 2, and if none survive the callback is
                            // skipped.
                            ArrayList<MediaFile> mediaFileArrayList = new ArrayList<>(resultList.size());
                            for (LocalMedia localMedia : resultList) {
                                MediaFile mediaFile = new MediaFileImp(localMedia);
                                if (mediaFile.path() != null) {
                                    mediaFileArrayList.add(mediaFile);
                                }
                            }
                            if (!mediaFileArrayList.isEmpty()) {
                                callBack.onSelectCallback(mediaFileArrayList);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public enum MediaType {
        // 图片
        PHOTO,
        // 视频
        VIDEO
    }

    public interface CameraCallBack {
        void onTakeCallback(MediaFile mediaFile);
    }

    public interface AlbumCallBack {
        void onSelectCallback(ArrayList<MediaFile> mediaFile);
    }

    /**
     * Lazy-initialisation holder, loaded only when getInstance first touches it.
     */
    private static class SingletonHolder {
        /**
         * MediaUtils has no fields, so the static instance keeps no reference to an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        private static final MediaUtils INSTANCE = new MediaUtils();
    }
}
