/*
 * Connects MyAttentionOfficeFragment to its inflated layout. The constructor looks up the refresh
 * layout, the list and the no-data view by id and stores them in the fragment's fields. It also
 * routes clicks on the tvToAttention view to the fragment's onClick, and unbind clears all of
 * these links again.
 */
package com.zenrizo.tonglian.ui.mine.attention;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class MyAttentionOfficeFragment_ViewBinding implements Unbinder {
  private MyAttentionOfficeFragment target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view2131297368;

  public MyAttentionOfficeFragment_ViewBinding(final MyAttentionOfficeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_attention_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'mLayoutNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvToAttention, "method 'onClick'");
    view2131297368 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not post the
    // event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAttentionOfficeFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutNoData = null;

    // Removes the listener so the view no longer refers back to the fragment.
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
  }
}
