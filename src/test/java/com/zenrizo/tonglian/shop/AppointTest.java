/*
 * Tests booking a viewing of shop 1001. openForm follows the shop's appointment button, and
 * pickTime accepts the time dialog's default. A complete form leads to the success screen and then
 * back to MainActivity, while missing or malformed fields are refused in a fixed order.
 */
package com.zenrizo.tonglian.shop;

import android.widget.EditText;
import android.widget.TextView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.shop.AppointSuccessActivity;
import com.zenrizo.tonglian.ui.shop.AppointmentActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.zenrizo.tonglian.shop.ShopDetailTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppointTest extends AppTestBase {

    static AppointmentActivity openForm() {
        ShopDetailsActivity shop = openShop("1001");
        tap(shop.findViewById(R.id.tvAppointLook));
        return follow(shop, AppointmentActivity.class);
    }

    static void pickTime(AppointmentActivity a) {
        tap(a.findViewById(R.id.tvSelectTime));
        // Confirming without moving the picker keeps its default date.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvFinish));
    }

    @Test
    public void bookingAViewingShowsSuccessThenBackToMain() {
        login();
        AppointmentActivity a = openForm();
        assertTrue(screenText(a).contains("陆家嘴滨江临街餐饮铺"));
        // The phone field is prefilled with the logged-in account's number.
        assertEquals("13800000000", ((EditText) a.findViewById(R.id.etInputPhone)).getText().toString());
        ((EditText) a.findViewById(R.id.etInputName)).setText("赵先生");
        pickTime(a);
        // The chosen time is shown as a yyyy-MM-dd date.
        assertTrue(((TextView) a.findViewById(R.id.tvSelectTime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        tap(a.findViewById(R.id.tvSure));
        idleUntil(a::isFinishing);
        AppointSuccessActivity done = follow(a, AppointSuccessActivity.class);
        assertTrue(screenText(done).contains("预约成功"));
        tap(done.findViewById(R.id.tvBack));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingNamePhoneOrTimeIsRefused() {
        login();
        AppointmentActivity a = openForm();
        // Checks run name, then phone, then time; each field is filled in turn so the next message
        // surfaces.
        tap(a.findViewById(R.id.tvSure));
        assertEquals("请输入联系人姓名", toast());
        ((EditText) a.findViewById(R.id.etInputName)).setText("赵先生");
        ((EditText) a.findViewById(R.id.etInputPhone)).setText("");
        tap(a.findViewById(R.id.tvSure));
        assertEquals(a.getString(R.string.login_phone_not_empty), toast());
        ((EditText) a.findViewById(R.id.etInputPhone)).setText("13800000000");
        tap(a.findViewById(R.id.tvSure));
        assertEquals("请选择看铺时间", toast());
        ((EditText) a.findViewById(R.id.etInputPhone)).setText("12345");
        pickTime(a);
        tap(a.findViewById(R.id.tvSure));
        idleUntil(() -> toast().equals("手机号格式不正确"));
        assertFalse(a.isFinishing());
    }
}
