/*
 * Wires InviteFriendsActivity's six view fields and its onClick handler to the layout using
 * ButterKnife's Utils helpers. The back icon, the two WeChat share items, the QR item and the
 * rules item are looked up only to receive click listeners, all routed to the one onClick that
 * switches on view id. Their views are kept in fields so that unbind can detach the listeners.
 * unbind clears all of it and throws if called a second time.
 */
package com.zenrizo.tonglian.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings that are already released.
     */
    private InviteFriendsActivity target;

    private View ivBackView;
    private View tvWeiChatView;
    private View tvWeiFriendsView;
    private View tvQrView;
    private View tvInviteRuleView;

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Searches from the decor view, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup throws if its id is missing or the view has another type, so a layout that
        // drops one of these ids fails here at binding rather than later.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcyInvites, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoRecord'", TextView.class);
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInvitedCode, "field 'mTvInviteCode'", TextView.class);
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.ivToInviteHeader, "field 'mIvHeader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvToInviteName, "field 'mTvName'", TextView.class);
        // The back icon is looked up only for its listener; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        // Debouncing drops a second click that comes right after the first, so a quick double tap
        // on a share or QR item starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWeiChat, "method 'onClick'");
        tvWeiChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWeiFriends, "method 'onClick'");
        tvWeiFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQr, "method 'onClick'");
        tvQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rules item opens its web page through the same onClick as the other four views.
        view = Utils.findRequiredView(source, R.id.tvInviteRule, "method 'onClick'");
        tvInviteRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        // Stops a second unbind, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, none of the six view fields may be used; any code running later in the
        // activity finds them null.
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mTvNoRecord = null;
        target.mTvInviteCode = null;
        target.mIvHeader = null;
        target.mTvName = null;

        // Detaching each listener drops the link from these views back to the activity, and
        // nulling the fields releases the views from this object.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvWeiChatView.setOnClickListener(null);
        tvWeiChatView = null;
        tvWeiFriendsView.setOnClickListener(null);
        tvWeiFriendsView = null;
        tvQrView.setOnClickListener(null);
        tvQrView = null;
        tvInviteRuleView.setOnClickListener(null);
        tvInviteRuleView = null;
    }
}
