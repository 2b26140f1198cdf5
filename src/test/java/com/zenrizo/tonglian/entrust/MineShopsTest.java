/*
 * Checks the 我的转让 and 我的店铺 rows of the Mine tab, using data made through the backend with post,
 * which sends the saved login token and so has to run after launch. Transfers are listed, deleted
 * one at a time and checked against the backend. Once none are left, the page offers 去转让. The shop
 * list opens ShopDetailsActivity with the clicked shop's id.
 */
package com.zenrizo.tonglian.entrust;

import android.content.Intent;
import android.view.View;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.shop.RentShopActivity;
import com.zenrizo.tonglian.ui.mine.transfer.EntrustShopTransferActivity;
import com.zenrizo.tonglian.ui.mine.transfer.MineTransferActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab's rows about my shops: 我的转让 and 我的店铺. */
public class MineShopsTest extends EntrustTestBase {

    /** Mine's 我的转让 lists my transfers; they are deleted; then 去转让 opens the form. */
    @Test
    public void manageMyTransfers() throws Exception {
        View mine = launch(true);
        // Posted after launch, because the request carries the token that login saved.
        post("api/addSublet", "manage_type", "餐饮", "province", "上海市", "city", "上海市", "district", "黄浦区",
                "address_detail", "南京东路1号", "expected_rent", "20000", "appellation", "林先生", "tel", "13800000000");
        post("api/addSublet", "manage_type", "零售", "province", "北京市", "city", "北京市", "district", "朝阳区",
                "address_detail", "建国路8号", "expected_rent", "15000", "appellation", "林先生", "tel", "13800000000");
        MineTransferActivity list = open(mine.findViewById(R.id.tvDelegation), MineTransferActivity.class);
        // The second posted transfer appearing shows that the list has loaded both.
        idleUntil(() -> screenText(list).contains("具体地址：北京市朝阳区建国路8号"));
        String text = screenText(list);
        assertTrue(text, text.contains("经营业态：餐饮") && text.contains("具体地址：上海市黄浦区南京东路1号") && text.contains("期望租金：15000元/月"));
        // The first 删除 in the view tree belongs to the 建国路8号 row, as the checks below show.
        click(view(list, "删除"));
        toast("删除成功");
        idleUntil(() -> !screenText(list).contains("建国路8号"));
        assertTrue(screenText(list).contains("南京东路1号"));
        // The backend's own list confirms the delete, not just the screen.
        assertFalse(post("api/subletList").contains("建国路8号"));
        // With none left, the page offers 去转让 when opened again.
        click(view(list, "删除"));
        idleUntil(() -> !screenText(list).contains("南京东路1号"));
        // Opened again, the empty list shows 去转让 in place of rows.
        MineTransferActivity empty = open(mine.findViewById(R.id.tvDelegation), MineTransferActivity.class);
        Intent add = started(view(empty, "去转让"));
        assertEquals(EntrustShopTransferActivity.class.getName(), add.getComponent().getClassName());
    }

    /** Mine's 我的店铺 lists the shops of my deals; a row opens the shop. */
    @Test
    public void myShops() throws Exception {
        RentShopActivity shops = open(launch(true).findViewById(R.id.tvMineShop), RentShopActivity.class);
        idleUntil(() -> screenText(shops).contains("张江地铁口小吃铺"));
        assertTrue(screenText(shops).contains("陆家嘴滨江临街餐饮铺"));
        // The trailing newline keeps a longer ID that starts with 1001 from matching.
        assertTrue(screenText(shops).contains("ID：1001\n"));
        Intent shop = started(view(shops, "张江地铁口小吃铺"));
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The shop row passes its id as a string extra.
        assertEquals("1004", shop.getStringExtra("id"));
    }
}
