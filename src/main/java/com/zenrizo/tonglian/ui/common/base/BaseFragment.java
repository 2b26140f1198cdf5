/*
 * Inflates and binds the fragment's layout in onCreateView, then runs initView on the root view
 * and initData before subscribing to events. onCreateView can run again for the same instance, so
 * a still-active subscription from the previous view is ended before subscribeEvents replaces it;
 * onDestroy ends the last one and releases bindings.
 */
package com.zenrizo.tonglian.ui.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Fragment 基类：加载 getResLayoutId() 并绑定视图，调用 initView、initData，
 * 持有 subscribeEvents() 返回的 RxBus 订阅，onDestroy 时释放。
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private Subscription mEventSubscription;
    private KProgressHUD mLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getResLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData(savedInstanceState);
        if (mEventSubscription != null && !mEventSubscription.isUnsubscribed())
            mEventSubscription.unsubscribe();
        mEventSubscription = subscribeEvents();
        return rootView;
    }

    public abstract int getResLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData(Bundle savedInstanceState);

    /**
     * 需要接收 RxBus 事件的页面重写此方法
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    public void showNetErrorView(String msg) {
        hideLoading();
    }

    public void showLoading(String msg) {
        if (mLoading == null)
            mLoading = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);
        if (!mLoading.isShowing())
            mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing())
            mLoading.dismiss();
    }

    /**
     * Runs in onDestroy; between views, onCreateView does the resubscribing.
     */
    @Override
    public void onDestroy() {
        hideLoading();
        if (mEventSubscription != null && !mEventSubscription.isUnsubscribed())
            mEventSubscription.unsubscribe();
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroy();
    }
}
