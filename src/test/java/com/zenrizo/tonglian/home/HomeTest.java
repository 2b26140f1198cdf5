/*
 * Drives the Home tab end to end under Robolectric, mostly starting from the launcher and at times
 * building one screen directly. Each test waits for content from the backend at server.url(),
 * clicks views, and checks labels, started intents, stored preferences or counters read back over
 * HTTP. The static helpers find fragments by tag, find RecyclerView rows by the text in their
 * subtree, read labels, take the next started activity and fetch raw responses. The first-run flag
 * is written before each launch, and only the tests that pass true wait for the city dialog.
 */
package com.zenrizo.tonglian.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.home.PromotionListActivity;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.home.dialog.BannerPopFragmentDialog;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.MineWebViewActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's jobs from the launcher: city, featured shops, banners, market figures, promotions, web pages. */
@Config(qualifiers = "w400dp-h1600dp")
public class HomeTest extends AppTestBase {

    /**
     * The Robolectric application, used as the Context for UserInfoUtils and SharedPreferences in
     * these tests.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The flag is stored before the launcher starts, so the home screen sees the chosen value when
     * it is created.
     */
    static Activity launch(boolean firstRun) throws Exception {
        UserInfoUtils.setIsFirstInHome(app(), firstRun);
        return Start.launchLauncher();
    }

    /**
     * Searches the activity's support FragmentManager by tag and returns null until a fragment
     * with that tag is added. For that reason callers wait on a null check before they use the
     * result. A main that is not a FragmentActivity fails the cast.
     */
    static Fragment fragment(Activity main, String tag) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Scrolls a RecyclerView down to the row that shows this text and clicks it. */
    static void clickRow(RecyclerView list, String text) {
        // The condition scrolls 200 px each time the row is not among the laid-out children, so a
        // row off screen is brought in step by step. Once the row is found it scrolls 0, so the
        // row stays where it was matched.
        idleUntil(() -> {
            list.scrollBy(0, row(list, text) == null ? 200 : 0);
            return row(list, text) != null;
        });
        // The row is looked up again because the view matched inside the condition is not kept.
        // The click goes to the row's root view, so only a listener on that root fires.
        row(list, text).performClick();
    }

    /**
     * Only children that are attached right now are searched, so rows scrolled out of view are not
     * found. The match is a substring test, so the first laid-out row whose text contains the
     * string wins. Returns null when none does.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            collectAll(list.getChildAt(i), b);
            if (b.indexOf(text) >= 0) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Walks the subtree depth-first and appends every TextView's text. The newline after each text
     * stops a search string from matching across two neighbouring views.
     */
    static void collectAll(View view, StringBuilder b) {
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectAll(((ViewGroup) view).getChildAt(i), b);
    }

    /**
     * The id must name a TextView in a's hierarchy; otherwise the cast or getText() throws.
     */
    static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call takes one
     * start. A second call for the same click returns null.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * path is appended to server.url() as it is. The \A delimiter matches only at the start of
     * input, so next() returns the whole body, and an empty body makes next() throw
     * NoSuchElementException.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void firstRunPicksCityInDialog() throws Exception {
        // Choosing a city in the first-run dialog must set the label, store the city, clear the
        // first-run flag and seed both filter preferences.
        Activity main = launch(true);
        idleUntil(() -> fragment(main, "redPacketDialog") != null && fragment(main, "redPacketDialog").getView() != null);
        RecyclerView cities = fragment(main, "redPacketDialog").getView().findViewById(R.id.recyclerView);
        clickRow(cities, "北京市");
        // A shop of the chosen city appearing shows that the list was reloaded for it.
        idleUntil(() -> screenText(main).contains("三里屯潮流街铺"));
        assertEquals("北京市", label(main, R.id.tvCitySelect));
        assertEquals("北京市", UserInfoUtils.getLocationCity(app()));
        assertFalse(UserInfoUtils.isFirstInHome(app()));
        // The two filter preferences are checked by waiting rather than by asserting at once. Each
        // must end up containing "朝阳区", a district of the chosen city.
        idleUntil(() -> app().getSharedPreferences("project_filter_info", 0).getString("project_filter", "").contains("朝阳区"));
        idleUntil(() -> app().getSharedPreferences("office_filter_info", 0).getString("office_filter", "").contains("朝阳区"));
    }

    @Test
    public void cityDropDownReloadsHomeAndShopsTab() throws Exception {
        Activity main = launch(false);
        idleUntil(() -> screenText(main).contains("陆家嘴滨江临街餐饮铺"));
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        // The shops tab is loaded once with the old city here, so the check at the end shows that
        // the shops tab reloads too.
        tabs.check(R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("ID："));
        tabs.check(R.id.rb_home);
        main.findViewById(R.id.tvCitySelect).performClick();
        // The drop-down is a PopupWindow, found through the application shadow's most recent
        // popup, not through the view tree.
        idleUntil(() -> shadowOf((android.app.Application) app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        clickRow(popup.getContentView().findViewById(R.id.rcy_pop), "杭州市");
        idleUntil(() -> screenText(main).contains("黄龙体育中心临街铺"));
        // Picking a row must also close the popup.
        assertFalse(popup.isShowing());
        assertEquals("杭州市", label(main, R.id.tvCitySelect));
        // The old city's shop is gone, so the list was replaced and not appended to.
        assertFalse(screenText(main).contains("陆家嘴滨江临街餐饮铺"));
        tabs.check(R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("文三路数码街铺面"));
    }

    @Test
    public void firstRunPickOfStoredCityStillLoadsList() throws Exception {
        // Picks the city whose shops a normal launch already shows, so the list must load even
        // when the city does not change.
        Activity main = launch(true);
        idleUntil(() -> fragment(main, "redPacketDialog") != null && fragment(main, "redPacketDialog").getView() != null);
        clickRow(fragment(main, "redPacketDialog").getView().findViewById(R.id.recyclerView), "上海市");
        idleUntil(() -> screenText(main).contains("陆家嘴滨江临街餐饮铺"));
        assertFalse(UserInfoUtils.isFirstInHome(app()));
    }

    @Test
    public void browsesFeaturedShops() throws Exception {
        Activity main = launch(false);
        idleUntil(() -> screenText(main).contains("陆家嘴滨江临街餐饮铺"));
        // The new-shops tab label carries its count, here 3.
        assertEquals("今日新盘3", label(main, R.id.cb_new_shop));
        RecyclerView list = main.findViewById(R.id.rcy_home_list);
        // Jumping to the last adapter position brings the footer into view. With every row already
        // loaded, the footer shows the end-of-list text and hides the loading row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> main.findViewById(R.id.rly_empty) != null);
        assertTrue(main.findViewById(R.id.rly_empty).isShown());
        assertEquals("已经到底了", ((TextView) main.findViewById(R.id.rv_with_footer_empty_title)).getText().toString());
        assertFalse(main.findViewById(R.id.rly_loading).isShown());
        list.scrollToPosition(0);
        // After scrolling back to the top, the header view is fetched again once it is laid out,
        // since its earlier instance may be recycled.
        idleUntil(() -> main.findViewById(R.id.cb_hot_shop) != null);
        main.findViewById(R.id.cb_hot_shop).performClick();
        // Switching to hot shops changes that tab's label to the count 4.
        idleUntil(() -> label(main, R.id.cb_hot_shop).equals("独家热盘4"));
        // Pull to refresh replaces the list rather than adding to it.
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) fragment(main, MainActivity.TAG_HOME)).onRefresh();
        // One second of main-looper time lets the delayed refresh work run before the label is
        // checked again. If it still reads 4, the count was not doubled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> label(main, R.id.cb_hot_shop).equals("独家热盘4"));

        // Clicking a shop without a logged-in user starts LoginActivity instead of the details
        // screen.
        clickRow(list, "静安寺街角咖啡铺");
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        login();
        clickRow(list, "静安寺街角咖啡铺");
        Intent details = next(main);
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        // After login the same row opens ShopDetailsActivity with that shop's id passed as a
        // string extra.
        assertEquals("1008", details.getStringExtra("id"));
    }

    @Test
    public void failedLoadShowsRetryThatReloads() throws Exception {
        // A closed loopback port: every request of the tab fails.
        System.setProperty("tonglian.api", "http://127.0.0.1:1/");
        // main is assigned once inside try, so the lambdas below can still use it, and the finally
        // block runs even when the wait fails.
        Activity main;
        try {
            main = launch(false);
            idleUntil(() -> main.findViewById(R.id.ll_load_fail).isShown());
        } finally {
            // The API address is restored and the services are reset before the retry, and also
            // when the wait fails, so later requests reach the real backend again.
            System.setProperty("tonglian.api", server.url());
            resetServices();
        }
        // Retry must reload the tab: the shop appears and the failure layout is hidden.
        main.findViewById(R.id.btn_retry).performClick();
        idleUntil(() -> screenText(main).contains("陆家嘴滨江临街餐饮铺"));
        assertFalse(main.findViewById(R.id.ll_load_fail).isShown());
    }

    @Test
    public void bannersNoticesAndPartnersOpenTheirPages() throws Exception {
        Activity main = launch(false);
        // The notice dialog lives in the home fragment's child FragmentManager, not in the
        // activity's.
        idleUntil(() -> fragment(main, MainActivity.TAG_HOME).getChildFragmentManager().findFragmentByTag("pop_dialog") != null);
        BannerPopFragmentDialog notice = (BannerPopFragmentDialog) fragment(main, MainActivity.TAG_HOME).getChildFragmentManager().findFragmentByTag("pop_dialog");
        idleUntil(() -> notice.getView() != null && notice.getView().findViewById(R.id.banner_image) != null);
        notice.getView().findViewById(R.id.banner_image).performClick();
        Intent page = next(main);
        assertEquals("type_house_banner", page.getStringExtra("type"));
        // The page URL carries the notice id twice, together with userId=0.
        assertEquals("https://m.example.com/notice?id=4&userId=0&new_id=4", page.getStringExtra("url"));
        notice.dismiss();

        // The slide: its page opens with the banner id, and the page counts the click.
        View banner = main.findViewById(R.id.banner_home);
        // The banner's first child is a ViewPager. The wait lasts until it has at least one page
        // to click.
        idleUntil(() -> ((androidx.viewpager.widget.ViewPager) ((ViewGroup) banner).getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        page = next(main);
        assertEquals("夏季旺铺招租季", page.getStringExtra("title"));
        assertEquals("https://m.example.com/activity?id=1&userId=0&new_id=1", page.getStringExtra("url"));
        // Building WebViewActivity from the captured intent checks that the page loads exactly
        // that URL and shows the banner title.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("夏季旺铺招租季", label(web, R.id.tvTitle));
        // The counter is read from the backend's own endpoint and is waited for, because the hit
        // is not counted at the moment of the click.
        idleUntil(() -> get("api/moduleImgHits?id=1").contains("\"data\":2"));

        RecyclerView partners = main.findViewById(R.id.rcy_auto_poll_list);
        idleUntil(() -> partners.getChildCount() > 0);
        partners.getChildAt(0).findViewById(R.id.ivBrand).performClick();
        page = next(main);
        assertEquals("type_header_banner", page.getStringExtra("type"));
        // The URL's last parameter must equal the id extra, so the two stay in step.
        assertTrue(page.getStringExtra("url").endsWith("&userId=0&new_id=" + page.getStringExtra("id")));

        main.findViewById(R.id.ivNotice).performClick();
        // Tapping the notice icon adds a new pop_dialog instance. The check is reference
        // inequality with the dismissed one.
        idleUntil(() -> fragment(main, MainActivity.TAG_HOME).getChildFragmentManager().findFragmentByTag("pop_dialog") != notice);
    }

    @Test
    public void marketFiguresAndDealCases() throws Exception {
        Activity main = launch(false);
        // The expected figures come from the backend instead of being fixed in the test. Each
        // replaceAll keeps only the quoted digits of its field, and leaves the body unchanged if
        // the pattern does not match.
        String market = get("api/averagePriceAndTurnover");
        String price = market.replaceAll(".*\"averagePrice\":\"(\\d+)\".*", "$1");
        String turnover = market.replaceAll(".*\"turnover\":\"(\\d+)\".*", "$1");
        idleUntil(() -> label(main, R.id.tvPrice).equals(price) && label(main, R.id.tvVolume).equals(turnover));
        assertEquals("陆家嘴餐饮铺三天成交", label(main, R.id.tv_describe1));
        assertEquals("三里屯潮流店铺签约记", label(main, R.id.tv_describe2));
        main.findViewById(R.id.rl_case2).performClick();
        Intent page = next(main);
        // The second deal case opens its video page by URL.
        assertTrue(page.getStringExtra("url").endsWith("video_play?id=42&from=mobil"));
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The video page hides the web screen's title bar.
        assertFalse(web.findViewById(R.id.rlTitle).isShown());
    }

    @Test
    public void streetTileOpensShopsTab() throws Exception {
        Activity main = launch(false);
        idleUntil(() -> main.findViewById(R.id.tvStreet) != null);
        main.findViewById(R.id.tvStreet).performClick();
        // The street tile switches the bottom RadioGroup to the shops tab. "ID：" in the rows shows
        // that the tab then loaded.
        idleUntil(() -> ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId() == R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("ID："));
    }

    @Test
    public void promotionTileOpensListAndPage() throws Exception {
        Activity main = launch(false);
        idleUntil(() -> main.findViewById(R.id.tvJoinIn) != null);
        main.findViewById(R.id.tvJoinIn).performClick();
        Intent intent = next(main);
        // The join-in tile passes promotion type 1 as an int extra. The default -1 would show that
        // the extra is missing.
        assertEquals(1, intent.getIntExtra("type", -1));
        Activity list = Robolectric.buildActivity(PromotionListActivity.class, intent).setup().get();
        assertEquals("加盟服务", label(list, R.id.tvTitle));
        RecyclerView rows = list.findViewById(R.id.rcvList);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Clicking the image of the first row opens a web page of type "promotion", whose URL
        // carries the promotion id twice with userId=0.
        rows.getChildAt(0).findViewById(R.id.img_type).performClick();
        Intent page = next(list);
        assertEquals("promotion", page.getStringExtra("type"));
        assertEquals("https://m.example.com/promo?id=33&userId=0&new_id=33", page.getStringExtra("url"));
        idleUntil(() -> get("api/clickPromotionNum?id=33").contains("\"data\":2"));
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("品牌加盟政策汇总", label(web, R.id.tvTitle));
        // Unlike the video page, a promotion page keeps its title bar.
        assertTrue(web.findViewById(R.id.rlTitle).isShown());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void promotionListPagesUntilShortPage() throws Exception {
        Intent intent = new Intent(app(), PromotionListActivity.class).putExtra("type", 0);
        Activity list = Robolectric.buildActivity(PromotionListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcvList);
        idleUntil(() -> rows.getAdapter().getItemCount() == 11);
        // Scrolling far past the end shows the loading footer. Then 400 ms of looper time lets the
        // delayed page load run, which raises the count from 11 to 12.
        rows.scrollBy(0, 100000);
        idleUntil(() -> list.findViewById(R.id.rly_loading) != null && list.findViewById(R.id.rly_loading).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        // Scrolling on makes the list ask again. Once the end footer shows and another 400 ms has
        // passed, the count is still 12, so no page follows a short one.
        idleUntil(() -> {
            rows.scrollBy(0, 1000);
            return list.findViewById(R.id.rly_empty) != null && list.findViewById(R.id.rly_empty).isShown();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    static void js(Object bridge, String method, String... args) throws Exception {
        // Finds a public method with one String parameter when arguments are given and none
        // otherwise, so at most one argument fits. The cast to Object[] passes args as the varargs
        // array itself, and setAccessible permits a non-public bridge class.
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, args.length == 0 ? new Class[0] : new Class[]{String.class});
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void webPagesBridgeAndProgress() throws Exception {
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("type", "type_vertify")
                .putExtra("title", "验证").putExtra("url", server.url() + "captcha.html");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The verify-type page hides the title bar.
        assertFalse(web.findViewById(R.id.rlTitle).isShown());
        android.webkit.WebView view = web.findViewById(R.id.webView);
        // The bridge object is the one the page registered under the name "android".
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // An empty answer shows the custom toast view with "请输入内容!" and keeps the screen open. A
        // non-empty one finishes it and returns the text as the "content" extra.
        js(bridge, "onSureClick", "");
        assertEquals("请输入内容!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        js(bridge, "onSureClick", "1234");
        assertTrue(web.isFinishing());
        assertEquals("1234", shadowOf(web).getResultIntent().getStringExtra("content"));

        Activity mine = Robolectric.buildActivity(MineWebViewActivity.class,
                new Intent(app(), MineWebViewActivity.class).putExtra("url", "https://m.example.com/rule?x=1")).setup().get();
        android.webkit.WebView mineView = mine.findViewById(R.id.webView);
        assertEquals("https://m.example.com/rule?x=1", shadowOf(mineView).getLastLoadedUrl());
        View progress = mine.findViewById(R.id.my_progressBar);
        // After progress 90 is reported and 2.5 s of delayed main-looper work has run, the
        // progress bar must be GONE.
        shadowOf(mineView).getWebChromeClient().onProgressChanged(mineView, 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, progress.getVisibility());
        Object mineBridge = shadowOf(mineView).getJavascriptInterface("android");
        js(mineBridge, "onBackPressed");
        // The finish from onBackPressed only takes effect once the main looper has run, so the
        // test idles before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isFinishing());
    }
}
