/*
 * Binds a records screen's title text, list and refresh layout to fields of
 * ProjectLookRecordsActivity, and sends taps on the back icon to its click method; unbind undoes
 * both and may run only once.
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

public class ProjectLookRecordsActivity_ViewBinding implements Unbinder {
  private ProjectLookRecordsActivity target;

  private View view7f090174;

  /**
   * Searches the whole window, through its decor view, for the bound ids.
   */
  public ProjectLookRecordsActivity_ViewBinding(ProjectLookRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectLookRecordsActivity_ViewBinding(final ProjectLookRecordsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The back view is kept in view7f090174 so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectLookRecordsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
