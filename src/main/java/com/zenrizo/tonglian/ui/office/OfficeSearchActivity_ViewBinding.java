/*
 * Binds OfficeSearchActivity's views by id: it fills the keyword field and the condition label,
 * and routes clicks on the condition label and the search button to the activity's onClick through
 * debouncing listeners. The one-argument constructor binds against the window's decor view. unbind
 * clears the fields and listeners, and a second call throws.
 */
package com.zenrizo.tonglian.ui.office;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class OfficeSearchActivity_ViewBinding implements Unbinder {
  private OfficeSearchActivity target;

  private View view7f0904f0;

  private View view7f0904f1;

  @UiThread
  public OfficeSearchActivity_ViewBinding(OfficeSearchActivity target) {
    // The decor view holds the whole activity layout, so every id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeSearchActivity_ViewBinding(final OfficeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.edit_search_keyWords, "field 'mSearchEt'", EditText.class);
    // The condition label is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_search_condition, "field 'mSearchConditionTv' and method 'onClick'");
    target.mSearchConditionTv = Utils.castView(view, R.id.tv_search_condition, "field 'mSearchConditionTv'", TextView.class);
    view7f0904f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onClick'");
    view7f0904f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchConditionTv = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
    view7f0904f0.setOnClickListener(null);
    view7f0904f0 = null;
  }
}
