/*
 * Binds MyInviteUserActivity's title, invite-phone input, commit button, inviter-phone text and
 * call image to its fields, and sends clicks on the commit button, the call image and the back
 * image to the activity's single OnClick method. Each lookup uses ButterKnife's required-view
 * helpers, which throw if the layout lacks a view or it has the wrong type. The one-argument
 * constructor binds against the window's decor view. unbind clears the fields and listeners and
 * may run only once.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class MyInviteUserActivity_ViewBinding implements Unbinder {
    private MyInviteUserActivity target;

    private View view2131296376;

    private View view2131296413;

    /**
     * The back image has no field on the activity, so this reference is the only way unbind can
     * reach it to detach its listener.
     */
    private View view2131296594;

    public MyInviteUserActivity_ViewBinding(MyInviteUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyInviteUserActivity_ViewBinding(final MyInviteUserActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mEtInvitePhone = Utils.findRequiredViewAsType(source, R.id.etInvitePhone, "field 'mEtInvitePhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCommit, "field 'mTvCommit' and method 'OnClick'");
        target.mTvCommit = Utils.castView(view, R.id.tvCommit, "field 'mTvCommit'", TextView.class);
        view2131296376 = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one has been handled, so quick double taps reach OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTvInviteUserPhone = Utils.findRequiredViewAsType(source, R.id.tvTextUserPhone, "field 'mTvInviteUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivCallInviter, "field 'mIvCall' and method 'OnClick'");
        target.mIvCall = Utils.castView(view, R.id.ivCallInviter, "field 'mIvCall'", ImageView.class);
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
        view2131296594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyInviteUserActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtInvitePhone = null;
        target.mTvCommit = null;
        target.mTvInviteUserPhone = null;
        target.mIvCall = null;

        // Listeners are removed because each anonymous listener holds the final target, which
        // would keep the activity reachable from its views.
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
    }
}
