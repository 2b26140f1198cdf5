/*
 * Binds CashFanxianActivity's title, list, no-data text and refresh layout fields to required
 * views under the given root, which defaults to the window decor view. ivBack and
 * iv_get_more_red_packet get debounced listeners that forward to target.onClick. They are kept
 * only so unbind can detach them. unbind nulls the fields and removes the listeners, and it can
 * run only once.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class CashFanxianActivity_ViewBinding implements Unbinder {
  private CashFanxianActivity target;

  private View view2131296628;

  private View view2131296696;

  public CashFanxianActivity_ViewBinding(CashFanxianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashFanxianActivity_ViewBinding(final CashFanxianActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    // The field has the project's SwipeRefreshLayout type, which matches the type declared in the
    // activity.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_more_red_packet, "method 'onClick'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashFanxianActivity target = this.target;
    // Calling unbind again after target was cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvNoData = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners lets go of the anonymous classes that reference the activity.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
