/*
 * Shows the privacy settings screen, where each permission row reports its state and links to the
 * matching settings page. Each time the screen resumes, it re-checks the camera, album-read and
 * location permissions (only on API 23 and up) and whether notifications are enabled. It writes
 * "已开启" (enabled) or "去设置" (go to settings) into the matching row. One click handler covers every
 * row: the three permission rows call PermissionPageManagement.goToSetting, the notification row
 * calls openNotificationSettings, and the explanation rows and the permission-list header text
 * open WebViewActivity with type, title and url extras. Because the labels are written in
 * onResume, returning from a settings screen shows the new state.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.PermissionPageManagement;
import com.zenrizo.tonglian.common.utils.PermissionUtils;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;

/**
 * 隐私功能类
 */
public class PrivateSetActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRigthText)
    TextView mTvPermissionList;//权限列表
    @BindView(R.id.tvCameraSet)
    TextView mTvCameraSet;
    @BindView(R.id.tvLocationSet)
    TextView mTvLocationSet;
    @BindView(R.id.tvFileSet)
    TextView mTvFileSet;
    @BindView(R.id.tvPermissionFileAbout)
    TextView mTvPermissionFileAbout;//相册权限说明
    @BindView(R.id.tvPermissionLocationAbout)
    TextView mTvPermissionLocationAbout;//位置权限说明
    @BindView(R.id.tvPermissionCameraAbout)
    TextView mTvPermissionCameraAbout;//摄像头权限说明
    @BindView(R.id.tvNotificationSet)
    TextView mTvNotificationSet;//通知权限

    @Override
    public int getResLayoutId() {
        return R.layout.activity_private_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /***
     * 初始化View
     **/
    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.private_set));
        // Made visible here so the header's right-side text can serve as the permission-list entry
        // that click opens.
        mTvPermissionList.setVisibility(View.VISIBLE);
        mTvPermissionList.setText(getResources().getString(R.string.private_permissions_list));
    }

    /***
     * 初始化数据
     **/
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 23, permissions are granted at install time, so the three permission labels
        // keep whatever text the layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A true result from lacksPermissions shows "去设置"; otherwise the row reads "已开启". The
            // same pattern repeats for the album and location groups below.
            if (PermissionUtils.lacksPermissions(this, PermissionUtils.permissionsCamera))
                mTvCameraSet.setText("去设置");
            else
                mTvCameraSet.setText("已开启");
            //验证相册权限
            if (PermissionUtils.lacksPermissions(this, PermissionUtils.permissionsREAD))
                mTvFileSet.setText("去设置");
            else
                mTvFileSet.setText("已开启");
            //验证定位权限
            if (PermissionUtils.lacksPermissions(this, PermissionUtils.permissionsPositioning))
                mTvLocationSet.setText("去设置");
            else
                mTvLocationSet.setText("已开启");
        }
        // This check sits outside the API 23 guard because notification enablement is an app
        // setting, not a runtime permission.
        String tips = "";
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            tips = "已开启";
        } else {
            tips = "去设置";
        }
        mTvNotificationSet.setText(tips);
    }

    /**
     * Every id listed here is looked up as required by the binding, so each must exist in
     * activity_private_setting. click dispatches on the id of the tapped view.
     */
    @OnClick({R.id.ivBack, R.id.tvPermissionFileAbout, R.id.tvPermissionCameraAbout, R.id.tvFileSet, R.id.tvRigthText,
            R.id.tvPermissionLocationAbout, R.id.tvLocationSet, R.id.tvCameraSet, R.id.tvNotificationSet})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            // The page title reuses the same string resource that initView puts in the header
            // text.
            case R.id.tvRigthText://权限列表
                Intent mPermissionList = new Intent(this, WebViewActivity.class);
                mPermissionList.putExtra("type", "permission_list");
                mPermissionList.putExtra("title", getResources().getString(R.string.private_permissions_list));
                mPermissionList.putExtra("url", "https://api.appvendor.example/app/dist/#/permissionSituation");
                startActivity(mPermissionList);
                break;
            // The three explanation rows share type "type_protocal" and differ only in their title
            // and page url.
            case R.id.tvPermissionFileAbout://相册权限说明
                Intent mAboutFile = new Intent(this, WebViewActivity.class);
                mAboutFile.putExtra("type", "type_protocal");
                mAboutFile.putExtra("title", "相册权限");
                mAboutFile.putExtra("url", "https://api.appvendor.example/app/dist/#/albumPermissions");
                startActivity(mAboutFile);
                break;
            case R.id.tvPermissionLocationAbout://位置权限说明
                Intent mAboutAddress = new Intent(this, WebViewActivity.class);
                mAboutAddress.putExtra("type", "type_protocal");
                mAboutAddress.putExtra("title", "位置权限");
                mAboutAddress.putExtra("url", "https://api.appvendor.example/app/dist/#/locationPermissions");
                startActivity(mAboutAddress);
                break;
            case R.id.tvPermissionCameraAbout://摄像头权限说明
                Intent mAboutCamera = new Intent(this, WebViewActivity.class);
                mAboutCamera.putExtra("type", "type_protocal");
                mAboutCamera.putExtra("title", "摄像头权限");
                mAboutCamera.putExtra("url", "https://api.appvendor.example/app/dist/#/cameraPermissions");
                startActivity(mAboutCamera);
                break;
            // The three permission rows fall through to one call. Whatever screen goToSetting
            // opens, onResume refreshes the labels once this activity comes back to the front.
            case R.id.tvFileSet://相册权限
            case R.id.tvLocationSet://位置权限
            case R.id.tvCameraSet://摄像头权限
                PermissionPageManagement.goToSetting(this);
                break;
            case R.id.tvNotificationSet:/*通知权限*/
                openNotificationSettings();
                break;
        }
    }

    /**
     * Chooses the intent by API level. On 26 and up it uses ACTION_APP_NOTIFICATION_SETTINGS with
     * EXTRA_APP_PACKAGE. On 21 to 25 it uses the same action with "app_package" and "app_uid"
     * extras. Older devices get the application details screen. For example, an API 24 device
     * takes the middle branch and receives both the package name and the uid.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent.setAction( Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra( Settings.EXTRA_APP_PACKAGE, this.getPackageName());
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI names this app, so the details screen opens for it rather than
            // for the app list.
            intent.setData(Uri.parse("package:" + this.getPackageName()));
        }
        this.startActivity(intent);
    }

}
