/*
 * Binds PersonalHeadPicActivity's title and head-image fields and routes clicks on the head image,
 * back button, camera row and album row to the activity's onClick through debouncing listeners.
 * Each clicked view is kept in its own field so unbind can remove its listener. The one-argument
 * constructor looks the views up in the window's decor view.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.jasonxu.fuju.library.widget.CircleImageView;

public class PersonalHeadPicActivity_ViewBinding implements Unbinder {
  private PersonalHeadPicActivity target;

  private View view2131296872;

  private View view2131296816;

  private View view2131296896;

  private View view2131296868;

  public PersonalHeadPicActivity_ViewBinding(PersonalHeadPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalHeadPicActivity_ViewBinding(final PersonalHeadPicActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // img_head is both a field and a click target, so it is found once and then cast. The cast
    // checks that the view really is a CircleImageView.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mHeadPicImage' and method 'onClick'");
    target.mHeadPicImage = Utils.castView(view, R.id.img_head, "field 'mHeadPicImage'", CircleImageView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining three views are only click targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "method 'onClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_album, "method 'onClick'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalHeadPicActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mHeadPicImage = null;

    // Removing each listener drops the anonymous class's reference to the activity held by the
    // view.
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
  }
}
