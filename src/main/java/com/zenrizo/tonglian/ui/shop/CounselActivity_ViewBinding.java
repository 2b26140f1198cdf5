/*
 * Connects CounselActivity's annotated fields and its close click to views found under a root
 * view, which defaults to the activity window's decor view. The constructor looks up each view by
 * id, fails when one is missing or of the wrong type, and attaches a debouncing listener on
 * ivClose that calls target.onClick. unbind reverses this once, clearing the fields and the
 * listener.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class CounselActivity_ViewBinding implements Unbinder {
  private CounselActivity target;

  /**
   * Keeps the close view so unbind can remove its listener.
   */
  private View view2131296637;

  public CounselActivity_ViewBinding(CounselActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CounselActivity_ViewBinding(final CounselActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or the cast fails; the description
    // string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_agent_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    view2131296637 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CounselActivity target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvNoData = null;

    view2131296637.setOnClickListener(null);
    view2131296637 = null;
  }
}
