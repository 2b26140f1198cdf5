/*
 * A section-heading cell holding a title string, shown by AgentDetailTabVH in the title tab
 * layout.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;

public class AgentDetailTabCell implements MultiCell {
    private final String mTitle;

    public AgentDetailTabCell(String title) {

        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String id() {
        // The title plus a random number, so ids differ on every call and between two tabs with
        // the same title.
        return String.valueOf(mTitle + Math.random());
    }

    @Override
    public String content() {
        return String.valueOf(mTitle + Math.random());
    }

    @Override
    public MultiVH createViewHolder(View itemView, MultiSupport support) {
        return new AgentDetailTabVH(itemView, support);
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_title_tab;
    }

    @Override
    public int order() {
        return 0;
    }
}
