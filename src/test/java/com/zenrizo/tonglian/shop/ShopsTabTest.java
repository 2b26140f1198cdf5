/*
 * Tests the Shops tab pages and their filter popups. openShopsTab launches the app, waits for the
 * stored filter options, checks the shop radio button and returns the first ProjectChildFragment's
 * view. Each test then opens a popup, picks an entry by its text, and checks which IDs screenText
 * finds and which label the filter bar shows. screenText and collectText walk the view tree and
 * join visible TextView texts with newlines.
 */
package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.shop.ProjectChildFragment;
import com.zenrizo.tonglian.ui.shop.ShopsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Shops tab: street shops, malls and food courts with the filter popups. A tall screen shows every row. */
@Config(qualifiers = "w360dp-h4000dp")
public class ShopsTabTest extends AppTestBase {

    /** Opens the Shops tab from the launcher and returns the shown page (街铺 first). */
    static View openShopsTab() throws Exception {
        // Before the tab is checked, the launcher must have stored the project filter, since the
        // popups read their options from it.
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        Activity main = Start.launchLauncher();
        idleUntil(() -> UserInfoUtils.getProjectFilter(main) != null);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("ID：1001"));
        // The tab's fragment is found by the tag shop_fragment; child fragment 0 is the 街铺 page.
        Fragment shops = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("shop_fragment");
        assertTrue(shops instanceof ShopsFragment);
        Fragment page = shops.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ProjectChildFragment);
        return page.getView();
    }

    @Test
    public void browseByTypeTabAndCircle() throws Exception {
        View page = openShopsTab();
        String shown = screenText(page);
        // The 街铺 page shows 1004 but not the mall shop 1003 or 1021.
        assertTrue(shown, shown.contains("ID：1004") && !shown.contains("ID：1003") && !shown.contains("ID：1021"));
        // the 商场 tab lists the malls' shops
        View main = page.getRootView();
        clickText(main, "商场");
        // From the street page's fragment up to its parent ShopsFragment, child fragment 1 is the
        // 商场 page.
        Fragment malls = FragmentManager.findFragment(page).getParentFragment().getChildFragmentManager().getFragments().get(1);
        idleUntil(() -> screenText(malls.getView()).contains("ID：1007"));
        assertFalse(screenText(malls.getView()).contains("ID：1001"));
        // a business circle narrows the street shops and names the district tab
        page.findViewById(R.id.rly_district_layout).performClick();
        View popup = popup();
        clickText(popup, "浦东新区");
        // A district is picked first, then one of its circles. The list narrows and the bar shows
        // the circle name.
        clickText(popup, "陆家嘴");
        idleUntil(() -> !screenText(page).contains("ID：1004"));
        assertTrue(screenText(page).contains("ID：1001"));
        assertEquals("陆家嘴", ((TextView) page.findViewById(R.id.tv_district_search)).getText().toString());
    }

    @Test
    public void districtPlusRentNarrows() throws Exception {
        View page = openShopsTab();
        page.findViewById(R.id.rly_district_layout).performClick();
        View popup = popup();
        clickText(popup, "浦东新区");
        // 全部 under a district keeps the whole district, dropping 1006 but keeping 1001 and 1004.
        clickText(popup, "全部");
        idleUntil(() -> !screenText(page).contains("ID：1006"));
        assertTrue(screenText(page).contains("ID：1001") && screenText(page).contains("ID：1004"));
        assertEquals("浦东新区", ((TextView) page.findViewById(R.id.tv_district_search)).getText().toString());
        page.findViewById(R.id.rly_more_layout).performClick();
        View more = popup();
        clickText(more, "1-3万元");
        more.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> !screenText(page).contains("ID：1001"));
        String shown = screenText(page);
        assertTrue(shown, shown.contains("ID：1002") && !shown.contains("ID：1004"));
        // With one option picked in the more popup and saved, the label counts it as 更多(1).
        assertEquals("更多(1)", ((TextView) page.findViewById(R.id.tv_more_search)).getText().toString());
    }

    /** 附近 sends the stored position: shops within 10 km of it, the nearest first. */
    @Test
    public void nearbyListsClosestFirst() throws Exception {
        View page = openShopsTab();
        page.findViewById(R.id.rly_district_layout).performClick();
        clickText(popup(), "附近");
        idleUntil(() -> !screenText(page).contains("ID：1004"));
        String shown = screenText(page);
        // indexOf order checks the ranking nearest-first: 1009, then 1008, then 1001.
        assertTrue(shown, shown.indexOf("ID：1009") < shown.indexOf("ID：1008") && shown.indexOf("ID：1008") < shown.indexOf("ID：1001"));
        assertEquals("附近", ((TextView) page.findViewById(R.id.tv_district_search)).getText().toString());
    }

    @Test
    public void sortTypeAreaAndEmptyFooter() throws Exception {
        View page = openShopsTab();
        page.findViewById(R.id.rly_sort_layout).performClick();
        clickText(popup(), "租金从高到低");
        // The first ID occurrence equalling the 1006 occurrence means 1006 has become the top row.
        idleUntil(() -> screenText(page).indexOf("ID：1006") == screenText(page).indexOf("ID："));
        String shown = screenText(page);
        assertTrue(shown, shown.indexOf("ID：1009") < shown.indexOf("ID：1001") && shown.indexOf("ID：1002") < shown.indexOf("ID：1004"));
        assertEquals("租金从高到低", ((TextView) page.findViewById(R.id.tv_sort)).getText().toString());
        page.findViewById(R.id.rly_rent_layout).performClick();
        // The 30㎡ area choice drops 1001 and keeps 1004.
        clickText(popup(), "30㎡以下");
        idleUntil(() -> !screenText(page).contains("ID：1001"));
        assertTrue(screenText(page).contains("ID：1004"));
        assertEquals("30㎡以下", ((TextView) page.findViewById(R.id.tv_rent_search)).getText().toString());
        page.findViewById(R.id.rly_type_layout).performClick();
        clickText(popup(), "教育培训");
        // 教育培训 matches no shop, so the footer text shows and no ID line remains.
        idleUntil(() -> screenText(page).contains("暂无符合条件的商铺"));
        assertFalse(screenText(page).contains("ID："));
        assertEquals("教育培训", ((TextView) page.findViewById(R.id.tv_type_search)).getText().toString());
    }

    /** A city the server has not opened: no filter options, so each filter tab only tells so. */
    @Test
    public void filtersMissingShowToast() throws Exception {
        // commit writes synchronously, so the launch already reads 深圳市 as the city.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).edit().putString("city", "深圳市").commit();
        Activity main = Start.launchLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("暂无符合条件的商铺"));
        // The filter stays null, so a click on a filter tab only raises the failure toast.
        assertNull(UserInfoUtils.getProjectFilter(main));
        main.findViewById(R.id.rly_district_layout).performClick();
        assertEquals("获取筛选条件失败", toast());
        idleUntil(() -> true); // lets ButterKnife's click debounce reset before the next test
    }

    /**
     * Returns the visible TextView texts in depth-first order, each followed by a newline, so
     * tests can match a sequence such as "name\nrent\n".
     */
    static String screenText(View view) {
        StringBuilder builder = new StringBuilder();
        collectText(view, builder);
        return builder.toString();
    }

    static void collectText(View view, StringBuilder builder) {
        // A view that is not VISIBLE returns before recursing, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Every TextView subclass counts too, such as EditText and Button.
        if (view instanceof TextView) builder.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), builder);
    }

}
