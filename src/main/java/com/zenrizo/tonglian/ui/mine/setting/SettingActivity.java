/*
 * Runs the settings screen, sending each row tap to another activity, a web page, a phone-call
 * dialog, or the presenter. initData creates the SettingPresenter that the version check and
 * logout are handed to. The presenter's results come back through showCheckVersionView and
 * showLogoutResultView. The progress HUD made in initView is shown by setLogoutListener and
 * dismissed by showLogoutResultView; both null-check it. When no user token is stored, initView
 * hides the account, close-account and exit rows, and the change-password row sends the user to
 * login instead.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.versionupdate.UpdateAppDialog;
import com.zenrizo.tonglian.common.widgets.dialog.UpdataVersionDialog;
import com.zenrizo.tonglian.contract.mine.SettingContract;
import com.zenrizo.tonglian.event.RefreshLogoutActivityEvent;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.presenter.mine.SettingPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.message.util.HXHelper;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Acts as the view side of SettingContract, receiving presenter results, and also implements
 * UpdataVersionDialog's click listener through updataVersion.
 */
public class SettingActivity extends BaseActivity implements SettingContract.View, UpdataVersionDialog.updataClickListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvVersion)
    TextView mAppVersion;
    /**
     * A spinner shown during logout. It is cancellable, so the user can close it before the
     * presenter replies, which is why dismissal checks isShowing.
     */
    private KProgressHUD mProgressHud;
    /**
     * Assigned in initData; the calls to it in click and setLogoutListener rely on that having
     * run.
     */
    private SettingContract.Presenter mPresenter;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_setting;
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
        mTvTitle.setText(getResources().getString(R.string.mine_setting));
        mProgressHud = KProgressHUD
                .create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        // Prefixes the installed version name with "当前版本:" (current version), giving a label such
        // as "当前版本:1.2.0".
        mAppVersion.setText("当前版本:" + AppUtils.getVersionName(this));
        // 判断token是否为空  隐藏一些控件
        if (StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
            RelativeLayout rlMyInform = (RelativeLayout) findViewById(R.id.rlMyInform);
            RelativeLayout rlCloseAccount = (RelativeLayout) findViewById(R.id.rl_close_account);
            TextView tvExit = (TextView) findViewById(R.id.tvExit);
            rlMyInform.setVisibility(View.GONE);
            rlCloseAccount.setVisibility(View.GONE);
            tvExit.setVisibility(View.GONE);
        }
    }

    /***
     * 初始化数据
     **/
    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new SettingPresenter(this, this);
    }

    @Override
    public void updataVersion(String updataurl) {
    }

    /**
     * Every id here must exist in activity_setting, since the binding looks each one up as
     * required.
     */
    @OnClick({R.id.ivBack, R.id.tvEditPsw, R.id.rlAbout,
            R.id.rlProtocal, R.id.rlPrivateProtocal, R.id.rlPrivateSet, R.id.rlPhone, R.id.rlMyInform
            , R.id.checkVersion, R.id.tvExit, R.id.rl_close_account, R.id.rl_list_of_third, R.id.beian_number})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvEditPsw:        //修改密码
                //点击该功能  判断用户是否登录
                if (StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
                    LoginActivity.start(this, true, "from_mine_fragment");
                } else {
                    Intent mIntentEditPsw = new Intent(this, EditPasswordActivity.class);
                    startActivity(mIntentEditPsw);
                }
                break;
            case R.id.rlAbout://关于
                Intent mIntentAbout = new Intent(this, AboutActivity.class);
                startActivity(mIntentAbout);
                break;
            case R.id.rlProtocal:        //用户协议
                Intent mProtocol = new Intent(this, WebViewActivity.class);
                mProtocol.putExtra("type", "type_protocal");
                mProtocol.putExtra("title", "示例商业服务协议");
                mProtocol.putExtra("url", "https://api.appvendor.example/app.php/app/agreement_app.html");
                startActivity(mProtocol);
                break;
            case R.id.rlPrivateProtocal:        //隐私政策
                Intent mPrivateProtocol = new Intent(this, WebViewActivity.class);
                mPrivateProtocol.putExtra("type", "type_protocal");
                mPrivateProtocol.putExtra("title", "示例商业隐私政策");
                mPrivateProtocol.putExtra("url", "https://api.appvendor.example/app/dist/#/privacyAgreement");
                startActivity(mPrivateProtocol);
                break;
            case R.id.checkVersion://检查更新版本
                // The token is passed even when it is empty; the reply arrives in
                // showCheckVersionView.
                mPresenter.checkVersion(UserInfoUtils.getUserToken(this));
                break;
            case R.id.rlPrivateSet://隐私功能
                Intent mPrivateSet = new Intent(this, PrivateSetActivity.class);
                startActivity(mPrivateSet);
                break;
            case R.id.rlPhone: {//打电话
                DialogUtils.phoneCallDialog(this, getResources().getString(R.string.service_phone_number)).show();
                break;
            }
            case R.id.rlMyInform: //我的账户
                MyInfromActivity.start(this);
                break;
            case R.id.tvExit://退出登录
                setLogoutListener();
                break;
            case R.id.rl_close_account:
                // The confirm callback from the close-account dialog runs the same logout path as
                // the exit row.
                SignOutDialog signOutDialog = SignOutDialog.newInstance();
                signOutDialog.show(getSupportFragmentManager(), "dialog");
                signOutDialog.setDialogCallback(new SignOutDialog.DialogCallback() {
                    @Override
                    public void loginOut() {
                        setLogoutListener();
                    }
                });
                break;

            //第三方共享的个人信息列表列表
            case R.id.rl_list_of_third: {

                // Opens the third-party sharing list in WebViewActivity with type "list_of_third",
                // titled from a string resource.
                Intent infomationStart = new Intent(this, WebViewActivity.class);
                infomationStart.putExtra("type", "list_of_third");
                infomationStart.putExtra("title", getString(R.string.list_of_third));
                infomationStart.putExtra("url", "https://api.appvendor.example/app/dist/#/sharedList");
                startActivity(infomationStart);
            }
            break;

            case R.id.beian_number: {
                // Opens the app registration lookup page in WebViewActivity with type "beian".
                Intent beian = new Intent(this, WebViewActivity.class);
                beian.putExtra("type", "beian");
                beian.putExtra("title", "APP备案号查询");
                beian.putExtra("url", "https://beian.miit.gov.cn/");
                startActivity(beian);
            }
            break;
        }
    }

    /**
     * Starts logout: it shows the HUD if initView created it, then asks the presenter to log out.
     * The flow ends in showLogoutResultView.
     */
    private void setLogoutListener() {
        if (mProgressHud != null) {
            mProgressHud.show();
        }
        mPresenter.loginout();
    }

    /**
     * Static entry point that lets callers open this screen without building the intent
     * themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showLogoutResultView() {
        // Dismisses only if still showing, because the cancellable HUD may already have been
        // closed by the user.
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
        //清除环信的个人信息
        HXHelper instance = HXHelper.getInstance();
        // HXHelper is given this activity, then logout is called with false and a null callback,
        // so nothing here waits for its outcome.
        instance.init(this);
        instance.logout(false, null);

        //发送退出登录事件
        RefreshLogoutActivityEvent refreshLogoutActivityEvent = new RefreshLogoutActivityEvent(true);
        RxBus.getInstance().post(refreshLogoutActivityEvent);

        finish();
    }

    @Override
    public void showCheckVersionView(AppVersionBean result) {
        // Compares the server version with the installed one. Only a result of exactly 1 opens the
        // update dialog; any other value, such as 0 or -1, shows the already-latest toast.
        int result1 = AppUtils.compareVersion(result.getVersion_no(), AppUtils.getVersionName(this));
        LogUtils.e("versionService  localVersion", result.getVersion_no() + "--" + AppUtils.getVersionName(this));

        if (result1 == 1) {
            UpdateAppDialog dialog = UpdateAppDialog.newInstance(result, true);
            dialog.show(getSupportFragmentManager(), "app_update");
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.updata_version_is_latest));
        }
    }

    private void requestPermission(String locationPermission) {
    }

}
