/*
 * Turns view events into RxJava 1 Observables that are throttled and delivered on the Android main
 * thread to a caller-supplied Action1. Each helper builds an OnSubscribe that registers a listener
 * in its constructor, then stores the subscriber it receives in call(). The listener forwards each
 * event to that stored subscriber. Because subscribeOn moves call() to an io thread, the
 * subscriber reference is set shortly after the listener is already attached.
 */
package com.zenrizo.tonglian.common.rxview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RxViews {

    /**
     * throttleFirst lets the first click through and drops the rest inside the window: with time
     * 1000, clicks at 0, 300 and 1200 ms deliver only the ones at 0 and 1200.
     */
    public static void clicks(View v, long time, final Action1<View> runnable) {

        Observable.create(new ClickOnSubscribe(v))
                .throttleFirst(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runnable);
    }

    /**
     * throttleWithTimeout waits for time ms of quiet and then emits only the latest text: with
     * time 500 and keystrokes at 0, 100 and 200 ms, one Editable arrives at about 700 ms.
     */
    public static void textChangeWatcher(EditText editText, long time, final Action1<Editable> runnable) {

        Observable.create(new TextChangeSubscribe(editText))
                .throttleWithTimeout(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runnable);
    }

    /**
     * The end-of-list check fires on every scroll step while the last item is visible, so the
     * fixed 500 ms throttleFirst cuts these down to at most one call per window.
     */
    public static void onListLoadMore(RecyclerView recyclerView, final Action1<RecyclerView> runnable) {

        Observable.create(new RecyclerviewLoadMoreSubscribe(recyclerView))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runnable);
    }

    static private class TextChangeSubscribe implements Observable.OnSubscribe<Editable> {
        private Subscriber<? super Editable> mEditableSubscriber;

        private TextChangeSubscribe(EditText editText) {

            // addTextChangedListener adds to the existing watchers, so other watchers on the
            // EditText keep working.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only afterTextChanged forwards anything, and it passes the live Editable
                    // rather than a copy of its text.
                    mEditableSubscriber.onNext(s);
                }
            });
        }

        @Override
        public void call(Subscriber<? super Editable> subscriber) {
            mEditableSubscriber = subscriber;
        }
    }


    static private class RecyclerviewLoadMoreSubscribe implements Observable.OnSubscribe<RecyclerView> {
        /**
         * volatile because call() writes this on an io thread while onScrolled reads it on the
         * main thread.
         */
        private volatile Subscriber<? super RecyclerView> mSubscriber;

        private RecyclerviewLoadMoreSubscribe(RecyclerView recyclerView) {

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only LinearLayoutManager offers findFirstVisibleItemPosition, so other
                    // layout managers never trigger load-more.
                    if (layoutManager instanceof LinearLayoutManager) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // True once the visible items reach the end, e.g. 5 visible from position
                        // 15 of 20 gives 20 >= 20.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            // Reads the volatile field once, so the null check and the onNext call
                            // use the same reference, and scrolls before subscription are skipped.
                            Subscriber<? super RecyclerView> subscriber = mSubscriber;
                            if (subscriber != null) {
                                subscriber.onNext(recyclerView);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void call(Subscriber<? super RecyclerView> subscriber) {
            mSubscriber = subscriber;
        }
    }

    static private class ClickOnSubscribe implements Observable.OnSubscribe<View> {
        private Subscriber<? super View> mSubscribe;

        private ClickOnSubscribe(View view) {

            // setOnClickListener replaces any click listener already set on the view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubscribe.onNext(v);
                }
            });
        }

        @Override
        public void call(Subscriber<? super View> subscriber) {

            mSubscribe = subscriber;
        }
    }
}
