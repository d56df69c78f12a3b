/*
 * Exercises the more-apps screen under Robolectric. The helper stores a cached app list and its
 * last refresh time in the default preferences, opens the activity with a title extra, and lays
 * out its recycler view at 1080x1920. Tests cover rendering the cached list, falling back to the
 * asset list when the cache does not parse, and a debounced tap opening the app link. They also
 * cover the two finish controls and a refresh from a local HTTP server once the cache is a day
 * old, with ThreadUtil.moreAppRefreshing marking a refresh in progress.
 */
package com.zk.libthirdsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cromepro.browser.easybrowser.R;
import com.sun.net.httpserver.HttpServer;
import com.zk.libthirdsdk.view.StarCountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.promo.MoreAppRefreshTask;
import common.util.ThreadUtil;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {
    /**
     * The first entry's pack_name equals this app's package and is expected to be left out; Notes
     * has its own button text and 3 stars, Maps has 4 stars.
     */
    private static final String CACHED = "[{\"title\":\"Own\",\"click_url\":\"https://example.com/own\",\"star_count\":5,"
            + "\"pack_name\":\"com.cromepro.browser.easybrowser\"},"
            + "{\"title\":\"Notes\",\"click_url\":\"https://example.com/notes\",\"btn_text\":\"Get\",\"star_count\":3,\"pack_name\":\"n\"},"
            + "{\"title\":\"Maps\",\"click_url\":\"https://example.com/maps\",\"star_count\":4,\"pack_name\":\"m\"}]";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MoreAppActivity open(String cached, long refreshed) {
        // commit writes synchronously, so both values are stored before the activity is built.
        prefs().edit().putString("key_moreapp_data", cached).putLong("key_moreapp_refresh", refreshed).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreAppActivity.class).putExtra("from", "More apps");
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();
        // Without a measure and layout pass the recycler view creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void cachedAppsShowInThreeColumnsWithoutThisApp() {
        MoreAppActivity activity = open(CACHED, System.currentTimeMillis());
        assertEquals("More apps", ((TextView) activity.findViewById(R.id.tv_title_middle)).getText().toString());
        assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // Three cached entries minus this app's own leave 2 items.
        assertEquals(2, activity.adapter.getItemCount());
        RecyclerView.ViewHolder first = activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Notes", ((TextView) first.itemView.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Get", ((TextView) first.itemView.findViewById(R.id.game_but)).getText().toString());
        assertEquals(3, ((StarCountView) first.itemView.findViewById(R.id.star_count_view)).starContainer.getChildCount());
        // Rebinding the same holder to Maps gives 4 stars, not 3 + 4 = 7, so binding replaces the
        // stars rather than adding to them.
        activity.adapter.onBindViewHolder(first, 1);
        assertEquals(4, ((StarCountView) first.itemView.findViewById(R.id.star_count_view)).starContainer.getChildCount());
        // A refresh time of now counts as fresh, so no refresh is running.
        assertFalse(ThreadUtil.moreAppRefreshing);
    }

    @Test
    public void unparseableCacheFallsBackToTheAsset() {
        MoreAppActivity activity = open("{not json", System.currentTimeMillis());
        // The asset list is expected to hold 3 apps with File Manager first.
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("File Manager", activity.adapter.items.get(0).getTitle());
    }

    @Test
    public void aTapOpensTheLinkOnceWithin500ms() {
        MoreAppActivity activity = open(CACHED, System.currentTimeMillis());
        RecyclerView.ViewHolder second = activity.recyclerView.findViewHolderForAdapterPosition(1);
        // The clock moves a second ahead before the first tap; the second tap comes at the same
        // clock time, within 500 ms, and starts nothing. Position 1 is Maps because the app's own
        // entry is dropped.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        second.itemView.performClick();
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/maps", view.getDataString());
        second.itemView.performClick();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backAndCloseFinish() {
        MoreAppActivity activity = open(CACHED, System.currentTimeMillis());
        activity.findViewById(R.id.iv_left_icon).performClick();
        assertTrue(activity.isFinishing());
        activity = open(CACHED, System.currentTimeMillis());
        activity.findViewById(R.id.tv_title_middle).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void waitForRefresh() throws InterruptedException {
        // Polls at most 500 times 10 ms, about 5 seconds, for the background refresh to clear the
        // flag.
        for (int i = 0; i < 500 && ThreadUtil.moreAppRefreshing; i++) {
            Thread.sleep(10);
        }
        assertFalse(ThreadUtil.moreAppRefreshing);
    }

    @Test
    public void aDayOldListIsRefreshedFromTheServerAndAFailedFetchKeepsIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/moreapp.json", exchange -> {
            // The body has a newline that the expected stored value lacks, so the list is expected
            // to be stored rewritten rather than byte for byte.
            byte[] body = "[{\"title\":\"New\",\n\"pack_name\":\"x\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/moreapp.json";
        try {
            prefs().edit().putString("key_moreapp_url", url).commit();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms; one more makes the cache just over a day old.
            long dayAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1;
            open(CACHED, dayAgo);
            waitForRefresh();
            assertEquals("[{\"title\":\"New\",\"pack_name\":\"x\"}]", prefs().getString("key_moreapp_data", null));
            long refreshed = prefs().getLong("key_moreapp_refresh", 0);
            assertTrue(refreshed > dayAgo);
        } finally {
            server.stop(0);
        }

        // With the server stopped, this direct run's fetch fails: the flag must still be cleared,
        // the stored list kept, and the refresh time not set to 42.
        ThreadUtil.moreAppRefreshing = true;
        new MoreAppRefreshTask(RuntimeEnvironment.getApplication(), 42L).run();
        assertFalse(ThreadUtil.moreAppRefreshing);
        assertEquals("[{\"title\":\"New\",\"pack_name\":\"x\"}]", prefs().getString("key_moreapp_data", null));
        assertTrue(prefs().getLong("key_moreapp_refresh", 0) != 42L);
    }
}
