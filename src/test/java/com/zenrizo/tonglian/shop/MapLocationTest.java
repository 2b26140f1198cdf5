/*
 * Follows shop 1001 from its details screen to its location map. After login, the details screen
 * is built from the intent that startForHomeItem issued. A click on image_traffic_pic then yields
 * ProjectLocationActivity. Once location data reaches the map, the test checks zoom, centre and
 * overlay count, and finally the call intent for the shown contact number.
 */
package com.zenrizo.tonglian.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.MainActivity;
import com.zenrizo.tonglian.ui.shop.ProjectLocationActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A shop's location: its map with marker and circle, my position, and a call to the on-site contact. */
public class MapLocationTest extends AppTestBase {

    @Test
    public void locateShopAndCallContact() throws Exception {
        login();
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopDetailsActivity.startForHomeItem(host, "1001", "");
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // A non-empty title marks the details as loaded before the traffic image is clicked.
        idleUntil(() -> ((TextView) details.findViewById(R.id.tv_project_title)).length() > 0);
        details.findViewById(R.id.image_traffic_pic).performClick();
        ProjectLocationActivity location = Robolectric.buildActivity(ProjectLocationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) location.findViewById(R.id.mapView)).getMap();
        // the first fix from the location client centres the map on the shop, with its marker
        idleUntil(() -> map.getLocationData() != null);
        assertEquals(16f, map.getMapStatus().zoom, 0f);
        assertEquals(31.2383, map.getMapStatus().target.latitude, 1e-6);
        // The count is exactly two, the marker and the circle from the class comment.
        assertEquals(2, map.getOverlays().size());
        String phone = ((TextView) location.findViewById(R.id.tvPhone)).getText().toString();
        // The shown number must be 11 characters long.
        assertEquals(11, phone.length());
        // The permission is granted before the click, and an ACTION_CALL intent is then expected,
        // not some other dial action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        location.findViewById(R.id.tvPhone).performClick();
        idleUntil(() -> true);
        Intent call = shadowOf(location).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data URI must be tel: followed by the very number the view shows.
        assertEquals("tel:" + phone, call.getDataString());
    }
}
