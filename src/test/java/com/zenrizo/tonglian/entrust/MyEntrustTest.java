/*
 * Manages the user's find-shop entrust from the Mine tab. The entrust is set on the backend with
 * api/updateFindShop. MyEntrustActivity shows it with its matching shops, and a shop row opens
 * ShopDetailsActivity. Editing goes through a prefilled EntrustFindShopActivity, and cancelling
 * leads to a blank form, after which the Mine tile opens the form again. A second job shows that a
 * token the server rejects starts LoginActivity.
 */
package com.zenrizo.tonglian.entrust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.home.entrust_shop.EntrustFindShopActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.entrust_find.MyEntrustActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyEntrustTest extends EntrustTestBase {

    /** Mine's 我的委托 shows my entrust with the shops that match it; edit, a shop row, cancel. */
    @Test
    public void manageMyEntrust() throws Exception {
        View mine = launch(true);
        // Sets the entrust through the backend as the logged-in user; price_start 0 and price_end
        // 10000 are shown later as 0-10000元.
        post("api/updateFindShop", "site_id", "1", "city", "上海市", "disc", "静安区", "business_district_id", "104",
                "business_district_name", "南京西路", "industry_type", "零售", "want_industry", "饰品", "status", "0",
                "area_start", "0", "area_end", "100", "price_type", "0", "price_start", "0", "price_end", "10000");
        MyEntrustActivity entrust = open(mine.findViewById(R.id.tvEntrust), MyEntrustActivity.class);
        idleUntil(() -> screenText(entrust).contains("南京西路商场中岛"));
        String text = screenText(entrust);
        assertTrue(text, text.contains("区域：上海市-静安区-南京西路") && text.contains("具体业态：饰品") && text.contains("月租：0-10000元"));
        // A listing outside this entrust's match must not be shown.
        assertFalse(text.contains("南京西路品牌旗舰铺"));
        // The newline ends the ID, so a longer one starting with 1007 cannot match.
        assertTrue(text, text.contains("ID：1007\n"));
        // The empty-data text stays hidden while matches are listed.
        assertFalse(entrust.findViewById(R.id.tv_data_empty).isShown());
        Intent shop = started(view(entrust, "南京西路商场中岛"));
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1007", shop.getStringExtra("id"));

        // Edit: the form comes prefilled and publishing updates the same entrust.
        EntrustFindShopActivity form = open(view(entrust, "编辑"), EntrustFindShopActivity.class);
        // The prefilled field joins the district and the business district with no separator.
        assertEquals("静安区南京西路", ((EditText) form.findViewById(R.id.evSelectDistrict)).getText().toString());
        form.findViewById(R.id.rlManager).performClick();
        pick("服饰");
        ((EditText) form.findViewById(R.id.etIndustryDetail)).setText("珠宝");
        // Publishing an edit returns to the entrust list, now showing the new type.
        MyEntrustActivity edited = open(form.findViewById(R.id.tvPublish), MyEntrustActivity.class);
        idleUntil(() -> screenText(edited).contains("经营：服饰"));

        // Cancel: a blank form follows, and the row then finds no entrust.
        Intent blank = started(view(edited, "取消委托"));
        assertEquals(EntrustFindShopActivity.class.getName(), blank.getComponent().getClassName());
        // Without the ENTRUST extra, the form opens blank rather than as an edit.
        assertFalse(blank.hasExtra(MyEntrustActivity.ENTRUST));
        // With the entrust cancelled, the Mine tile starts the form; open checks the class.
        open(mine.findViewById(R.id.tvEntrust), EntrustFindShopActivity.class);
    }

    /** A token the server no longer knows (code "300") sends me to the login. */
    @Test
    public void staleLoginOpensLogin() throws Exception {
        login();
        // The saved token is replaced directly in preferences, and commit writes it before the
        // list is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("userToken", "stale").commit();
        Activity entrust = Robolectric.buildActivity(MyEntrustActivity.class).setup().get();
        // The rejected token makes the list start LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(entrust).getComponent().getClassName());
        // The list still shows its empty text behind the login.
        assertTrue(screenText(entrust).contains("暂无数据"));
    }
}
