/*
 * Connects TranscationRecordActivity's @BindView fields and its back-button handler to views found
 * under a root view, and reverses that in unbind.
 */
package com.zenrizo.tonglian.ui.mine.transcation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class TranscationRecordActivity_ViewBinding implements Unbinder {
  private TranscationRecordActivity target;

  private View ivBackView;

  public TranscationRecordActivity_ViewBinding(TranscationRecordActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TranscationRecordActivity_ViewBinding(TranscationRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvLookRecord, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'mTvRecord'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps call
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TranscationRecordActivity target = this.target;
    // Because target is nulled on the first call, a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvNoData = null;
    target.mTvRecord = null;

    // Removing the listener stops the back view from holding the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
