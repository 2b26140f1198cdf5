/*
 * Gives every screen one start-up order, ending with the event subscription so no event handler
 * runs before initData has set up the screen. onDestroy undoes the pieces in turn: spinner,
 * subscription, then bindings, before the platform teardown. A loading spinner is built on first
 * use and reused.
 */
package com.zenrizo.tonglian.ui.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Activity 基类：setContentView(getResLayoutId()) 后绑定视图，依次调用 setStatusBar、initView、initData，
 * 并持有 subscriptionEvents() 返回的 RxBus 订阅，onDestroy 时释放。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private Subscription mEventSubscription;
    /**
     * Built by the first showLoading and reused afterwards; cancellable, so the back key can close
     * it.
     */
    private KProgressHUD mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResLayoutId());
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        initView();
        initData(savedInstanceState);
        // May be null, since subscriptionEvents returns null unless overridden.
        mEventSubscription = subscriptionEvents();
    }

    public abstract int getResLayoutId();

    public abstract void initView();

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 需要接收 RxBus 事件的页面重写此方法
     */
    protected Subscription subscriptionEvents() {
        return null;
    }

    /**
     * 白色状态栏，深色图标
     */
    protected void setStatusBar() {
        // Light status-bar icons need API 23; below it the theme's status bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Only hides the spinner here.
     */
    public void showNetErrorView(String msg) {
        hideLoading();
    }

    public void showLoading(String msg) {
        if (mLoading == null)
            mLoading = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);
        if (!mLoading.isShowing())
            mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing())
            mLoading.dismiss();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Guarded because the subscription may be null or already ended.
        if (mEventSubscription != null && !mEventSubscription.isUnsubscribed())
            mEventSubscription.unsubscribe();
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroy();
    }
}
