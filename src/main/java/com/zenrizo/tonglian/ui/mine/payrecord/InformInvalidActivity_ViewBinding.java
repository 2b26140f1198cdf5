/*
 * Connects InformInvalidActivity to its views. The constructor finds each required view by ID,
 * stores it in the activity's package-visible fields and sets debounced click listeners that call
 * the activity's onClick. unbind reverses all of this, so the views and listeners can be released.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class InformInvalidActivity_ViewBinding implements Unbinder {
  private InformInvalidActivity target;

  private View tvCommitView;

  private View rlyBackView;

  public InformInvalidActivity_ViewBinding(InformInvalidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformInvalidActivity_ViewBinding(final InformInvalidActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the layout lacks the ID or it has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rly_collect_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutBookContent = Utils.findRequiredViewAsType(source, R.id.ll_book_content, "field 'mLayoutBookContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener forwards the click to onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_back, "method 'onClick'");
    rlyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformInvalidActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutBookContent = null;
    target.mTvCommit = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlyBackView.setOnClickListener(null);
    rlyBackView = null;
  }
}
