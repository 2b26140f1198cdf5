package com.zenrizo.tonglian.entrust;

import android.content.Intent;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.shop.RentShopActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RentShopTest extends EntrustTestBase {

    /** Mine's 我的店铺 lists the shops of my deals; a row opens the shop. */
    @Test
    public void myShops() throws Exception {
        RentShopActivity shops = open(launch(true).findViewById(R.id.tvMineShop), RentShopActivity.class);
        idleUntil(() -> screenText(shops).contains("张江地铁口小吃铺"));
        assertTrue(screenText(shops).contains("陆家嘴滨江临街餐饮铺"));
        Intent shop = started(view(shops, "张江地铁口小吃铺"));
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getExtras().toString().contains("1004"));
    }
}
