/*
 * Binds RegisterFinishActivity's eight annotated fields to their views and sends clicks on the
 * register button and the back image to its OnClick method. Lookups use ButterKnife's
 * required-view helpers, which throw if the layout lacks a view or has one of the wrong type. The
 * one-argument constructor binds against the window's decor view. unbind nulls the fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class RegisterFinishActivity_ViewBinding implements Unbinder {
    private RegisterFinishActivity target;

    private View view2131296630;

    /**
     * The back image has no field on the activity, so this reference is what lets unbind reach it
     * to clear its listener.
     */
    private View view2131296594;

    public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterFinishActivity_ViewBinding(final RegisterFinishActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mViewline = Utils.findRequiredView(source, R.id.viewLine, "field 'mViewline'");
        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPsw'", EditText.class);
        target.mEtEnsurePsw = Utils.findRequiredViewAsType(source, R.id.etEnsurePassword, "field 'mEtEnsurePsw'", EditText.class);
        target.mLine = Utils.findRequiredView(source, R.id.linePassword, "field 'mLine'");
        // A single lookup serves both the mTvButtom field and the click listener; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tvRegister, "field 'mTvButtom' and method 'OnClick'");
        target.mTvButtom = Utils.castView(view, R.id.tvRegister, "field 'mTvButtom'", TextView.class);
        view2131296630 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a double tap calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cbProtoval, "field 'mCheckBox'", CheckBox.class);
        target.mTvProtocal = Utils.findRequiredViewAsType(source, R.id.tvProtocal, "field 'mTvProtocal'", TextView.class);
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
        RegisterFinishActivity target = this.target;
        // Guards against a second unbind, which would otherwise touch views already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mViewline = null;
        target.mEtPsw = null;
        target.mEtEnsurePsw = null;
        target.mLine = null;
        target.mTvButtom = null;
        target.mCheckBox = null;
        target.mTvProtocal = null;

        // Removing the listeners breaks their hold on the captured activity, since each one refers
        // to the final target.
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
    }
}
