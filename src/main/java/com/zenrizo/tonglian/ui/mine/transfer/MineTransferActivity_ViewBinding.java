/*
 * Connects MineTransferActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's fields, and sends clicks on the back and transfer views to the
 * activity's onClick through debouncing listeners. unbind undoes this by nulling the fields and
 * removing the listeners, and because target is cleared, a second unbind throws.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class MineTransferActivity_ViewBinding implements Unbinder {
  private MineTransferActivity target;

  private View ivBackView;
  private View tvToTransferView;

  public MineTransferActivity_ViewBinding(MineTransferActivity target) {
    // Binds against the window's decor view, so the content layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineTransferActivity_ViewBinding(final MineTransferActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_transfer_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'mLayoutNoData'", RelativeLayout.class);
    // The click views are kept in fields so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToTransfer, "method 'onClick'");
    tvToTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutNoData = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvToTransferView.setOnClickListener(null);
    tvToTransferView = null;
  }
}
