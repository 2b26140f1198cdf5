/*
 * Wraps one deal record as a list cell that inflates layout_deal_shop_item and creates
 * AgentDealShopItemVH. The holder reads the record back through getShopBean.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.JournalAccountsBean;

/**
 * Describe : 经纪人详情成交店铺项
 */

public class AgentDealShopItemCell implements MultiCell {

    private final JournalAccountsBean mShopBean;

    public AgentDealShopItemCell(JournalAccountsBean shopBean) {
        mShopBean = shopBean;
    }

    public JournalAccountsBean getShopBean() {
        return mShopBean;
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_deal_shop_item;
    }

    @Override
    public String id() {
        // The identity is the record id plus the signing time: 7 and s give "7s". %d needs getId
        // to return an integer type.
        return String.format("%d%s", mShopBean.getId(), mShopBean.getSingntime());
    }

    @Override
    public String content() {
        // content() also appends the price, so a price change alters content while id stays the
        // same.
        return String.format("%d%s%s", mShopBean.getId(), mShopBean.getSingntime(), mShopBean.getPrice());
    }

    @Override
    public int order() {
        return 0;
    }

    @Override
    public MultiVH createViewHolder(View view, MultiSupport multiSupport) {
        return new AgentDealShopItemVH(view, multiSupport);
    }
}
