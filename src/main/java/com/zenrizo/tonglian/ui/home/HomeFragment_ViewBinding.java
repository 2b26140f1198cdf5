/*
 * Connects HomeFragment's fields and its click handler to views in the inflated layout. The
 * constructor looks up each required view, casts it into the matching HomeFragment field, and
 * gives five of the views a debouncing click listener that forwards to onTitleItemClick. unbind
 * reverses this by nulling the fragment fields and detaching the listeners. It may run only once,
 * and afterwards the binding holds no references.
 */
package com.zenrizo.tonglian.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as its marker that the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Clickable views are kept in these fields only so unbind can remove their listeners later;
   * etSearch and ivHomeMap have a listener but no HomeFragment field.
   */
  private View view7f090191;

  private View view7f090085;

  private View view7f090446;

  private View view7f090106;

  private View view7f090186;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_home_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutSearchBar = Utils.findRequiredViewAsType(source, R.id.rlHomeSearchBar, "field 'mLayoutSearchBar'", LinearLayout.class);
    target.mLayoutLoadFaied = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'mLayoutLoadFaied'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.image_loading, "field 'mLoadingGif'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.ivNotice, "field 'mRlMsgbg' and method 'onTitleItemClick'");
    target.mRlMsgbg = Utils.castView(view, R.id.ivNotice, "field 'mRlMsgbg'", ImageView.class);
    view7f090191 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession. Every
    // listener here calls the same onTitleItemClick, so the view passed in is how that method
    // tells the five views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mRetryBtn' and method 'onTitleItemClick'");
    target.mRetryBtn = Utils.castView(view, R.id.btn_retry, "field 'mRetryBtn'", Button.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSerachLocal, "field 'tvSearchLical' and method 'onTitleItemClick'");
    target.tvSearchLical = Utils.castView(view, R.id.tvSerachLocal, "field 'tvSearchLical'", TextView.class);
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleItemClick(p0);
      }
    });
    // Only the click matters for the search box, so the view is found but not cast or stored in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.etSearch, "method 'onTitleItemClick'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeMap, "method 'onTitleItemClick'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment keeps no views of a layout that is being torn
    // down.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutSearchBar = null;
    target.mLayoutLoadFaied = null;
    target.mLayoutLoading = null;
    target.mLoadingGif = null;
    target.mRlMsgbg = null;
    target.mRetryBtn = null;
    target.tvSearchLical = null;

    // Each listener is cleared before the view is dropped, so the view no longer refers to the
    // fragment.
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
