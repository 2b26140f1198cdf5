/*
 * Checks the member push screen reached from the Mine tab. A logged-in VIP sees a pushed lead,
 * calls it, gets a last-contact line after returning to the screen, and opens the lead's shop
 * without its bottom action bar. Without a user, the member row leads to login instead.
 */
package com.zenrizo.tonglian.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.member_push.MemberPushActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.zenrizo.tonglian.setting.SettingTest.mine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberPushTest extends AppTestBase {

    @Test
    public void vipSeesPushedLeadsCallsOneAndOpensItsShopReadOnly() throws Exception {
        login();
        Activity main = mine("13800000000");
        main.findViewById(R.id.rlMemberService).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberPushActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MemberPushActivity> c = Robolectric.buildActivity(MemberPushActivity.class, open).setup();
        MemberPushActivity a = c.get();
        // The lead's name and phone, then its id, appear on consecutive lines once the list has
        // loaded.
        idleUntil(() -> screenText(a).contains("赵女士，13911112222\n3001"));
        assertTrue(screenText(a).contains("推送时间：2024-06-06 09:00:00"));
        assertTrue(screenText(a), screenText(a).contains("40-60㎡\n"));
        // Before any call there is no last-contact line, and the list is not showing its empty
        // state.
        assertFalse(screenText(a).contains("上次联系") || screenText(a).contains("暂无数据"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View first = ((RecyclerView) a.findViewById(R.id.rvLookRecord)).getChildAt(0);
        first.findViewById(R.id.ivCall).performClick();
        // The call intent is queued only after the main looper runs, hence the peek loop.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13911112222", call.getDataString());
        // The last-contact line is awaited only after a pause and resume, which stand in for
        // returning from the call.
        c.pause().resume();
        idleUntil(() -> screenText(a).contains("上次联系："));

        ((RecyclerView) a.findViewById(R.id.rvLookRecord)).getChildAt(0).findViewById(R.id.rlShop).performClick();
        ShopDetailsActivity shop = follow(a, ShopDetailsActivity.class);
        idleUntil(() -> screenText(shop).contains("世纪大道写字楼底商"));
        // Opened from a push, the shop page hides its bottom bar.
        assertEquals(View.GONE, shop.findViewById(R.id.rl_buttom_click).getVisibility());
    }

    @Test
    public void memberRowAsksToLogInWithoutAUser() throws Exception {
        // Logged out, the Mine tab shows the login prompt, and that is the text mine waits for.
        Activity main = mine("请登录/注册");
        main.findViewById(R.id.tvVipMember).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
