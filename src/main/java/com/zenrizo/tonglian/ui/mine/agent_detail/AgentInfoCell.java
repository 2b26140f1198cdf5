/*
 * The header cell of the agent page: it wraps the agent bean and renders with AgentInfoVH. Its id
 * is the agent id, and its content combines the id and the real name.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;

public class AgentInfoCell implements MultiCell {
    private final CommentAgentBean mAgentBean;

    public AgentInfoCell(CommentAgentBean agentBean) {
        this.mAgentBean = agentBean;
    }

    public CommentAgentBean getAgentBean() {
        return mAgentBean;
    }

    @Override
    public String id() {
        // Stable for a given agent, unlike the random ids of the other cells on this page.
        return String.valueOf(mAgentBean.getId());
    }

    @Override
    public String content() {
        // The id followed by the real name with no separator; for example, id 12 and name "abc"
        // give "12abc".
        return String.format("%d%s", Integer.valueOf(mAgentBean.getId()), mAgentBean.getRealname());
    }

    @Override
    public MultiVH createViewHolder(View itemView, MultiSupport support) {
        return new AgentInfoVH(itemView, support);
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_agent_header_item;
    }

    @Override
    public int order() {
        return 0;
    }
}
