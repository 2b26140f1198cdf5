/*
 * Wires WithdrawalActivity's views and clicks. The constructor looks up four views under a root
 * view, stores them in the activity's fields and sends clicks on tvGetSms, ivBack and tvButton to
 * its onClick through debouncing listeners, while unbind() undoes all of it. The three clicked
 * views are kept in their own fields so unbind can still detach their listeners after the
 * activity's fields are nulled.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  private View view7f0903ff;

  private View view7f090174;

  private View view7f0903d3;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be inflated there or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhoneNumber'", TextView.class);
    target.mEtSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'mEtSms'", EditText.class);
    // tvGetSms is looked up once and serves both as the mTvGetSms field and as a click source;
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvGetSms, "field 'mTvGetSms' and method 'onClick'");
    target.mTvGetSms = Utils.castView(view, R.id.tvGetSms, "field 'mTvGetSms'", TextView.class);
    view7f0903ff = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap normally reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvButton, "method 'onClick'");
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind() throws, because target is cleared here before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvPhoneNumber = null;
    target.mEtSms = null;
    target.mTvGetSms = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view7f0903ff.setOnClickListener(null);
    view7f0903ff = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
  }
}
