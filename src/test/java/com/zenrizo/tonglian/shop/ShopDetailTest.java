package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class ShopDetailTest extends AppTestBase {

    static Activity openShop(String id) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopDetailsActivity.startForHomeItem(host, id, "shop");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheShop() {
        login();
        Activity a = openShop("1001");
        idleUntil(() -> screenText(a).contains("陆家嘴滨江临街餐饮铺"));
        System.out.println("SCREEN\n" + screenText(a));
    }
}
