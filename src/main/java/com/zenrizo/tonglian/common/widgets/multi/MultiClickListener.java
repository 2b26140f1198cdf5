/*
 * Callback the rows use to report a tapped cell and position.
 */
package com.zenrizo.tonglian.common.widgets.multi;

public interface MultiClickListener {
    void onCellClickListener(MultiCell cell, int position);
}
