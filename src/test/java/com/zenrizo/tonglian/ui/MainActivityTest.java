/*
 * Tests MainActivity as reached through Start.launchLauncher: tab contents with and without login,
 * paging of Mine's recommended list, and tab switching driven by an RxBus event. Each test checks
 * the tab through the RadioGroup rg_tab and waits on screen text or view state rather than on
 * fixed delays.
 */
package com.zenrizo.tonglian.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.event.MainTabSetShopEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherShowsEachTabWithData() throws Exception {
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        login();
        Activity main = Start.launchLauncher();
        assertTrue(main instanceof MainActivity);
        // Home is ready once 陆家嘴 appears. Each later tab is ready once its own marker text shows:
        // an ID line, 评价, or the logged-in phone number.
        idleUntil(() -> screenText(main).contains("陆家嘴"));
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        tabs.check(R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("ID："));
        tabs.check(R.id.rb_message);
        idleUntil(() -> screenText(main).contains("评价"));
        tabs.check(R.id.rb_mine);
        idleUntil(() -> screenText(main).contains("13800000000"));
        // Mine's recommended shop shows the rent it has on Home
        RecyclerView recommend = main.findViewById(R.id.recyclerView);
        // The scroll repeats inside the condition because row 1 may not exist on the first check.
        // Here the rent reads 26000元/月, unlike 26000.0元/月 on the details screen.
        idleUntil(() -> {
            recommend.scrollToPosition(1);
            return screenText(main).contains("世纪大道写字楼底商\n26000元/月\n");
        });
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void mineRecommendedShopsStopLoadingAfterTheLastPage() throws Exception {
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        login();
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        RecyclerView recommend = main.findViewById(R.id.recyclerView);
        // The ten featured shops fill the first page exactly, so the next page comes back empty
        idleUntil(() -> recommend.getAdapter().getItemCount() == 12);
        // The list scrolls 1000 px per check until the loading row is attached and shown.
        idleUntil(() -> {
            recommend.scrollBy(0, 1000);
            View loading = recommend.findViewById(R.id.rly_loading);
            return loading != null && loading.isShown();
        });
        // 400 ms of looper time lets the delayed next-page request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The empty page hides the loading row, so it must not stay visible.
        idleUntil(() -> !recommend.findViewById(R.id.rly_loading).isShown());
    }

    @Test
    public void loggedOutMineShowsLoginPrompt() throws Exception {
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        idleUntil(() -> screenText(main).contains("请登录/注册"));
    }

    @Test
    public void shopEventSwitchesToShopsTab() throws Exception {
        Activity main = Start.launchLauncher();
        // Posting the event alone switches the checked tab to shop. The last selected tag is also
        // stored in SPUtils as TAG_SHOP.
        RxBus.getInstance().post(new MainTabSetShopEvent("shop_fragment"));
        idleUntil(() -> ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId() == R.id.rb_shop);
        assertEquals(MainActivity.TAG_SHOP, com.zenrizo.tonglian.common.utils.SPUtils.getLastSelectTag());
    }
}
