/*
 * Publishes a find-shop entrust from the Home tab and checks the form's refusals. launch(false)
 * logs in and gives the Home fragment's view, open clicks a tile and builds the activity its
 * Intent names, and pick waits for the open popup and clicks the row showing a text. The first job
 * fills every choice and reads the published entrust on MyEntrustActivity. The second walks the
 * refusals in screen order, typing custom ranges into the area and rent popups.
 */
package com.zenrizo.tonglian.entrust;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.home.entrust_shop.EntrustFindShopActivity;
import com.zenrizo.tonglian.ui.mine.entrust_find.MyEntrustActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntrustFindShopTest extends EntrustTestBase {

    /** Home's 委托找铺 with no entrust yet opens the form; every choice made, it is published and shown. */
    @Test
    public void postEntrustFromHome() throws Exception {
        // With no entrust saved yet, the tile starts the form rather than the entrust list.
        EntrustFindShopActivity form = open(launch(false).findViewById(R.id.tvEntrust), EntrustFindShopActivity.class);
        form.findViewById(R.id.rlCity).performClick();
        pick("上海市");
        form.findViewById(R.id.rlDistrict).performClick();
        pick("浦东新区");
        // The district popup asks for a district and then a business district, so two picks are
        // made in the same popup.
        pick("陆家嘴");
        form.findViewById(R.id.rlManager).performClick();
        pick("餐饮");
        ((EditText) form.findViewById(R.id.etIndustryDetail)).setText("轻食");
        form.findViewById(R.id.rlArea).performClick();
        pick("60-100㎡");
        // The area and rent popups keep a choice only once 确定 is pressed.
        pick("确定");
        form.findViewById(R.id.rlRent).performClick();
        // The list later shows this choice as 30000元以上: 3万 is 3 × 10000.
        pick("3万元以上");
        pick("确定");
        MyEntrustActivity mine = open(form.findViewById(R.id.tvPublish), MyEntrustActivity.class);
        // The toast is checked after the list is built, since publishing shows it and starts the
        // list together.
        toast("成功发布");
        // The listing only appears once the list has loaded the shops that match the new entrust.
        idleUntil(() -> screenText(mine).contains("陆家嘴滨江临街餐饮铺"));
        String text = screenText(mine);
        assertTrue(text, text.contains("区域：上海市-浦东新区-陆家嘴") && text.contains("经营：餐饮")
                && text.contains("面积：60-100㎡") && text.contains("月租：30000元以上"));
    }

    /** Each missing choice is refused in screen order; the detail is at most 10 characters; rent may stay empty. */
    @Test
    public void missingChoicesRefusedRentOptional() throws Exception {
        // Only the login and the cached filter are needed here, so the returned view is not used.
        launch(false);
        EntrustFindShopActivity form = Robolectric.buildActivity(EntrustFindShopActivity.class).setup().get();
        View publish = form.findViewById(R.id.tvPublish);
        // Each refusal names the first empty choice in screen order, so the steps below fill them
        // top to bottom.
        refused(publish, "请选择开店城市");
        // The district row refuses to open before a city is chosen.
        refused(form.findViewById(R.id.rlDistrict), "请先选择开店城市");
        form.findViewById(R.id.rlCity).performClick();
        pick("北京市");
        refused(publish, "请选择开店区域");
        form.findViewById(R.id.rlDistrict).performClick();
        pick("海淀区");
        pick("五道口");
        refused(publish, "请选择计划经营");
        form.findViewById(R.id.rlManager).performClick();
        pick("餐饮");
        refused(publish, "请输入具体业态");
        EditText detail = form.findViewById(R.id.etIndustryDetail);
        // Eleven characters, one over the limit of 10.
        detail.setText("烧烤奶茶火锅麻辣烫小吃");
        refused(publish, "具体业态不得超过10个字！");
        detail.setText("烧烤");
        refused(publish, "请选择或填写面积要求");
        form.findViewById(R.id.rlArea).performClick();
        pick("确定");
        // Confirming with nothing picked or typed is refused, and the popup stays open for the
        // fields below.
        toast("请选择面积或者填写面积需求！");
        // The latest popup is the area popup, whose two range fields are typed into directly.
        View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) area.findViewById(R.id.etStartArea)).setText("50");
        ((EditText) area.findViewById(R.id.etEndArea)).setText("200");
        pick("确定");
        // a typed rent that is not a number is refused
        form.findViewById(R.id.rlRent).performClick();
        // The rent popup fills its list later, so the test waits for the list view before using
        // its fields.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcy_rent_list_view) != null);
        View rent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rent.findViewById(R.id.etStartArea)).setText("1万");
        ((EditText) rent.findViewById(R.id.etEndArea)).setText("2万");
        pick("确定");
        // The refused rent is left empty, and publishing then goes through without one.
        toast("请选择租金或者填写租金需求！");
        Activity mine = open(publish, MyEntrustActivity.class);
        idleUntil(() -> screenText(mine).contains("五道口学院路餐饮铺"));
        // A typed range is shown as start-end, so 50 and 200 give 50-200㎡.
        assertTrue(screenText(mine).contains("面积：50-200㎡"));
    }
}
