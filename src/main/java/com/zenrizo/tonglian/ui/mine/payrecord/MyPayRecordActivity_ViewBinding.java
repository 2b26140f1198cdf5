/*
 * Connects MyPayRecordActivity's title, list and refresh-layout fields to its layout and sends
 * ivBack clicks to its onClick. The refresh layout is the app's own widget class, matching the
 * field's type.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class MyPayRecordActivity_ViewBinding implements Unbinder {
  private MyPayRecordActivity target;

  private View ivBackView;

  public MyPayRecordActivity_ViewBinding(MyPayRecordActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyPayRecordActivity_ViewBinding(final MyPayRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(
        source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(
        source, R.id.rcvList, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(
        source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick is package-private in the activity, which works because this class is in the
        // same package.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPayRecordActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Removes the back listener so the view no longer refers to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
