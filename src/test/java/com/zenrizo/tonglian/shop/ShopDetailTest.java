/*
 * Tests ShopDetailsActivity for shops 1001, 1002 and the unknown 9999. Most tests log in and open
 * a shop through openShop, which waits until the title has text. They then tap a view and check
 * the resulting toast, the started activity or service, or the list state. idleFor advances the
 * main looper clock for work that is posted with a delay, such as list paging.
 */
package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.service.DownLoadFileService;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.attention.MineAttentionActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.ProjectLookRecordsActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailImageScanActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.zenrizo.tonglian.ui.shop.InformActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailTest extends AppTestBase {

    /** Opens a shop's details from the launcher, as its shop rows do. */
    static ShopDetailsActivity openShop(String id) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopDetailsActivity.startForHomeItem(host, id, "");
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> ((TextView) a.findViewById(R.id.tv_project_title)).length() > 0);
        return a;
    }

    /**
     * Advances the paused main looper's clock by ms milliseconds and runs every task due in that
     * span.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void detailsShowTheShopAgentsViewingsAndPagedNearbyShops() {
        login();
        ShopDetailsActivity a = openShop("1001");
        idleUntil(() -> screenText(a).contains("王磊"));
        String s = screenText(a);
        // The loop passes each expected string as the failure message, so a miss names the missing
        // text.
        for (String t : new String[]{"陆家嘴滨江临街餐饮铺", "42000", "租金(元/月)", "上海市浦东新区银城中路88号", "押二付三", "周边配套：", "最近带看", "40KW", "评分：9.0/3人评价"})
            assertTrue(t, s.contains(t));
        RecyclerView list = a.findViewById(R.id.rcy_home_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(1);
        // Scrolling to row 1 and idling 100 ms lets the first nearby-shop row lay out before its
        // text is read.
        idleFor(100);
        // the nearest shop, with the rent it has on Home, its distance in metres and its plain id
        String nearby = screenText(a);
        // (?s) lets . span the newlines that screenText puts after each TextView. \d+ accepts any
        // whole distance in metres, followed by the plain id 1002.
        assertTrue(nearby, nearby.contains("世纪大道写字楼底商\n26000.0元/月\n") && nearby.matches("(?s).*\n相距\\d+m\nID：1002\n.*"));
        clickText(list, "世纪大道写字楼底商");
        // Tapping a nearby row starts a screen whose id extra is that shop's id.
        assertEquals("1002", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // A scroll far past the end triggers paging. Idling 400 ms lets the next page arrive,
        // after which the empty view shows and the count is still 12, so no rows were added.
        list.scrollBy(0, 100000);
        idleFor(400);
        idleUntil(() -> a.findViewById(R.id.rly_empty).getVisibility() == View.VISIBLE);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** A shop whose details did not load: 咨询 and 关注 do nothing. */
    @Test
    public void consultAndFollowWaitForTheDetails() {
        login();
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shop 9999 is opened without waiting for a title, because its details never load.
        ShopDetailsActivity.startForHomeItem(host, "9999", "");
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        tap(a.findViewById(R.id.tvConsulte));
        tap(a.findViewById(R.id.ivAttention));
        // Neither tap may start any screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void imagesVideosAndViewingsOpenTheirScreens() {
        login();
        ShopDetailsActivity a = openShop("1001");
        RecyclerView top = a.findViewById(R.id.rcTopGridView);
        idleUntil(() -> top.getChildCount() > 0);
        tap(top.getChildAt(0).findViewById(R.id.ivBannerImage));
        ShopDetailImageScanActivity scan = follow(a, ShopDetailImageScanActivity.class);
        // The banner gallery opens at 1 of 2 images and shows the agent 王磊.
        assertTrue(screenText(scan).contains("1/2") && screenText(scan).contains("王磊"));
        RecyclerView plans = a.findViewById(R.id.rcy_house_pic_list);
        tap(plans.getChildAt(0).findViewById(R.id.img_type));
        ImageScanActivity images = follow(a, ImageScanActivity.class);
        assertTrue(screenText(images).contains("1/1"));
        tap(a.findViewById(R.id.rlLookRecords));
        ProjectLookRecordsActivity records = follow(a, ProjectLookRecordsActivity.class);
        idleUntil(() -> screenText(records).contains("刘女士"));
    }

    @Test
    public void attachmentDownloadsOrIsReportedMissing() throws Exception {
        login();
        ShopDetailsActivity a = openShop("1001");
        tap(a.findViewById(R.id.ll_download));
        // The tap only records the service start; here the IntentService is built from that intent
        // and one command is run, with flags 0 and start id 1.
        Robolectric.buildIntentService(DownLoadFileService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        // String.valueOf guards against null while no toast has shown yet. The toast text after
        // the prefix is the saved file's path.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存至"));
        File file = new File(ShadowToast.getTextOfLatestToast().substring("文件已保存至".length()));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("陆家嘴滨江临街餐饮铺"));
        ShopDetailsActivity b = openShop("1002");
        tap(b.findViewById(R.id.ll_download));
        // Shop 1002 has no attachment, so the same tap only toasts.
        assertEquals("目前没有附件可下载", toast());
    }

    @Test
    public void followTogglesAndShowsInTheFollowList() {
        login();
        ShopDetailsActivity a = openShop("1002");
        TextView follow = a.findViewById(R.id.ivAttention);
        tap(follow);
        idleUntil(() -> follow.getText().toString().equals("已关注"));
        MineAttentionActivity mine = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        idleUntil(() -> screenText(mine).contains("世纪大道写字楼底商"));
        // A freshly opened details screen for 1002 also reads 已关注, so the follow state outlives
        // the screen that set it.
        assertEquals("已关注", ((TextView) openShop("1002").findViewById(R.id.ivAttention)).getText().toString());
        tap(follow);
        idleUntil(() -> follow.getText().toString().equals("关注"));
        // Tapping the same view again unfollows, and a new screen then reads 关注.
        assertEquals("关注", ((TextView) openShop("1002").findViewById(R.id.ivAttention)).getText().toString());
    }

    @Test
    public void withoutLoginFollowAndConsultOpenLogin() {
        ShopDetailsActivity a = openShop("1001");
        tap(a.findViewById(R.id.ivAttention));
        // Without login, both 关注 and 咨询 start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.tvConsulte));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The follow label does not change when login is required.
        assertEquals("关注", ((TextView) a.findViewById(R.id.ivAttention)).getText().toString());
    }

    @Test
    public void shareWithoutWeChatSaysSoAndReportOpensInform() {
        login();
        ShopDetailsActivity a = openShop("1001");
        tap(a.findViewById(R.id.rly_share));
        tap(sheet(a, R.id.ll_share_weiChat));
        assertEquals("您还没有安装微信", toast());
        // The second share sheet is opened only after the dialog tagged shareDialog is gone.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("shareDialog") == null);
        tap(a.findViewById(R.id.rly_share));
        tap(sheet(a, R.id.ll_inform));
        InformActivity inform = follow(a, InformActivity.class);
        // The report screen receives the shop's id as its id extra.
        assertEquals("1001", inform.getIntent().getStringExtra("id"));
        assertTrue(screenText(inform).contains("举报房源"));
    }
}
