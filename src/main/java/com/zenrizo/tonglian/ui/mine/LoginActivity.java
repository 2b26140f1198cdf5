/*
 * Hosts the password-login and registration tabs in one container, swapping a new fragment in on
 * each tab tap and recoloring the two tab labels. start records in the static mIsBack whether to
 * return to the caller after login. The login fragment reads mIsBack, and the registration
 * fragment receives it as an argument. The SMS-login link hands over to LoginPhoneActivity and
 * closes this screen.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.event.RegisterFinishEvent;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;


/**
 * 登录页：账号密码登录（LoginFragment）与注册（RegisterFragment）两个 tab，另可进入短信验证码登录。
 * mIsBack 为 true 时登录后回到来源页，否则打开主页。
 */
public class LoginActivity extends BaseActivity {

    /**
     * This field is static, so it holds the value from the last start call for every instance and
     * for LoginFragment, not per intent. The is_back extra is written too but is not read in this
     * class.
     */
    public static boolean mIsBack;

    private TextView mTvLogin;
    private TextView mTvRegister;

    public static void start(Context context, boolean isBack, String from) {
        mIsBack = isBack;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_back", isBack);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mTvLogin = findViewById(R.id.tvLogin);
        mTvRegister = findViewById(R.id.tvRegister);
        for (int id : new int[]{R.id.ivBack, R.id.tvLogin, R.id.tvRegister, R.id.tvSmsLogin}) {
            findViewById(id).setOnClickListener(this::onClick);
        }
        showTab(true);
    }

    private void showTab(boolean login) {
        Fragment fragment;
        if (login) {
            // A fresh fragment is created on every switch, so text typed in the other tab is not
            // kept.
            fragment = new LoginFragment();
        } else {
            fragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_back", mIsBack);
            fragment.setArguments(bundle);
        }
        // The commit runs at once, so the new fragment is in place before the tab colors change,
        // and it is allowed after state save.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, fragment).commitNowAllowingStateLoss();
        mTvLogin.setTextColor(ContextCompat.getColor(this, login ? R.color.main_color : R.color.gray));
        mTvRegister.setTextColor(ContextCompat.getColor(this, login ? R.color.gray : R.color.main_color));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLogin:
                showTab(true);
                break;
            case R.id.tvRegister:
                showTab(false);
                break;
            case R.id.tvSmsLogin:
                // mIsBack is passed on so the SMS login keeps the same return rule. This screen
                // then closes, so back does not return to it.
                LoginPhoneActivity.start(this, "fromNormalLogin", mIsBack);
                finish();
                break;
        }
    }

    /**
     * 注册完成、微信登录完成后关闭登录页
     */
    @Override
    protected Subscription subscriptionEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> {
                    // Only RegisterFinishEvent closes the page; every other bus event is ignored.
                    if (event instanceof RegisterFinishEvent) {
                        finish();
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
