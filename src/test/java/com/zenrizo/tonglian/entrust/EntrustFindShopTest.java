package com.zenrizo.tonglian.entrust;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.home.entrust_shop.EntrustFindShopActivity;
import com.zenrizo.tonglian.ui.mine.entrust_find.MyEntrustActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntrustFindShopTest extends AppTestBase {

    /** Home's 委托找铺 with no entrust yet opens the form; a full form is published and shown. */
    @Test
    public void postEntrustFromHome() throws Exception {
        Activity form = openFromHome();
        form.findViewById(R.id.rlCity).performClick();
        pick("上海市");
        form.findViewById(R.id.rlDistrict).performClick();
        pick("浦东新区");
        pick("陆家嘴");
        form.findViewById(R.id.rlManager).performClick();
        pick("餐饮");
        ((EditText) form.findViewById(R.id.etIndustryDetail)).setText("火锅");
        form.findViewById(R.id.rlArea).performClick();
        pick("100-300㎡");
        pick("确定");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("FORM>>" + screenText(form));
        form.findViewById(R.id.tvPublish).performClick();
        for (int i = 0; i < 30; i++) { idleUntil(() -> true); Thread.sleep(50); }
        System.out.println("TOAST>>" + toast());
        Intent next = next(form);
        assertEquals(MyEntrustActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("成功发布", toast());
        Activity mine = Robolectric.buildActivity(MyEntrustActivity.class, next).setup().get();
        idleUntil(() -> screenText(mine).contains("区域：上海市-浦东新区-陆家嘴"));
        assertTrue(screenText(mine).contains("面积：100-300㎡"));
    }

    static Activity openFromHome() throws Exception {
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        login();
        Activity main = Start.launchLauncher();
        idleUntil(() -> !StringUtils.isEmpty(UserInfoUtils.getProjectFilter(main)));
        main.findViewById(R.id.tvEntrust).performClick();
        Intent intent = next(main);
        assertEquals(EntrustFindShopActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EntrustFindShopActivity.class, intent).setup().get();
    }

    static Intent next(Activity activity) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Clicks the row of the open popup that shows this text. */
    static void pick(String text) {
        View[] found = new View[1];
        idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && (found[0] = find(popup.getContentView(), text)) != null;
        });
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }
}
