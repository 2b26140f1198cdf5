/*
 * Robolectric tests of the browse history. Opening shop detail screens records the views, and the
 * history screen reached from Mine must list them newest first and reopen them. A second test
 * points the API at an unreachable address and checks that a pull-to-refresh whose requests fail
 * still stops the spinner. The finally block restores the server address, so later tests run
 * against the backend again.
 */
package com.zenrizo.tonglian.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.browse_record.BrowseRecordActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.zenrizo.tonglian.mine.LookRecordTest.fromMine;
import static com.zenrizo.tonglian.mine.LookRecordTest.row;
import static org.junit.Assert.assertEquals;

public class BrowseTest extends AppTestBase {

    /**
     * Builds a shop detail screen for the given id and waits until its title is filled in. The
     * test takes this as the sign that the details loaded before the next shop is opened.
     */
    static void open(String shop) {
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("id", shop)).setup().get();
        idleUntil(() -> ((TextView) a.findViewById(R.id.tv_project_title)).length() > 0);
    }

    @Test
    public void openedShopsAreListedNewestFirstAndOpenAgain() throws Exception {
        login();
        // 1005 is opened before 1001, so newest-first order puts 1001 at position 0 and 1005 at
        // position 1.
        open("1005");
        open("1001");
        BrowseRecordActivity a = follow(fromMine(R.id.tvLookRecord), BrowseRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.rcvList);
        // row scans every adapter position, so finding the older entry means the list has loaded.
        idleUntil(() -> row(list, R.id.tv_id, "1005") != null);
        assertEquals(0, list.getChildAdapterPosition(row(list, R.id.tv_id, "1001")));
        View older = row(list, R.id.tv_id, "1005");
        assertEquals(1, list.getChildAdapterPosition(older));
        assertEquals("世纪公园美食广场档口", ((TextView) older.findViewById(R.id.tv_project_name)).getText().toString());
        older.findViewById(R.id.ll_project_layout).performClick();
        assertEquals("1005", follow(a, ShopDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void refreshWithoutNetworkStopsTheSpinner() throws Exception {
        login();
        // A closed loopback port, as in HomeTest: every request fails.
        System.setProperty("tonglian.api", "http://127.0.0.1:1/");
        // Each change of tonglian.api is paired with resetServices, both here and in the finally
        // block, so the failing address and the restore are applied the same way.
        resetServices();
        try {
            BrowseRecordActivity a = Robolectric.buildActivity(BrowseRecordActivity.class).setup().get();
            SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefreshLayout);
            // The spinner is switched on by hand before onRefresh, so the wait only ends if the
            // failure path switches it off.
            swipe.setRefreshing(true);
            a.onRefresh();
            idleUntil(() -> !swipe.isRefreshing());
        } finally {
            System.setProperty("tonglian.api", server.url());
            resetServices();
        }
    }
}
