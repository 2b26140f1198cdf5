/*
 * Wires CommentBokerActivity to its layout. The constructor looks up each bound view by id,
 * assigns it to the activity's field, and attaches debounced click listeners that route taps on
 * the commit and back views into click. unbind reverses this by nulling those fields and removing
 * both listeners, and may run only once per binding.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class CommentBokerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private CommentBokerActivity target;

  /**
   * Kept so unbind can detach the listener from the commit view.
   */
  private View view7f0903e3;

  /**
   * Kept so unbind can detach the listener from the back view.
   */
  private View view7f090174;

  /**
   * Searches from the window's decor view, so the activity's layout must already be inflated
   * before binding.
   */
  public CommentBokerActivity_ViewBinding(CommentBokerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentBokerActivity_ViewBinding(final CommentBokerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has the wrong type, rather than leaving the field null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mRatingBar'", SimpleRatingBar.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'mEtComment'", EditText.class);
    // The commit view is found once and serves both as mTvCommit and as a click source; the
    // description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'mTvCommit' and method 'click'");
    target.mTvCommit = Utils.castView(view, R.id.tvCommit, "field 'mTvCommit'", TextView.class);
    view7f0903e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvStarLevel, "field 'mTvLevel'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mBarHasStar = Utils.findRequiredViewAsType(source, R.id.starHas, "field 'mBarHasStar'", SimpleRatingBar.class);
    target.mTvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tvCommentNumber, "field 'mTvCommentNumber'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tvCommentGrade, "field 'mTvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentBokerActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRatingBar = null;
    target.mEtComment = null;
    target.mTvCommit = null;
    target.mTvLevel = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mBarHasStar = null;
    target.mTvCommentNumber = null;
    target.mTvGrade = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
