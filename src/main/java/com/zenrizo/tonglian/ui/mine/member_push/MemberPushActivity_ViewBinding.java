/*
 * Links the activity's annotated fields to views found by id under the given root, by default the
 * window's decor view. It also sends clicks on the back view to the activity's OnClick through a
 * debouncing listener. unbind reverses this: it clears the fields and the click listener and drops
 * the activity reference.
 */
package com.zenrizo.tonglian.ui.mine.member_push;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class MemberPushActivity_ViewBinding implements Unbinder {
  private MemberPushActivity target;

  private View ivBackView;

  public MemberPushActivity_ViewBinding(MemberPushActivity target) {
    // Uses the decor view as the root, so the content view must already be set before this binder
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  public MemberPushActivity_ViewBinding(final MemberPushActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvLookRecord, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    // Used only for its click listener; the view is kept here so that unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MemberPushActivity target = this.target;
    // A second unbind call throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvNoData = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
