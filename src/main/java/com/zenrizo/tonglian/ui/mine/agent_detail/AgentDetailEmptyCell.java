/*
 * Empty-state row for the review or deal section of the agent page. It carries no data, and its
 * holder only shows the empty layout.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;

import java.util.List;

public class AgentDetailEmptyCell implements MultiCell {
    @Override
    public String id() {
        // With no data to identify it, a random number is used, so each call gives a different id.
        return String.valueOf(Math.random());
    }

    @Override
    public String content() {
        return String.valueOf(Math.random());
    }

    @Override
    public MultiVH createViewHolder(View itemView, MultiSupport support) {
        return new AgentDetailEmptyVH(itemView, support);
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_agent_detail_empty_view;
    }

    @Override
    public int order() {
        return 0;
    }

    /**
     * Binds nothing beyond the base class, since the layout is static.
     */
    class AgentDetailEmptyVH extends MultiVH {

        public AgentDetailEmptyVH(View itemView, MultiSupport support) {
            super(itemView, support);
        }

        @Override
        public void bind(MultiCell multiCell, List<Object> payloads) {
            super.bind(multiCell, payloads);
        }
    }
}
