/*
 * Wraps a CommentAgentBean as the header row of the all-reviews list. It supplies the adapter with
 * an id, an order of 0, a content string, the header layout, and a CommentTopVH to display it.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail.all_comment;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;

public class CommentTopCell implements MultiCell {
    private final CommentAgentBean mAgentBean;

    public CommentTopCell(CommentAgentBean agentBean) {
        mAgentBean = agentBean;
    }

    public CommentAgentBean getAgentBean() {
        return mAgentBean;
    }

    @Override
    public String id() {
        // The id comes from the agent's id alone.
        return String.valueOf(mAgentBean.getId());
    }

    @Override
    public int order() {
        return 0;
    }

    @Override
    public String content() {
        // Joins the id and real name with no separator, e.g. id 12 and name "A" give "12A". %d
        // needs getId to return an integer type.
        return String.format("%d%s", mAgentBean.getId(), mAgentBean.getRealname());
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_agent_all_comment_header;
    }

    @Override
    public MultiVH createViewHolder(View itemView, MultiSupport support) {
        // The layout above is inflated into itemView before this holder is built.
        return new CommentTopVH(itemView, support);
    }
}
