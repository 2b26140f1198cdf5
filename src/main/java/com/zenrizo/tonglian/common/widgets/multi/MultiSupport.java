/*
 * Shared bundle handed to view holders: the click listener, an optional input listener set later,
 * a Glide request manager and the context.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class MultiSupport {

    private MultiClickListener onclickListener;
    private MultiInputListener inputListener;

    private RequestManager glide;
    private Context context;

    private MultiSupport() {

    }

    /**
     * !!! Deprecated !!!
     */
    @Deprecated
    public MultiSupport(MultiClickListener onclickListener, RequestManager glide, Context context) {
        this.onclickListener = onclickListener;
        this.glide = glide;
        this.context = context;
    }

    /**
     * Creates the Glide request manager from the context, so callers pass only the context and the
     * listener.
     */
    public MultiSupport(Context context, MultiClickListener listener) {
        this.onclickListener = listener;
        this.glide = Glide.with(context);
        this.context = context;
    }


    /**
     * The input listener stays null until this is called, so holders using getInputListener must
     * handle null.
     */
    public void setInputListener(MultiInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public MultiInputListener getInputListener() {
        return inputListener;
    }

    public MultiClickListener getOnclickListener() {
        return onclickListener;
    }

    public RequestManager getGlide() {
        return glide;
    }

    public Context getContext() {
        return context;
    }
}
