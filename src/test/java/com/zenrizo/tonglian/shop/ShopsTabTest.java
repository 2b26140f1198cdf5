package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.shop.ProjectChildFragment;
import com.zenrizo.tonglian.ui.shop.ShopsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Shops tab: street shops, malls and food courts with the filter popups. */
public class ShopsTabTest extends AppTestBase {

    /** Opens the Shops tab from the launcher and returns the shown page (街铺 first). */
    static View openShopsTab() throws Exception {
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        Activity main = Start.launchLauncher();
        idleUntil(() -> UserInfoUtils.getProjectFilter(main) != null);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_shop);
        idleUntil(() -> screenText(main).contains("ID：1001"));
        Fragment shops = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("shop_fragment");
        assertTrue(shops instanceof ShopsFragment);
        Fragment page = shops.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ProjectChildFragment);
        return page.getView();
    }

    @Test
    public void browseStreetShopsByCircle() throws Exception {
        View page = openShopsTab();
        String shown = screenText(page);
        assertTrue(shown, shown.contains("ID：1004") && !shown.contains("ID：1003") && !shown.contains("ID：1021"));
        page.findViewById(R.id.rly_district_layout).performClick();
        View popup = popup();
        clickText(popup, "浦东新区");
        clickText(popup, "陆家嘴");
        idleUntil(() -> !screenText(page).contains("ID：1004"));
        assertTrue(screenText(page).contains("ID：1001"));
        assertEquals("陆家嘴", ((TextView) page.findViewById(R.id.tv_district_search)).getText().toString());
    }

    static String screenText(View view) {
        StringBuilder builder = new StringBuilder();
        collectText(view, builder);
        return builder.toString();
    }

    static void collectText(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) builder.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), builder);
    }

    static View popup() {
        idleUntil(() -> true);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(content);
        return content;
    }

    /** Clicks the shown text's nearest clickable view, as a finger on that text would. */
    static void clickText(View root, String text) {
        idleUntil(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idleUntil(() -> true);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
