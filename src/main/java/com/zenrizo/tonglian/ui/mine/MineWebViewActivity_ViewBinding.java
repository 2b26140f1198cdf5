/*
 * Binds the WebView and the loading bar of MineWebViewActivity to its fields by view id, and
 * clears them on unbind.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.HProgressBarLoading;

public class MineWebViewActivity_ViewBinding implements Unbinder {
  private MineWebViewActivity target;

  public MineWebViewActivity_ViewBinding(MineWebViewActivity target) {
    // When no root view is given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MineWebViewActivity_ViewBinding(MineWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.my_progressBar, "field 'mProgress'", HProgressBarLoading.class);
  }

  @Override
  public void unbind() {
    MineWebViewActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgress = null;
  }
}
