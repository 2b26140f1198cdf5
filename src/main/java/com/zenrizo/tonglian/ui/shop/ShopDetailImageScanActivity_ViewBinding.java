/*
 * Connects the five view fields of ShopDetailImageScanActivity to views looked up by id under a
 * source view, and clears them again on unbind.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.jasonxu.fuju.library.widget.ViewPagerFixed;

public class ShopDetailImageScanActivity_ViewBinding implements Unbinder {
    private ShopDetailImageScanActivity target;

    public ShopDetailImageScanActivity_ViewBinding(ShopDetailImageScanActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ShopDetailImageScanActivity_ViewBinding(ShopDetailImageScanActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup fail with an error naming the
        // field.
        target.mTypeListView = Utils.findRequiredViewAsType(source, R.id.rcy_type_list, "field 'mTypeListView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.rly_back, "field 'mBackLayout'", RelativeLayout.class);
        target.mVideoListView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mVideoListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShopDetailImageScanActivity target = this.target;
        // A second unbind throws, because the target reference was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTypeListView = null;
        target.mViewPager = null;
        target.mTitle = null;
        target.mBackLayout = null;
        target.mVideoListView = null;
    }
}
