/*
 * View holder for the load-more footer. bind shows one of three views: the loading group, the
 * error tip or the finish tip, chosen by the cell's LoadStatus. When the error tip is clicked, the
 * handler sets the cell back to LOADING, asks the enclosing RecyclerView's adapter to redraw this
 * row, then passes the cell to the click listener so the owner can retry.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxview.RxViews;

import java.util.List;

class LoadMoreVH extends MultiVH {

    private final Group mLoadingGroup;
    private final AppCompatTextView mTipLoadError;
    private final AppCompatTextView mTipLoadFinish;

    public LoadMoreVH(View itemView, MultiSupport support) {
        super(itemView, support);
        mLoadingGroup = itemView.findViewById(R.id.loadingGroup);
        mTipLoadError = itemView.findViewById(R.id.loadErrorTip);
        mTipLoadFinish = itemView.findViewById(R.id.loadFinishTip);

        RxViews.clicks(mTipLoadError, 1000L, view -> {
            MultiCell cell = getCell();
            if (cell instanceof LoadMoreCell) {
                ((LoadMoreCell) cell).updateStatus(LoadMoreCell.LoadStatus.LOADING);
                ViewParent parent = itemView.getParent();
                if (parent instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) parent).getAdapter();
                    if (adapter != null) {
                        // Rebinding this row runs bind again, which swaps the error tip for the
                        // loading group.
                        adapter.notifyItemChanged(getAdapterPosition());
                    }
                }
            }
            // The listener receives position 0, not the adapter position, so it has to recognise
            // the retry by the cell.
            support.getOnclickListener().onCellClickListener(cell,0);
        });
    }

    @Override
    public void bind(MultiCell cell, List<Object> payloads) {
        super.bind(cell, payloads);
        if (cell instanceof LoadMoreCell) {
            // All three views are hidden first so a recycled holder never keeps a leftover state;
            // the switch then shows one.
            mLoadingGroup.setVisibility(View.GONE);
            mTipLoadError.setVisibility(View.GONE);
            mTipLoadFinish.setVisibility(View.GONE);
            switch (((LoadMoreCell) cell).getLoadStatus()) {
                case LOADING: {
                    mLoadingGroup.setVisibility(View.VISIBLE);
                }
                break;
                case LOAD_FAILURE: {
                    mTipLoadError.setVisibility(View.VISIBLE);
                }
                break;
                case LOAD_FINISH: {
                    mTipLoadFinish.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
            }
        }
    }
}
