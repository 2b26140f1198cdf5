/*
 * RecyclerView adapter backed by a SortedList that orders cells by order() and diffs them by id()
 * and content(). Callers push data through submitList, replaceAll, submitItem, remove and replace,
 * and the SortedList callback turns each change into adapter notifications. When a
 * RefreshAndLoadMoreListener is given, submitList and replaceAll add one shared LoadMoreCell
 * footer whose status is set from the page size. onAttachedToRecyclerView connects
 * swipe-to-refresh and scroll-end loading to that listener. View types are layout resource ids, so
 * onCreateViewHolder finds a cell with that layout to build the holder.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.common.rxview.RxViews;

import java.util.ArrayList;
import java.util.List;

public class MultiSortAdapter extends RecyclerView.Adapter<MultiVH> {

    /**
     * Paging hooks. pageCount (default 15) is the page size each submitted batch is compared
     * against to decide whether more pages exist. enableLoadMore must be overridden to return true
     * to get scroll-end callbacks.
     */
    public static abstract class RefreshAndLoadMoreListener {
        private int pageCount = 15;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public boolean enableLoadMore() {
            return false;
        }

        public void onLoadMore() {

        }

        public abstract void onRefresh();
    }

    private final SortedList<MultiCell> list;

    private final MultiSupport mSupport;

    private RefreshAndLoadMoreListener mRefreshAndLoadMoreListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created lazily and reused, so the footer is one object for the adapter's lifetime;
     * replaceAll removes it by that reference.
     */
    private LoadMoreCell mLoadMoreCell;

    public MultiSortAdapter(MultiSupport support) {
        list = new SortedList<>(MultiCell.class, new SortedListAdapterCallback<MultiCell>(this) {
            @Override
            public int compare(MultiCell o1, MultiCell o2) {
                // Integer.compare avoids the overflow that subtracting orders would cause with the
                // footer's Integer.MAX_VALUE.
                return Integer.compare(o1.order(), o2.order());
            }

            @Override
            public boolean areContentsTheSame(MultiCell oldItem, MultiCell newItem) {
                // Null content counts as empty, so two null-content cells are seen as unchanged
                // and the row is not rebound.
                String oldContent = oldItem.content() == null ? "" : oldItem.content();
                String newContent = newItem.content() == null ? "" : newItem.content();
                return oldContent.equals(newContent);
            }

            @Override
            public boolean areItemsTheSame(MultiCell item1, MultiCell item2) {
                // Among cells with equal order, SortedList uses this id check to update an
                // existing row instead of adding a duplicate.
                return item1.id().equals(item2.id());
            }
        });
        this.mSupport = support;
    }

    /**
     * Builds its own MultiSupport from the context and keeps the paging listener; the other
     * constructor leaves paging off.
     */
    public MultiSortAdapter(Context context, MultiClickListener listener, RefreshAndLoadMoreListener refreshAndLoadSupport) {
        list = new SortedList<>(MultiCell.class, new SortedListAdapterCallback<MultiCell>(this) {
            @Override
            public int compare(MultiCell o1, MultiCell o2) {
                return Integer.compare(o1.order(), o2.order());
            }

            @Override
            public boolean areContentsTheSame(MultiCell oldItem, MultiCell newItem) {
                String oldContent = oldItem.content() == null ? "" : oldItem.content();
                String newContent = newItem.content() == null ? "" : newItem.content();
                return oldContent.equals(newContent);
            }

            @Override
            public boolean areItemsTheSame(MultiCell item1, MultiCell item2) {
                return item1.id().equals(item2.id());
            }
        });

        this.mSupport = new MultiSupport(listener, Glide.with(context), context);
        this.mRefreshAndLoadMoreListener = refreshAndLoadSupport;
    }

    private boolean unableRefreshOrLoadMore() {
        return mRefreshAndLoadMoreListener == null;
    }

    /**
     * Synchronizing on the adapter guards the lazy creation so only one footer instance is made.
     */
    private LoadMoreCell loadMoreCell() {
        synchronized (this) {
            if (null == mLoadMoreCell) {
                mLoadMoreCell = new LoadMoreCell();
            }
            return mLoadMoreCell;
        }
    }

    /**
     * Runs after a page arrives: it adds the footer, stops the refresh spinner and sets the status
     * from the page size. With pageCount 15, a page of 10 cells sets LOAD_FINISH, while a page of
     * 15 sets LOADING so scrolling asks for more.
     */
    private void insertAndRecalculateLoadMorePosition(int size) {
        if (unableRefreshOrLoadMore()) {
            return;
        }

        list.add(loadMoreCell());
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A page shorter than the page size means there is nothing more to load
        if (size < mRefreshAndLoadMoreListener.getPageCount()) {
            loadMoreCell().updateStatus(LoadMoreCell.LoadStatus.LOAD_FINISH);
        } else {
            loadMoreCell().updateStatus(LoadMoreCell.LoadStatus.LOADING);
        }

        // The status was changed on the same object already in the list, so SortedList saw no
        // change; this finds the footer, forces a rebind and lets it re-sort.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof LoadMoreCell) {
                notifyItemChanged(i);
                list.recalculatePositionOfItemAt(i);
                return;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (unableRefreshOrLoadMore()) {
            return;
        }

        // Swipe-to-refresh is connected only when the RecyclerView's direct parent is a
        // SwipeRefreshLayout; otherwise the field stays null and the spinner calls are skipped.
        final ViewParent parent = recyclerView.getParent();
        if (parent instanceof SwipeRefreshLayout) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) parent;
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                mRefreshAndLoadMoreListener.onRefresh();
            });
        }

        if (mRefreshAndLoadMoreListener.enableLoadMore()) {
            RxViews.onListLoadMore(recyclerView, obj -> {
                final LoadMoreCell cell = loadMoreCell();
                // After a short page marks the footer LOAD_FINISH, scroll-end events stop asking
                // for pages until a later full page sets LOADING again.
                if (cell.getLoadStatus() != LoadMoreCell.LoadStatus.LOAD_FINISH) {
                    mRefreshAndLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    /**
     * Calls onRefresh directly and shows or hides the spinner according to isRefreshing; the next
     * page that arrives turns the spinner off again.
     */
    public void autoRefresh(boolean isRefreshing) {
        if (unableRefreshOrLoadMore()) {
            return;
        }
        mRefreshAndLoadMoreListener.onRefresh();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }


    /**
     * Adds one cell without touching the footer or its status.
     */
    public void submitItem(MultiCell cell) {
        if (cell == null) {
            return;
        }
        list.add(cell);
    }

    /**
     * size is that of the incoming page, not the whole list, so the footer status reflects only
     * this page.
     */
    public void submitList(List<MultiCell> list) {
        if (list == null) {
            return;
        }
        this.list.beginBatchedUpdates();
        this.list.addAll(list);
        this.list.endBatchedUpdates();

        insertAndRecalculateLoadMorePosition(list.size());
    }

    public void replaceAll(List<MultiCell> list) {
        if (list == null) {
            return;
        }
        this.list.beginBatchedUpdates();
        // The footer is removed before replaceAll and added back afterwards with a fresh status.
        this.list.remove(loadMoreCell());
        this.list.replaceAll(list);
        this.list.endBatchedUpdates();

        insertAndRecalculateLoadMorePosition(list.size());
    }


    /**
     * SortedList finds each cell by compare and then areItemsTheSame, so a different object with
     * equal order and id still matches.
     */
    public void remove(List<MultiCell> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list.beginBatchedUpdates();
        for (MultiCell cell : list) {
            this.list.remove(cell);
        }
        this.list.endBatchedUpdates();
    }

    /**
     * Batching merges the removals and additions into one notification pass; neither list may be
     * null, and the footer is left as it is.
     */
    public void replace(List<MultiCell> oldList, List<MultiCell> newList) {
        this.list.beginBatchedUpdates();
        for (MultiCell cell : oldList) {
            this.list.remove(cell);
        }
        this.list.addAll(newList);
        this.list.endBatchedUpdates();
    }

    public void clear() {
        if (list.size() > 0) {
            this.list.clear();
        }
    }

    /**
     * Acts only when the last row is the footer, which its maximal order normally places there.
     * Calls on an empty list, or when no footer is present, are ignored.
     */
    public void updateLoadStatus(@NonNull LoadMoreCell.LoadStatus status) {
        final int position = list.size() - 1;
        if (position < 0) {
            return;
        }
        final MultiCell cell = list.get(position);
        if (!(cell instanceof LoadMoreCell)) {
            return;
        }

        ((LoadMoreCell) cell).updateStatus(status);
        notifyItemChanged(position);
    }

    /**
     * Left empty because binding goes through the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull MultiVH holder, int position) {

    }

    @NonNull
    @Override
    public MultiVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is a layout id, so the first cell using that layout inflates it and builds
        // the holder; a type with no matching cell throws.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).layoutResId() == viewType) {
                View layout = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return list.get(i).createViewHolder(layout, mSupport);
            }
        }
        throw new IllegalArgumentException("ViewType is not found!");
    }

    @Override
    public void onBindViewHolder(@NonNull MultiVH holder, int position, @NonNull List<Object> payloads) {
        // super only reaches the empty two-argument method; the holder then receives the cell at
        // this position and any payloads.
        super.onBindViewHolder(holder, position, payloads);
        holder.bind(list.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).layoutResId();
    }

    /**
     * Returns a copy that includes the footer when it is present.
     */
    public ArrayList<MultiCell> getDataList() {
        ArrayList<MultiCell> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i));
        }

        return arrayList;
    }

    /**
     * Returns the live SortedList; changes made through it bypass the footer handling.
     */
    public SortedList<MultiCell> getList() {
        return list;
    }
}
