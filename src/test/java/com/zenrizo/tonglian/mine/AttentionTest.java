/*
 * Robolectric tests of the follow list under Mine. Follows are created through the backend with
 * LookRecordTest.call, and then the two-tab attention screen is built. Its shop page and office
 * page are searched with LookRecordTest.row until the followed entries appear. A tap on a row is
 * checked through the intent of the screen it starts. A user with no follows is checked to be sent
 * back to the launcher's shops tab.
 */
package com.zenrizo.tonglian.mine;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.ui.mine.attention.MineAttentionActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zenrizo.tonglian.mine.LookRecordTest.call;
import static com.zenrizo.tonglian.mine.LookRecordTest.list;
import static com.zenrizo.tonglian.mine.LookRecordTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AttentionTest extends AppTestBase {

    @Test
    public void followedShopsAndOfficesAreListedAndOpenTheirDetails() throws Exception {
        login();
        // type=0 puts house 1003 in the shops page and type=1 puts 2001 in the offices page. Both
        // calls run before the screen is built, so its first load already includes them.
        call("api/addOrUpdateAttention", "house_id=1003&type=0");
        call("api/addOrUpdateAttention", "house_id=2001&type=1");
        MineAttentionActivity a = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        // Both pages use the same list id, so only the fragment index (0 for shops, 1 for offices)
        // tells them apart.
        RecyclerView shops = list(a, 0, R.id.rcy_attention_list), offices = list(a, 1, R.id.rcy_attention_list);
        // The lists load asynchronously, so the test waits until both rows exist instead of
        // asserting right after setup.
        idleUntil(() -> row(shops, R.id.tv_id, "1003") != null && row(offices, R.id.tv_id, "2001") != null);
        assertTrue(screenText(a).contains("张江科创城商场铺位"));
        row(shops, R.id.tv_id, "1003").findViewById(R.id.ll_project_layout).performClick();
        // The shop screen receives its id as a String extra, while the office screen receives an
        // int.
        assertEquals("1003", follow(a, ShopDetailsActivity.class).getIntent().getStringExtra("id"));
        row(offices, R.id.tv_id, "2001").findViewById(R.id.ll_project_layout).performClick();
        // getIntExtra falls back to 0 when the extra is absent, which would fail this comparison
        // with 2001.
        assertEquals(2001, follow(a, OfficeDetailsActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void withoutFollowsTheScreenLeadsToTheShopsTab() throws Exception {
        // This second account has no follows, so the list is hidden and the empty view with its
        // link is shown instead.
        login("13900000001", "123456");
        // The launcher is started first so that the empty view's link has a main screen whose tab
        // group it can switch.
        Activity main = Start.launchLauncher();
        MineAttentionActivity a = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        idleUntil(() -> list(a, 0, R.id.rcy_attention_list).getVisibility() != android.view.View.VISIBLE);
        a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvToAttention).performClick();
        idleUntil(() -> ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId() == R.id.rb_shop);
        // Switching the launcher tab also finishes the follow screen.
        assertTrue(a.isFinishing());
    }
}
