/*
 * Connects BrowseRecordActivity's view fields and back-button handler to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id under the given root, which
 * is the window's decor view by default. A missing view makes the lookup fail, and back-button
 * clicks go through a debouncing listener to the activity's onClick. unbind nulls the fields and
 * removes the listener, and it may run only once.
 */
package com.zenrizo.tonglian.ui.mine.browse_record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class BrowseRecordActivity_ViewBinding implements Unbinder
{
    private BrowseRecordActivity target;

    private View ivBackView;

    public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target, View source)
    {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);


        View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        BrowseRecordActivity target = this.target;
        // target is nulled by the first unbind, so a second call lands here and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
