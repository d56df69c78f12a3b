/*
 * Checks the interstitial cache of one ad unit against waterfalls built from short source strings.
 * The helper turns each string into a waterfall entry, installs listeners that append every
 * load-action and all-loaded callback to a shared event list, applies the config and posts a load
 * for request "request". InterstitialLoader.fill sets beforehand which placement ids will fill.
 * Tests then read the slots, pick ads by scene and compare the event list in order.
 */
package com.tradplus.ads.mobileads.interstitial.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tradplus.ads.common.JSONHelper;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.interstitial.loader.InterstitialLoader;
import com.tradplus.ads.network.response.ConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCacheTest {
    private final List<String> events = new ArrayList<>();
    private final InterstitialCache cache = new InterstitialCache(RuntimeEnvironment.getApplication(), "unit", null);

    /**
     * Each source reads name:placement:ecpm, with an optional fourth id that defaults to "7";
     * "A:201:1:22" gives name A, adsource placement 201, ecpm 1, id 22 and config placementId
     * "p201".
     */
    private ConfigResponse load(int cacheNum, String... sources) {
        List<String> entries = new ArrayList<>();
        for (String source : sources) {
            String[] s = source.split(":");
            entries.add("{\"name\":\"" + s[0] + "\",\"id\":\"" + (s.length > 3 ? s[3] : "7") + "\",\"adsource_placement_id\":\"" + s[1]
                    + "\",\"ecpm\":\"" + s[2] + "\",\"config\":{\"placementId\":\"p" + s[1] + "\"}}");
        }
        ConfigResponse config = JSONHelper.parseObject("{\"adType\":\"interstitial\",\"cacheNum\":" + cacheNum
                + ",\"waterfall\":[" + String.join(",", entries) + "]}", ConfigResponse.class);
        cache.setLoadActionListener((ec, requestId) -> events.add("action " + ec));
        cache.setAllLoadedListener((loaded, unit) -> events.add("all loaded " + loaded));
        cache.updateConfig(config);
        cache.postLoadToUi(config, "request");
        return config;
    }

    @Test
    public void cachesUpToCacheCountAndReportsAllLoaded() {
        // Only 201 and 202 are filled, so with cacheNum 2 both cached slots become ready and the
        // third source keeps no ad.
        InterstitialLoader.fill("201", "1");
        InterstitialLoader.fill("202", "1");
        ConfigResponse config = load(2, "A:201:1", "B:202:1", "C:203:1");
        assertEquals(2, cache.cacheCount);
        assertEquals(List.of(true, true, false), List.of(cache.slots[0].getInterstitial().isReady(),
                cache.slots[1].getInterstitial().isReady(), cache.slots[2].getInterstitial() != null));
        cache.checkAllLoaded(config, "request");
        // One load action with code 1 is expected, then all loaded true once the check sees both
        // ready slots.
        assertEquals(List.of("action 1", "all loaded true"), events);

        // cacheNum 5 with a one-entry waterfall yields a cache count of 1, so the count is bounded
        // by the waterfall's length.
        cache.updateConfig(JSONHelper.parseObject("{\"cacheNum\":5,\"waterfall\":[{\"id\":\"7\"}]}", ConfigResponse.class));
        assertEquals(1, cache.cacheCount);
    }

    @Test
    public void heliumAtTheHeadWinsOnlyWithTheHigherEcpm() {
        InterstitialLoader.fill("201", "1.5");
        InterstitialLoader.fill("202", "9");
        // B's ad is picked while Helium's ecpm is its filled value; after Helium's ad reports 2.0,
        // the Helium ad at the head is picked instead.
        load(2, "Helium:201:1", "B:202:2.0");
        assertSame(cache.slots[1].getInterstitial(), cache.getInterstitial("scene"));
        cache.slots[0].getInterstitial().setEcpm("2.0");
        assertSame(cache.slots[0].getInterstitial(), cache.getInterstitial("scene"));
    }

    @Test
    public void failedAndShowTimedOutAdsAreReleasedAndReloaded() {
        InterstitialLoader.fill("202", "1");
        // Only 202 fills, so slot 0 ends empty in FAIL_LOAD and the first check adds no all-loaded
        // event; the following check adds all loaded true.
        ConfigResponse config = load(2, "A:201:1", "B:202:1");
        cache.checkAllLoaded(config, "request");
        assertEquals(List.of("action 1"), events);

        TradPlusInterstitial b = cache.slots[1].getInterstitial();
        assertSame(b, cache.getReadyInterstitial());
        assertNull(cache.slots[0].getInterstitial());
        assertEquals(InterstitialCache.Slot.FAIL_LOAD, cache.slots[0].getState());
        cache.checkAllLoaded(config, "request");

        // Forcing the show-timeout state makes hasTimeoutRemoved clear slot 1, so the next check
        // reports all loaded false.
        b.mCurrentInterstitialState = TradPlusInterstitial.InterstitialState.SHOW_TIMEOUT;
        cache.hasTimeoutRemoved();
        assertNull(cache.slots[1].getInterstitial());
        cache.checkAllLoaded(config, "request");
        assertEquals(List.of("action 1", "all loaded true", "all loaded false"), events);

        // Once 201 fills, a fresh load puts its ad back in the cache and it is the one picked.
        InterstitialLoader.fill("201", "1");
        cache.postLoadToUi(config, "request");
        assertEquals("201", cache.getInterstitial("scene").getAdSourcePId());
    }

    @Test
    public void eachConfigRebuildsTheSlotsEvenAnEmptyOne() {
        // A new config replaces the slots each time: three sources give an A ad first, one source
        // leaves a single slot, and an empty waterfall leaves no ad to pick.
        load(1, "A:201:1:22", "B:202:1", "C:203:1");
        assertTrue(cache.slots[0].getInterstitial().toString().startsWith("interstitial A 201/201 "));
        load(1, "D:204:1");
        assertEquals(1, cache.slots.length);
        load(1);
        assertNull(cache.getInterstitial("scene"));
    }
}
