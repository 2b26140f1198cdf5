/*
 * Connects MyInfromActivity to its layout. The constructor assigns the title, the list, the
 * empty-text view and the app's own SwipeRefreshLayout widget to the activity's fields. It also
 * sends back-icon clicks, with the clicked view, to onClick. unbind clears those fields and the
 * listener and can be called only once.
 */
package com.zenrizo.tonglian.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class MyInfromActivity_ViewBinding implements Unbinder {
  private MyInfromActivity target;

  private View view7f090174;

  public MyInfromActivity_ViewBinding(MyInfromActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfromActivity_ViewBinding(final MyInfromActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDataEmpty = Utils.findRequiredViewAsType(source, R.id.tv_data_empty, "field 'mTvDataEmpty'", TextView.class);
    // The field is typed as the app's widget class, so the layout must use that class for this
    // typed lookup to succeed.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfromActivity target = this.target;
    // The first unbind already cleared target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvDataEmpty = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
