/*
 * Base row holder that keeps the shared MultiSupport from construction and records the last bound
 * cell so click handlers can look it up later.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiVH extends RecyclerView.ViewHolder {

    private MultiCell mCell;

    private MultiSupport mSupport;

    public MultiCell getCell() {
        return mCell;
    }

    public MultiSupport getSupport() {
        return mSupport;
    }

    public MultiVH(@NonNull View itemView, MultiSupport support) {
        super(itemView);
        this.mSupport = support;
    }

    /**
     * Overrides must call super so that getCell returns this cell; before any bind it returns
     * null.
     */
    public void bind(@NonNull MultiCell cell, @NonNull List<Object> payloads) {
        this.mCell = cell;
    }
}
