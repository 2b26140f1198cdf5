/*
 * Connects PayVoucherDetailActivity's annotated fields and its onClick handler to views in the
 * activity's layout, using ButterKnife's Utils and DebouncingOnClickListener. The constructor
 * looks up each required view by ID and casts it to the field's type. For the three clickable
 * views it also keeps a reference so unbind can detach their listeners. unbind nulls the target's
 * fields and those references, and may run only once per instance.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class PayVoucherDetailActivity_ViewBinding implements Unbinder {
  private PayVoucherDetailActivity target;

  private View view7f090174;

  private View view7f0901ba;

  private View view7f0901bd;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public PayVoucherDetailActivity_ViewBinding(PayVoucherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayVoucherDetailActivity_ViewBinding(final PayVoucherDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvRequestId = Utils.findRequiredViewAsType(source, R.id.tv_request_id, "field 'mTvRequestId'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvPayUser = Utils.findRequiredViewAsType(source, R.id.tv_pay_user, "field 'mTvPayUser'", TextView.class);
    target.mTvCollectReason = Utils.findRequiredViewAsType(source, R.id.tv_collect_reason, "field 'mTvCollectReason'", TextView.class);
    target.mTvCollectMoney = Utils.findRequiredViewAsType(source, R.id.tv_collect_money, "field 'mTvCollectMoney'", TextView.class);
    target.mTvCollectId = Utils.findRequiredViewAsType(source, R.id.tv_collect_id, "field 'mTvCollectId'", TextView.class);
    target.mTvCollectCompany = Utils.findRequiredViewAsType(source, R.id.tv_collect_company, "field 'mTvCollectCompany'", TextView.class);
    target.mTvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mTvAgent'", TextView.class);
    target.mTvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'mTvCheckUser'", TextView.class);
    // The two image views are both fields and click sources, so each is found once, cast, stored
    // and given a listener. The back button is click-only and has no field.
    view = Utils.findRequiredView(source, R.id.iv_pay_voucher_pic, "field 'mIvVoucherPic' and method 'onClick'");
    target.mIvVoucherPic = Utils.castView(view, R.id.iv_pay_voucher_pic, "field 'mIvVoucherPic'", ImageView.class);
    view7f0901bd = view;
    // Each listener forwards to the single onClick, which tells the views apart by ID.
    // DebouncingOnClickListener drops clicks that arrive right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invalid_book, "field 'mIvInformPic' and method 'onClick'");
    target.mIvInformPic = Utils.castView(view, R.id.iv_invalid_book, "field 'mIvInformPic'", ImageView.class);
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvInformTypeText = Utils.findRequiredViewAsType(source, R.id.tv_inform_type, "field 'mTvInformTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayVoucherDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCreateTime = null;
    target.mTvRequestId = null;
    target.mTvDepartment = null;
    target.mTvAddress = null;
    target.mTvPayUser = null;
    target.mTvCollectReason = null;
    target.mTvCollectMoney = null;
    target.mTvCollectId = null;
    target.mTvCollectCompany = null;
    target.mTvAgent = null;
    target.mTvCheckUser = null;
    target.mIvVoucherPic = null;
    target.mIvInformPic = null;
    target.mTvInformTypeText = null;

    // Removing the listeners from the stored views means they no longer reference the activity
    // after unbinding.
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
