/*
 * A list cell holding a button label. AgentDetailActivity reads the label on click to choose which
 * full list to open.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;

public class AgentDetailButtonCell implements MultiCell {
    private final String mText;

    public AgentDetailButtonCell(String text) {

        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public String id() {
        // Appends a random number to the label, so each call returns a new id, even for two
        // buttons with the same text.
        return String.valueOf(mText + Math.random());
    }

    @Override
    public String content() {
        return String.valueOf(mText + Math.random());
    }

    @Override
    public MultiVH createViewHolder(View itemView, MultiSupport support) {
        return new AgentDetailButtonVH(itemView, support);
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_agent_detail_button;
    }

    @Override
    public int order() {
        return 0;
    }
}
