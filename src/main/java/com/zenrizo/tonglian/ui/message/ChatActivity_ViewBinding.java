/*
 * Binds ChatActivity's view fields from a view tree and sends clicks on five views to the
 * activity's single click(View) method. unbind reverses both steps. The two-argument constructor
 * looks up each id and casts it to the field's type. It keeps every clickable view in its own
 * field so that unbind can detach its listener later. unbind may run only once per binding,
 * because it clears target first and throws on a second call.
 */
package com.zenrizo.tonglian.ui.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ChatActivity target;

  /**
   * This field and the four view fields that follow keep only the views that received click
   * listeners, so that unbind can remove those listeners.
   */
  private View view7f090192;

  private View view7f090177;

  private View view7f090077;

  private View view7f090079;

  private View view7f090174;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is absent or has the wrong
    // type, and the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // This view is both a field and a click source, so it is found once and then cast, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ivPersonal, "field 'mIvPersonal' and method 'click'");
    target.mIvPersonal = Utils.castView(view, R.id.ivPersonal, "field 'mIvPersonal'", ImageView.class);
    view7f090192 = view;
    // All five listeners call the same click(View) and pass the clicked view, so the activity
    // tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'mIvCall' and method 'click'");
    target.mIvCall = Utils.castView(view, R.id.ivCall, "field 'mIvCall'", ImageView.class);
    view7f090177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mListView'", ListView.class);
    target.mEtSendContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'mEtSendContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'mBtnMore' and method 'click'");
    target.mBtnMore = Utils.castView(view, R.id.btnMore, "field 'mBtnMore'", Button.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'click'");
    target.mBtnSend = Utils.castView(view, R.id.btnSend, "field 'mBtnSend'", Button.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ivBack gets a listener but no field, so this stored reference is the only way unbind can
    // reach it.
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
    // Copied to a local because the field is nulled before the activity's fields are cleared.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvPersonal = null;
    target.mIvCall = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mEtSendContent = null;
    target.mBtnMore = null;
    target.mBtnSend = null;

    // Removing each listener drops the anonymous class's reference to the activity; the stored
    // views are used because the activity's fields are already null by this point.
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
