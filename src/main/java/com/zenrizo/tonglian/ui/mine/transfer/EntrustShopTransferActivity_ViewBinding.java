/*
 * Connects EntrustShopTransferActivity to its layout by finding each required view by id and
 * assigning it to the matching activity field. It routes taps on six views to the activity's
 * click(View) through debouncing listeners. Those six views are kept so unbind can detach their
 * listeners and clear every field, and unbind works only once.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class EntrustShopTransferActivity_ViewBinding implements Unbinder {
  private EntrustShopTransferActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners later.
   */
  private View etYetaiView;

  private View etAreaView;

  private View ivBackView;

  private View rlYetaiView;

  private View rlAreaView;

  private View tvCommitView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity layout can be
   * found.
   */
  public EntrustShopTransferActivity_ViewBinding(EntrustShopTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EntrustShopTransferActivity_ViewBinding(final EntrustShopTransferActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, so a layout mismatch fails right away when binding.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    View view;
    // etYeTai is both a bound field and a click target, so one lookup serves both, and castView
    // checks the type.
    view = Utils.findRequiredView(source, R.id.etYeTai, "field 'mEtYetai' and method 'click'");
    target.mEtYetai = Utils.castView(view, R.id.etYeTai, "field 'mEtYetai'", EditText.class);
    etYetaiView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which limits duplicate popups or
    // submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etArea, "field 'mEtArea' and method 'click'");
    target.mEtArea = Utils.castView(view, R.id.etArea, "field 'mEtArea'", EditText.class);
    etAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
    target.mEtRent = Utils.findRequiredViewAsType(source, R.id.etExceptRent, "field 'mEtRent'", EditText.class);
    target.mEtCallName = Utils.findRequiredViewAsType(source, R.id.etCallName, "field 'mEtCallName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewPic'", RecyclerView.class);
    // ivBack, rlYetai, rlArea and tvCommit are click targets only and have no matching activity
    // field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlYetai, "method 'click'");
    rlYetaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlArea, "method 'click'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'click'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls target before clearing fields, so a second call finds null and throws.
   */
  @Override
  public void unbind() {
    EntrustShopTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtYetai = null;
    target.mEtArea = null;
    target.mEtAddress = null;
    target.mEtRent = null;
    target.mEtCallName = null;
    target.mEtPhone = null;
    target.mRecyclerViewPic = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity once the
    // bindings are released.
    etYetaiView.setOnClickListener(null);
    etYetaiView = null;
    etAreaView.setOnClickListener(null);
    etAreaView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlYetaiView.setOnClickListener(null);
    rlYetaiView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
