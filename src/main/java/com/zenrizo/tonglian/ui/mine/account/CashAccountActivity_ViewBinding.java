/*
 * Connects CashAccountActivity's annotated fields and click handler to views found under a given
 * root view, and detaches them again in unbind. The one-argument constructor uses the activity's
 * window decor view as that root. Each view looked up must exist and have the declared type, or
 * the lookup throws. The four clickable views each get a DebouncingOnClickListener that forwards
 * to target.onClick. The references to these views are kept only so unbind can clear their
 * listeners.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class CashAccountActivity_ViewBinding implements Unbinder {
  private CashAccountActivity target;

  private View view2131297346;

  private View view2131297556;

  private View view2131296628;

  private View view2131296696;

  public CashAccountActivity_ViewBinding(CashAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashAccountActivity_ViewBinding(final CashAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // tvRigthText is both a bound field and a click source, so it is found once, then cast, and
    // the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tvRigthText, "field 'mTvDetail' and method 'onClick'");
    target.mTvDetail = Utils.castView(view, R.id.tvRigthText, "field 'mTvDetail'", TextView.class);
    view2131297346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'mTvTiXian' and method 'onClick'");
    target.mTvTiXian = Utils.castView(view, R.id.tv_tixian, "field 'mTvTiXian'", TextView.class);
    view2131297556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack and iv_get_more_red_packet have no field in the activity; they are looked up only to
    // attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_more_red_packet, "method 'onClick'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashAccountActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDetail = null;
    target.mTvMoney = null;
    target.mTvTiXian = null;

    // Removing the listeners means these views no longer hold a reference back to the activity
    // through the anonymous classes.
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
