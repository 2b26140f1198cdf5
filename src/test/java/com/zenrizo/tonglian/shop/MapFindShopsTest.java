/*
 * Drives the Baidu map search screen under Robolectric. markers reads the Marker overlays off the
 * BaiduMap, and tap clicks the one nearest a coordinate. The first test checks zoom, centre and
 * marker count as the screen moves from districts to business circles and then opens a circle's
 * shop list. The second test stores a city in the "location" preferences and checks where the map
 * centres. Map state changes after queued work, so each check waits on an idleUntil condition
 * rather than asserting straight after an action.
 */
package com.zenrizo.tonglian.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.shop.MapFindShopListActivity;
import com.zenrizo.tonglian.ui.shop.MapFindShopsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map search: districts, then business circles as the map zooms in, then a circle's shop list. */
@Config(qualifiers = "w360dp-h4000dp")
public class MapFindShopsTest extends AppTestBase {

    /**
     * Only Marker overlays are kept, so every marker count below ignores any other overlay kind on
     * the map.
     */
    static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) if (o instanceof Marker) out.add((Marker) o);
        return out;
    }

    /** Taps the marker nearest to a point, as a finger on it would. */
    static void tap(BaiduMap map, double lat, double lng) {
        // Keeps the marker with the smallest straight-line distance in degrees from the point. The
        // comparison is strict, so on a tie the earlier overlay wins. The map must hold at least
        // one marker.
        Marker near = null;
        for (Marker m : markers(map))
            if (near == null || Math.hypot(m.getPosition().latitude - lat, m.getPosition().longitude - lng)
                    < Math.hypot(near.getPosition().latitude - lat, near.getPosition().longitude - lng)) near = m;
        map.performMarkerClick(near);
        // An always-true condition gives queued main-thread work one pass after the click before
        // the caller reads the map.
        idleUntil(() -> true);
    }

    @Test
    public void zoomFromDistrictsToCircleList() throws Exception {
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        Activity main = Start.launchLauncher();
        idleUntil(() -> main.findViewById(R.id.ivHomeMap) != null);
        main.findViewById(R.id.ivHomeMap).performClick();
        // The map screen is built from the intent that the home map button started, so it receives
        // whatever extras MainActivity put on it.
        MapFindShopsActivity mapScreen = Robolectric.buildActivity(MapFindShopsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) mapScreen.findViewById(R.id.mapView)).getMap();
        // zoom 12 on Shanghai: its three districts with shops
        idleUntil(() -> markers(map).size() == 3);
        // A delta of 0 demands the exact zoom, and the latitude check allows 0.01 degrees.
        assertEquals(12f, map.getMapStatus().zoom, 0f);
        assertEquals(31.23, map.getMapStatus().target.latitude, 0.01);
        // a tap zooms in two levels: the seven business circles with shops
        tap(map, 31.2215, 121.5447);
        idleUntil(() -> markers(map).size() == 7);
        // One tap on a district raises the zoom from 12 to 14.
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        // at street zoom a tap on 陆家嘴 opens its shops a second later
        tap(map, 31.2397, 121.4998);
        assertEquals(16f, map.getMapStatus().zoom, 0f);
        tap(map, 31.2397, 121.4998);
        // The second tap on 陆家嘴 starts nothing at once; the list intent only appears after one
        // second of main-looper time has passed.
        assertNull(shadowOf(mapScreen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(mapScreen).getNextStartedActivity();
        // The default of 0 would fail this check, so the intent must carry business_id 101.
        assertEquals(101, open.getIntExtra("business_id", 0));
        MapFindShopListActivity list = Robolectric.buildActivity(MapFindShopListActivity.class, open).setup().get();
        idleUntil(() -> screenText(list).contains("ID：1002"));
        String shown = screenText(list);
        // The whole screen text is passed as the failure message, so a wrong list shows what was
        // actually drawn.
        assertTrue(shown, shown.contains("陆家嘴") && shown.contains("ID：1001") && !shown.contains("ID：1004"));
        list.findViewById(R.id.rly_type_layout).performClick();
        clickText(popup(), "零售");
        // The 零售 type filter must drop 1001 from the list while keeping 1002.
        idleUntil(() -> !screenText(list).contains("ID：1001"));
        assertTrue(screenText(list).contains("ID：1002"));
    }

    /** A city the geocoder does not know: the map centres on the fallback point. */
    @Test
    public void unknownCityCentresOnFallback() throws Exception {
        // commit writes synchronously, so the activity built on the next line already reads 拉萨市.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).edit().putString("city", "拉萨市").commit();
        MapFindShopsActivity mapScreen = Robolectric.buildActivity(MapFindShopsActivity.class).setup().get();
        BaiduMap map = ((MapView) mapScreen.findViewById(R.id.mapView)).getMap();
        // The wait compares to 1e-6 because centring happens after the city lookup and not during
        // setup.
        idleUntil(() -> Math.abs(map.getMapStatus().target.latitude - 31.236305) < 1e-6);
        assertEquals(121.480237, map.getMapStatus().target.longitude, 1e-6);
    }
}
