/*
 * Assigns and clears the three views that SeeShopsRecordFragment marks with @BindView. The
 * constructor looks each id up under the given root view and stores it in the fragment's field,
 * and unbind sets those fields back to null.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout;

public class SeeShopsRecordFragment_ViewBinding implements Unbinder {
    private SeeShopsRecordFragment target;

    public SeeShopsRecordFragment_ViewBinding(SeeShopsRecordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if an id is missing or the view has another type,
        // naming the field in its message.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvLookRecord, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        SeeShopsRecordFragment target = this.target;
        // A second unbind throws, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvNoData = null;
    }
}
