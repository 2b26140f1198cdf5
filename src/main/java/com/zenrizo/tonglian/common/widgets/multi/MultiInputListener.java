/*
 * Callback for text edits, giving the edited view id and cell.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.text.Editable;

public interface MultiInputListener {

    void onCellInput(int viewId, MultiCell cell, Editable editable);
}
