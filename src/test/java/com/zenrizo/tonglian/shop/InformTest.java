/*
 * Tests the shop report screen. Each test logs in, reaches InformActivity through openInform,
 * fills or leaves empty the etContent box and taps tvSure, then checks the toast and whether the
 * screen is finishing.
 */
package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.widget.EditText;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.shop.InformActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class InformTest extends AppTestBase {

    /**
     * A MainActivity is built only as the context for InformActivity.start; follow then turns that
     * start request into the report screen for the given id and type.
     */
    static InformActivity openInform(String id, String type) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        InformActivity.start(host, id, type);
        return follow(host, InformActivity.class);
    }

    @Test
    public void reportingAShopSaysSuccessAndCloses() {
        login();
        InformActivity a = openInform("1001", "1");
        ((EditText) a.findViewById(R.id.etContent)).setText("实际面积与描述不符");
        tap(a.findViewById(R.id.tvSure));
        idleUntil(a::isFinishing);
        assertEquals("举报成功", toast());
    }

    @Test
    public void emptyOrOverlongReportIsRefused() {
        login();
        InformActivity a = openInform("1001", "1");
        tap(a.findViewById(R.id.tvSure));
        assertEquals("请填写举报内容！", toast());
        ((EditText) a.findViewById(R.id.etContent)).setText(new String(new char[51]).replace('\0', '假'));
        tap(a.findViewById(R.id.tvSure));
        assertEquals("举报内容不超过50个字", toast());
        // Neither refusal may close the screen.
        assertFalse(a.isFinishing());
    }
}
