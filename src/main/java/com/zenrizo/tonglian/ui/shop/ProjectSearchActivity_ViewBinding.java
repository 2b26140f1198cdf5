/*
 * Binds the search screen's keyword box, condition label, tag panels and content frame to fields
 * of ProjectSearchActivity. It sends clicks on the condition label, search button and delete icon
 * to the one onClick, which tells them apart by view id. A required view missing from the layout
 * makes the lookup throw. unbind clears the fields and detaches the three listeners, and may run
 * only once.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.jasonxu.fuju.library.widget.flowlayout.TagFlowLayout;

public class ProjectSearchActivity_ViewBinding implements Unbinder {
  private ProjectSearchActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View tvSearchConditionView;

  private View tvSearchBtnView;

  private View ivDeleteView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ProjectSearchActivity_ViewBinding(ProjectSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectSearchActivity_ViewBinding(final ProjectSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.edit_search_keyWords, "field 'mSearchEt'", EditText.class);
    // The condition label is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_search_condition, "field 'mSearchConditionTv' and method 'onClick'");
    target.mSearchConditionTv = Utils.castView(view, R.id.tv_search_condition, "field 'mSearchConditionTv'", TextView.class);
    tvSearchConditionView = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutSearchRec = Utils.findRequiredViewAsType(source, R.id.rl_search_rec, "field 'mLayoutSearchRec'", RelativeLayout.class);
    target.mFlowSearchRec = Utils.findRequiredViewAsType(source, R.id.flow_search_rec, "field 'mFlowSearchRec'", TagFlowLayout.class);
    target.mLayoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mLayoutSearchHistory'", RelativeLayout.class);
    target.mFlowSearchHistory = Utils.findRequiredViewAsType(source, R.id.flow_search_history, "field 'mFlowSearchHistory'", TagFlowLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fly_content, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onClick'");
    tvSearchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectSearchActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchConditionTv = null;
    target.mLayoutSearchRec = null;
    target.mFlowSearchRec = null;
    target.mLayoutSearchHistory = null;
    target.mFlowSearchHistory = null;
    target.mFrameLayout = null;

    tvSearchConditionView.setOnClickListener(null);
    tvSearchConditionView = null;
    tvSearchBtnView.setOnClickListener(null);
    tvSearchBtnView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
