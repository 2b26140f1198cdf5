/*
 * Row contract: id and content for diffing, layout and holder creation, and sort order.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.view.View;

public interface MultiCell {

    String id();

    String content();

    MultiVH createViewHolder(View view, MultiSupport support);

    int layoutResId();

    int order();
}
