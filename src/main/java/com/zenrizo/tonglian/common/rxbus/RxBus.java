/*
 * Process-wide event bus: a lazily created singleton wraps a PublishSubject in a
 * SerializedSubject, so post can be called from several threads. Subscribers receive only events
 * posted after they subscribe, and nothing is replayed.
 */
package com.zenrizo.tonglian.common.rxbus;

import com.zenrizo.tonglian.common.utils.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * @desc 事件总线：post 发出的事件交给此后订阅 toObservable 的所有订阅者
 */
public class RxBus {
    /**
     * Declared volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance to another thread.
     */
    private static volatile RxBus sInstance;
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }

    /**
     * 事件已在 doOnNext 中处理，这里只记录错误
     */
    public static Subscriber<Object> defaultSubscriber() {
        // Use this as the final subscriber when events are handled earlier in the chain: onNext
        // and onCompleted do nothing, and errors are only logged.
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("RxBus", "" + e);
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }
}
