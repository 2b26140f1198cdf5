/*
 * Shows the stored profile: nickname, phone, head picture, sex and WeChat binding state. Taps on
 * its rows go to the edit screens, the head-picture screen, or WeChat authorisation and unbinding.
 * The profile JSON from UserInfoUtils is re-parsed on every onResume. subscriptionEvents also
 * reloads it when a RefreshPersonalInfoEvent arrives on RxBus. initData must create and register
 * the WeChat API before loginToWeixin can use it.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.widget.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.ivHeader)
    CircleImageView mIvHeader;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etNick)
    EditText mEtNick;
    @BindView(R.id.etSex)
    EditText mEtSex;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.rlWxBind)
    RelativeLayout mRlBindWeixin;
    @BindView(R.id.tvBindNick)
    TextView mTvWxBindNick;

    /**
     * Created and registered in initData; loginToWeixin dereferences it.
     */
    IWXAPI iwxapi;

    private ImageManager mImageManager;

    /**
     * The same id is used to create the API and to register the app.
     */
    private static final String APP_WXID = "YOUR_WECHAT_APP_ID";
    /**
     * Last parsed profile. It is null until stored JSON is found, and the head-row tap reads the
     * picture URL from it.
     */
    private UserBean mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.personal_info));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImageManager = new ImageManager(this);
        iwxapi = WXAPIFactory.createWXAPI(this,APP_WXID,false);
        //将应用注册到微信
        iwxapi.registerApp(APP_WXID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    public void getUserInfo() {
        Gson gson = new Gson();
        String user_info = UserInfoUtils.getUserInfo(this);
        // Empty stored JSON leaves mUserInfo as it was, so a previously parsed profile stays on
        // screen.
        if (!StringUtils.isEmpty(user_info)) {
            mUserInfo = gson.fromJson(user_info, UserBean.class);
        }

        if (mUserInfo != null) {
            if (!StringUtils.isEmpty(mUserInfo.getUser_nick())) {
                mEtNick.setText(mUserInfo.getUser_nick());
            }

            if (!StringUtils.isEmpty(mUserInfo.getUser_phone())) {
                mEtPhone.setText(mUserInfo.getUser_phone());
            }

            if (!StringUtils.isEmpty(mUserInfo.getUser_pic())) {
                mImageManager.loadUrlImage3(mUserInfo.getUser_pic(), mIvHeader);
            } else {
                mImageManager.loadResImage(R.drawable.ic_default_headpic, mIvHeader);
            }

            // The sex code maps 1 to male and 2 to female; any other value, e.g. 0, shows the
            // secret label.
            if (mUserInfo.getSex() == 1) {
                mEtSex.setText(getResources().getString(R.string.personal_info_sex_male));
            } else if (mUserInfo.getSex() == 2) {
                mEtSex.setText(getResources().getString(R.string.personal_info_sex_female));
            } else {
                mEtSex.setText(getResources().getString(R.string.personal_info_sex_secret));
            }
        }

        // A buyer id of "0" means not bound and shows the bind prompt; any other value shows the
        // bound label.
        if (!UserInfoUtils.getBuyerId(this).equals("0")) {
            mTvWxBindNick.setText("已绑定");
        } else {
            mTvWxBindNick.setText("去绑定");
        }
    }

    /**
     * Listed ids that match no case fall to default and do nothing.
     */
    @OnClick({2131296628, 2131296988, 2131297007, 2131296513, 2131297013, 2131296517, 2131297037, 2131297025,
            2131296520})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlHeader:
                PersonalHeadPicActivity.start(this,mUserInfo.getUser_pic());
                break;
            case R.id.rlWxBind:
                // Already bound opens the unbind dialog; unbound starts WeChat authorisation
                // instead.
                if (!UserInfoUtils.getBuyerId(this).equals("0")) {
                    WeixinUnBindDialog weixinUnBindDialog = WeixinUnBindDialog.newInstance();
                    weixinUnBindDialog.show(getSupportFragmentManager(), "unbind");
                } else {
                    loginToWeixin();
                }

                break;
            // The row and its field both open the same editor, seeded with the field's current
            // text.
            case R.id.rlNick:
            case R.id.etNick:
                PersonalInfoEditActivity.start(this, "edit_nick", mEtNick.getText().toString());
                break;
            case R.id.rlSex:
            case R.id.etSex:
                PersonalInfoEditActivity.start(this, "edit_sex", mEtSex.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Records the binding attempt as is_bind in the user_info preferences; apply writes it
     * asynchronously.
     */
    private void isPersonalBindWeixin(boolean bindWeixin) {
        SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_bind", bindWeixin);
        editor.apply();
    }


    void loginToWeixin() {

        // Without WeChat installed, only a toast is shown and no flag is written.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(this, getString(R.string.weixin_noinstalled));
            return;
        }
        // The flag is set before the request is sent, and nothing here clears it whatever the
        // authorisation outcome.
        isPersonalBindWeixin(true);
        SendAuth.Req req = new SendAuth.Req();
        // Under the WeChat SDK, snsapi_userinfo asks for profile access, and state is echoed back
        // in the authorisation response.
        req.scope = "snsapi_userinfo";
        req.state = "tonglianshangye";
        iwxapi.sendReq(req);
    }

    @Override
    protected Subscription subscriptionEvents() {
        // Every RxBus event is observed on the main thread, but only RefreshPersonalInfoEvent is
        // acted on.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(final Object o) {
                        if (o instanceof RefreshPersonalInfoEvent) {
                            RefreshPersonalInfoEvent event = (RefreshPersonalInfoEvent) o;
                            // The refresh parses into a local bean, so mUserInfo is not updated
                            // and the phone field is not refreshed. The picture loads even when
                            // its URL is empty.
                            if (event.isRefresh) {
                                String user_info = UserInfoUtils.getUserInfo(PersonalInfoActivity.this);
                                if (!StringUtils.isEmpty(user_info)) {
                                    UserBean mUserBean = GsonUtils.fromJson(user_info, new TypeToken<UserBean>() {
                                    });

                                    mImageManager.loadUrlImage4(mUserBean.getUser_pic(), mIvHeader);

                                    if (!StringUtils.isEmpty(mUserBean.getUser_nick())) {
                                        mEtNick.setText(mUserBean.getUser_nick());
                                    }

                                    if (mUserBean.getSex() == 1) {
                                        mEtSex.setText(getResources().getString(R.string.personal_info_sex_male));
                                    } else if (mUserBean.getSex() == 2) {
                                        mEtSex.setText(getResources().getString(R.string.personal_info_sex_female));
                                    } else {
                                        mEtSex.setText(getResources().getString(R.string.personal_info_sex_secret));
                                    }
                                }
                            }
                            // Only a "true" flag changes the label, and it sets the unbound text.
                            if ("true".equals(event.mBindWeixin)) {
                                mTvWxBindNick.setText("去绑定");
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * No extras are passed; the screen reads everything from stored user info.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }
}
