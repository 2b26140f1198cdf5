/*
 * Binds the activity's annotated fields to views found by id under a source view, and attaches a
 * debounced click listener to the back button that calls target.onClick. unbind clears those
 * fields and that listener, and it may be called only once.
 */
package com.zenrizo.tonglian.ui.mine.entrust_find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class MyEntrustActivity_ViewBinding implements Unbinder {
  private MyEntrustActivity target;

  private View view7f090174;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public MyEntrustActivity_ViewBinding(MyEntrustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEntrustActivity_ViewBinding(final MyEntrustActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvMessageList, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDataEmpty = Utils.findRequiredViewAsType(source, R.id.tv_data_empty, "field 'mTvDataEmpty'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    // The back button is kept in this field so unbind can detach its listener.
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyEntrustActivity target = this.target;
    // A second call finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvDataEmpty = null;
    target.mSwipeRefreshLayout = null;

    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
