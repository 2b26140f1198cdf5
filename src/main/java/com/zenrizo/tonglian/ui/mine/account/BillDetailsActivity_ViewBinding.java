/*
 * Binds BillDetailsActivity's title, refresh layout and list to their views by id. Clicks on the
 * back button go through a debouncing listener to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root for the lookups. unbind clears the three
 * fields and the back button's listener, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.zenrizo.tonglian.ui.mine.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class BillDetailsActivity_ViewBinding implements Unbinder {
    private BillDetailsActivity target;

    private View ivBackView;

    public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillDetailsActivity_ViewBinding(final BillDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // The refresh layout is looked up as the app's own SwipeRefreshLayout widget class, which
        // matches the field's declared type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BillDetailsActivity target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
