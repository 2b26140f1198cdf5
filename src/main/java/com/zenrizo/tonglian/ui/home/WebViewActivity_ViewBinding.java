/*
 * Binds WebViewActivity's annotated fields to views found under a given root and routes taps on
 * the share icon, the consult text and the back icon to the activity's click method. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.zenrizo.tonglian.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.HProgressBarLoading;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WebViewActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners later.
   */
  private View view7f0901a2;

  private View view7f090472;

  private View view7f090174;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view is used as the root, so the views can be found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted text names the field and method for the error raised
    // when the view is missing.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.my_progressBar, "field 'mProgress'", HProgressBarLoading.class);
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the mIvShare field and the click wiring.
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'mIvShare' and method 'click'");
    target.mIvShare = Utils.castView(view, R.id.ivShare, "field 'mIvShare'", ImageView.class);
    view7f0901a2 = view;
    // A debouncing listener lets a fast double tap reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZixun, "field 'mTvZixun' and method 'click'");
    target.mTvZixun = Utils.castView(view, R.id.tvZixun, "field 'mTvZixun'", TextView.class);
    view7f090472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The back icon gets only a listener and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the state check above sees null from now on.
    this.target = null;

    target.mWebView = null;
    target.mProgress = null;
    target.mRlTitleBar = null;
    target.mTvTitle = null;
    target.mIvShare = null;
    target.mTvZixun = null;

    view7f0901a2.setOnClickListener(null);
    view7f0901a2 = null;
    view7f090472.setOnClickListener(null);
    view7f090472 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
