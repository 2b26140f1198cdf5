/*
 * Connects InformTheBookActivity's annotated fields to views in its layout, and sends clicks on
 * tv_commit and rly_back to its onClick. unbind undoes all of it once.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class InformTheBookActivity_ViewBinding implements Unbinder {
  private InformTheBookActivity target;

  private View tvCommitView;

  private View rlyBackView;

  public InformTheBookActivity_ViewBinding(InformTheBookActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public InformTheBookActivity_ViewBinding(final InformTheBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, with a
    // message naming the field.
    target.mTvBookContent = Utils.findRequiredViewAsType(
        source, R.id.tv_content, "field 'mTvBookContent'", TextView.class);
    target.mTvSignDate = Utils.findRequiredViewAsType(
        source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    // tv_commit is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener drops rapid repeat taps, so one tap on the commit button yields one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSignPic = Utils.findRequiredViewAsType(
        source, R.id.iv_sign_pic, "field 'mIvSignPic'", ImageView.class);
    target.mLayoutBookContent = Utils.findRequiredViewAsType(
        source, R.id.ll_book_content, "field 'mLayoutBookContent'", LinearLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(
        source, R.id.iv_book_image, "field 'mIvPic'", ImageView.class);
    // rly_back has no field; the view is kept only so unbind can clear its listener.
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
    InformTheBookActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBookContent = null;
    target.mTvSignDate = null;
    target.mTvCommit = null;
    target.mIvSignPic = null;
    target.mLayoutBookContent = null;
    target.mIvPic = null;

    // Clearing listeners stops the views from still referring to the activity after unbind.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlyBackView.setOnClickListener(null);
    rlyBackView = null;
  }
}
