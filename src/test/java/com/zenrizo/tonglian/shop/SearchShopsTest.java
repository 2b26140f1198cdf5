/*
 * Tests ProjectSearchActivity: keyword search under a chosen condition, recommended tags, the
 * filter on the results, and the history chips. History lives in the "shop_info" preferences under
 * search_key, so a second ProjectSearchActivity built without an intent reads what earlier
 * searches stored. One test enters from the Shops tab through ShopsTabTest.openShopsTab; the
 * others build the search screen directly.
 */
package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.shop.ProjectSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search of shops: conditions, history chips, recommended tags, filtered results. */
@Config(qualifiers = "w360dp-h4000dp")
public class SearchShopsTest extends AppTestBase {

    /**
     * Sets the keyword, then fires the IME search action on the EditText, the same path a keyboard
     * search key takes; no button is clicked.
     */
    static void search(Activity search, String keyword) {
        EditText edit = search.findViewById(R.id.edit_search_keyWords);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchByNameAndNumberFromShopsTab() throws Exception {
        View page = ShopsTabTest.openShopsTab();
        Activity main = (Activity) page.getContext();
        main.findViewById(R.id.imgBtn_home_search).performClick();
        ProjectSearchActivity search = Robolectric.buildActivity(ProjectSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // This hint belongs to the default condition, 商铺名称.
        assertEquals("请输入商铺名称", ((EditText) search.findViewById(R.id.edit_search_keyWords)).getHint().toString());
        search(search, "陆家嘴");
        idleUntil(() -> screenText(search).contains("ID：1001"));
        // A name search for 陆家嘴 must exclude 1004.
        assertFalse(screenText(search).contains("ID：1004"));
        // 商铺编号 finds one shop by its number, among the street shops the tab opened with
        search.findViewById(R.id.tv_search_condition).performClick();
        clickText(popup(), "商铺编号");
        // Under 商铺编号 the text 1004 is matched as a shop number, so 1001 drops out.
        search(search, "1004");
        idleUntil(() -> screenText(search).contains("ID：1004"));
        assertFalse(screenText(search).contains("ID：1001"));
        // the keyword is kept under its condition and shown when the screen opens again
        ProjectSearchActivity again = Robolectric.buildActivity(ProjectSearchActivity.class).setup().get();
        assertTrue(screenText(again).contains("陆家嘴"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_search_history).getVisibility());
    }

    @Test
    public void recommendedTagThenFilter() throws Exception {
        ProjectSearchActivity search = Robolectric.buildActivity(ProjectSearchActivity.class).setup().get();
        clickText(search.findViewById(R.id.flow_search_rec), "独家热盘");
        idleUntil(() -> screenText(search).contains("ID：1003"));
        String shown = screenText(search);
        // The 独家热盘 tag lists 1003 and 1006 but neither 1001 nor 1021.
        assertTrue(shown, shown.contains("ID：1006") && !shown.contains("ID：1001") && !shown.contains("ID：1021"));
        // the results screen fetched the filter options itself
        idleUntil(() -> UserInfoUtils.getProjectFilter(search) != null);
        search.findViewById(R.id.rly_type_layout).performClick();
        clickText(popup(), "零售");
        // After 零售, 1006 must disappear while 1002 stays.
        idleUntil(() -> !screenText(search).contains("ID：1006"));
        assertTrue(screenText(search).contains("ID：1002"));
    }

    /** A keyword search after a recommended tag is no longer narrowed by that tag. */
    @Test
    public void keywordSearchAfterTagDropsTheTag() throws Exception {
        ProjectSearchActivity search = Robolectric.buildActivity(ProjectSearchActivity.class).setup().get();
        clickText(search.findViewById(R.id.flow_search_rec), "独家热盘");
        idleUntil(() -> screenText(search).contains("ID：1003"));
        search(search, "陆家嘴");
        // Shop 1001 is not among the 独家热盘 results, so its appearance shows that the tag no longer
        // narrows the search.
        idleUntil(() -> screenText(search).contains("ID：1001"));
    }

    @Test
    public void historyRules() throws Exception {
        ProjectSearchActivity search = Robolectric.buildActivity(ProjectSearchActivity.class).setup().get();
        search(search, "");
        // An empty keyword is refused with a toast.
        assertEquals("请输入有效关键字", toast());
        for (int i = 1; i <= 12; i++) search(search, "铺" + i);
        // Worked trace: after 铺1 to 铺12 the newest-first list capped at 10 is 铺12 down to 铺3, so
        // 铺1 and 铺2 are gone. Searching 铺3 again leaves it last at index 9 instead of moving it to
        // the front.
        search(search, "铺3");
        idleUntil(() -> true);
        // at most 10 chips, the newest first; a repeated keyword keeps its place
        ProjectSearchActivity again = Robolectric.buildActivity(ProjectSearchActivity.class).setup().get();
        android.view.ViewGroup chips = again.findViewById(R.id.flow_search_history);
        assertEquals(10, chips.getChildCount());
        assertEquals("铺12", ((TextView) chips.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("铺3", ((TextView) chips.getChildAt(9).findViewById(R.id.tv_type_name)).getText().toString());
        // a chip searches its keyword; another condition has its own history
        clickText(chips, "铺5");
        // Clicking a chip copies its keyword into the search box.
        assertEquals("铺5", ((EditText) again.findViewById(R.id.edit_search_keyWords)).getText().toString());
        again.findViewById(R.id.tv_search_condition).performClick();
        clickText(popup(), "适合业态");
        // 适合业态 has no stored keywords, so the history row is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.rl_search_history).getVisibility());
        again.findViewById(R.id.tv_search_condition).performClick();
        clickText(popup(), "商铺名称");
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_search_history).getVisibility());
        // Deleting empties the history row and leaves the stored value as the JSON text "[]".
        again.findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> true);
        assertEquals(View.GONE, again.findViewById(R.id.rl_search_history).getVisibility());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("shop_info", 0).getString("search_key", "").equals("[]"));
    }
}
