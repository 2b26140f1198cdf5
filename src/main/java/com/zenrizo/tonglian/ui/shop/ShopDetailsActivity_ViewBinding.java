/*
 * Connects ShopDetailsActivity's view fields to views found by id, and routes taps on five views
 * to the activity's single click(View) method, which receives the tapped view. Each listener is a
 * DebouncingOnClickListener. The tapped views are kept in fields of this object so that unbind can
 * remove their listeners as well as null the activity's fields. The one-argument constructor
 * searches from the window's decor view, so it needs the content view already set.
 */
package com.zenrizo.tonglian.ui.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
    private ShopDetailsActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View ivAttentionView;
    private View rlyBackView;
    private View rlyShareView;
    private View tvAppointLookView;
    private View tvConsulteView;

    public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopDetailsActivity_ViewBinding(final ShopDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_home_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rly_project_topbar, "field 'mTopBarLayout'", RelativeLayout.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.imageBtn_back, "field 'mBackBtn'", ImageButton.class);
        target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.imageBtn_share, "field 'mShareBtn'", ImageButton.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // The ivAttention view is used twice: cast to TextView for the mTvAttention field, and
        // also used as a click source.
        view = Utils.findRequiredView(source, R.id.ivAttention, "field 'mTvAttention' and method 'click'");
        target.mTvAttention = Utils.castView(view, R.id.ivAttention, "field 'mTvAttention'", TextView.class);
        ivAttentionView = view;
        // A debouncing listener drops a tap that arrives too soon after one just handled, so quick
        // double taps reach click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mLayoutButtom = Utils.findRequiredViewAsType(source, R.id.rl_buttom_click, "field 'mLayoutButtom'", RelativeLayout.class);
        // The back, share, appointment and consult views get listeners only. The activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.rly_back, "method 'click'");
        rlyBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_share, "method 'click'");
        rlyShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAppointLook, "method 'click'");
        tvAppointLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConsulte, "method 'click'");
        tvConsulteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopDetailsActivity target = this.target;
        // Throws if bindings were already cleared, since the target reference is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTopBarLayout = null;
        target.mBackBtn = null;
        target.mShareBtn = null;
        target.mTitleTv = null;
        target.mTvAttention = null;
        target.mLayoutButtom = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, and nulling the field drops this object's hold on the view.
        ivAttentionView.setOnClickListener(null);
        ivAttentionView = null;
        rlyBackView.setOnClickListener(null);
        rlyBackView = null;
        rlyShareView.setOnClickListener(null);
        rlyShareView = null;
        tvAppointLookView.setOnClickListener(null);
        tvAppointLookView = null;
        tvConsulteView.setOnClickListener(null);
        tvConsulteView = null;
    }
}
