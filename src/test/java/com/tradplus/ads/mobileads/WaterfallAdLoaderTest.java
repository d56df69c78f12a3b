/*
 * Tests the waterfall loader through a TradPlusView whose listener records each event as a string.
 * Config is stored as JSON under the ad unit id in the flute shared preferences: a native config
 * whose waterfall holds sources built by source. NativeBannerAd.serve stages a fake ad for a
 * placement id. load clears events, calls loadAd and idles the main looper so queued callbacks
 * run. Each test varies the config and staged ads and checks which events reach the listener.
 */
package com.tradplus.ads.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brilanix.privacybrowser.activities.MainWebViewActivity;
import com.cromepro.browser.easybrowser.R;
import com.facebook.ads.NativeBannerAd;
import com.tradplus.ads.common.JSONHelper;
import com.tradplus.ads.facebook.FacebookNativeBanner;
import com.tradplus.ads.mobileads.util.TradPlusDataConstants;
import com.tradplus.ads.network.TPNetworkError;
import com.tradplus.ads.network.response.ConfigResponse;
import com.tradplus.ads.volley.NetworkResponse;
import com.tradplus.ads.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WaterfallAdLoaderTest {
    private Activity activity;
    private TradPlusView view;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainWebViewActivity.class).setup().get();
        view = new TradPlusView(activity);
        view.setAdUnitId("unit");
        view.setAdSize(320, 50);
        view.setAdViewListener(new TradPlusView.AdViewListener() {
            public void onAdLoaded(TradPlusView v) { events.add("loaded"); }
            public void onAdFailed(TradPlusView v, TradPlusErrorCode code) { events.add("failed " + code); }
            public void onAdClicked(TradPlusView v) { events.add("clicked"); }
            public void onAdImpression(TradPlusView v) { events.add("impression"); }
        });
    }

    static String source(String name, String placementId, String adSourceId) {
        // One waterfall entry: a network name, its placement id inside config, and the ad source
        // id; the other fields are fixed.
        return "{\"name\":\"" + name + "\",\"id\":\"1\",\"adsource_placement_id\":\"" + adSourceId
                + "\",\"ecpm\":\"1.0\",\"config\":{\"placementId\":\"" + placementId + "\"}}";
    }

    private void storeNative(String extra, String... sources) {
        // extra is pasted in before the waterfall key, so a non-empty extra must end with a comma.
        activity.getSharedPreferences("flute", 0).edit().putString("unit", "{\"adType\":\"native\",\"secType\":2,"
                + extra + "\"waterfall\":[" + String.join(",", sources) + "]}").commit();
    }

    private void load() {
        events.clear();
        view.loadAd();
        // Idling runs every callback posted to the main looper, so events is complete when load
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(int id) {
        TextView text = view.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void nativeBannerIsAttachedAndForwardsClickImpressionAndRefresh() {
        activity.setContentView(view);
        storeNative("", source("Facebook", "fb1", "101"));
        NativeBannerAd.serve("fb1", "Acme", "12k likes", "Install", "Sponsored");
        load();
        assertEquals("Acme", shown(R.id.native_ad_title));
        assertEquals("Install", shown(R.id.native_ad_call_to_action));
        // Impression follows loaded with no click yet, so the click below must be the third event.
        assertEquals(List.of("loaded", "impression"), events);
        assertFalse(view.getAutorefreshEnabled());
        view.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals("clicked", events.get(2));

        // A new ad is staged for the same placement and must appear after one default refresh
        // interval.
        NativeBannerAd.serve("fb1", "Beta", "", "Open", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TradPlusDataConstants.DEFAULT_REFRESHTIME));
        assertEquals("Beta", shown(R.id.native_ad_title));
    }

    @Test
    public void failedSourcesHandOnToTheNext() {
        // Nothing is staged for the first two sources, so the load must fall through to fb2.
        storeNative("", source("Pangle", "p1", "100"), source("Facebook", "fb1", "101"), source("Facebook", "fb2", "102"));
        NativeBannerAd.serve("fb2", "Second", "", "Go", "");
        load();
        assertEquals("Second", shown(R.id.native_ad_title));
        // Only one loaded event: the earlier source failures never reach the listener.
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void viewGetsTheLastFailureWhenEverySourceFails() {
        storeNative("", source("Facebook", "fb1", "101"), source("Pangle", "p1", "100"));
        load();
        // One failure, carrying the code of the last source tried, and no view attached.
        assertEquals(List.of("failed ADAPTER_NOT_FOUND"), events);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void frequencyCapStopsLoadsOnceReached() {
        // A cap of 1 lets the first load through; the second load is refused, and events holds
        // only its failure.
        storeNative("\"frequency\":{\"cap\":1},", source("Facebook", "fb1", "101"));
        NativeBannerAd.serve("fb1", "Acme", "", "Install", "");
        load();
        load();
        assertEquals(List.of("failed FREQUENCY_LIMITED"), events);
    }

    @Test
    public void coppaUserGetsNoFillWithoutAnyLoad() {
        storeNative("", source("Facebook", "fb1", "101"));
        NativeBannerAd.serve("fb1", "Acme", "", "Install", "");
        // With the age flag set the load reports no fill though an ad is staged; clearing the flag
        // lets the same ad load.
        TradPlus.setCOPPAIsAgeRestrictedUser(activity, true);
        load();
        assertEquals(List.of("failed NETWORK_NO_FILL"), events);
        TradPlus.setCOPPAIsAgeRestrictedUser(activity, false);
        load();
        assertEquals("Acme", shown(R.id.native_ad_title));
    }

    @Test
    public void adapterTimeoutIsReportedOnce() {
        storeNative("", source("Facebook", "fb1", "101"));
        NativeBannerAd.serve("fb1", "Late", "", "Install", "");
        // A delay of 0 makes the time-out win over the staged ad: one failure and nothing
        // attached.
        view.setAdTimeoutDelay(0);
        load();
        assertEquals(List.of("failed NETWORK_TIMEOUT"), events);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void missingOrEmptyConfigFails() {
        load();
        assertEquals(List.of("failed UNSPECIFIED"), events);
        // Nothing stored gave UNSPECIFIED above; the text null stored as the config gives
        // NO_CONFIG instead.
        activity.getSharedPreferences("flute", 0).edit().putString("unit", "null").commit();
        load();
        assertEquals(List.of("failed NO_CONFIG"), events);
    }

    @Test
    public void errorCodes() {
        // A NO_FILL reason maps directly, a 503 response to SERVER_ERROR, and an error with only a
        // message to UNSPECIFIED.
        assertEquals(TradPlusErrorCode.NO_FILL, WaterfallAdLoader.getErrorCode(
                new TPNetworkError(TPNetworkError.Reason.NO_FILL, new NetworkResponse(200)), activity));
        assertEquals(TradPlusErrorCode.SERVER_ERROR,
                WaterfallAdLoader.getErrorCode(new VolleyError(new NetworkResponse(503)), activity));
        assertEquals(TradPlusErrorCode.UNSPECIFIED, WaterfallAdLoader.getErrorCode(new VolleyError("down"), activity));
    }

    @Test
    public void expiredConfigIsRefreshedWithoutHeaderBiddingAndAFailedRefreshReportsNothing() {
        storeNative("", "{\"name\":\"Bidder\",\"id\":\"1\",\"new_sort_type\":2,\"config\":{\"placementId\":\"b1\"}}",
                source("Facebook", "fb1", "101"));
        load();
        // After the load the kept config has one entry: the Bidder entry with new_sort_type 2 is
        // left out.
        assertEquals(1, view.getAdViewController().getConfig().getWaterfall().size());

        // With stored config cleared and an interstitial config on the controller,
        // ADAPTER_NOT_FOUND must be the only event, so the failed refresh adds none.
        activity.getSharedPreferences("flute", 0).edit().clear().commit();
        view.getAdViewController().setConfig(JSONHelper.parseObject("{\"adType\":\"interstitial\",\"waterfall\":["
                + source("Facebook", "fb1", "101") + "]}", ConfigResponse.class));
        view.getAdViewController().setPlacementId("fb1");
        load();
        assertEquals(List.of("failed ADAPTER_NOT_FOUND"), events);
    }

    @Test
    public void aSourceFailingAfterDestroyIsDropped() {
        storeNative("", source("Facebook", "fb1", "101"));
        events.clear();
        view.loadAd();
        // Destroyed before the looper runs the queued work, so no later source result may reach
        // the listener.
        view.getAdViewController().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void nativeBannerLoadsWithoutLocalExtras() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records, in order, the name of each listener method called.
        CustomEventAdView.CustomEventAdViewListener listener = (CustomEventAdView.CustomEventAdViewListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CustomEventAdView.CustomEventAdViewListener.class},
                (proxy, method, args) -> { calls.add(method.getName()); return null; });
        NativeBannerAd.serve("fb9", "Acme", "", "Install", "");
        // The third argument is null and only the map gives placementId, yet the adapter must
        // still load.
        new FacebookNativeBanner().loadAdView(activity, listener, null, Map.of("placementId", "fb9"));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener hears onAdViewLoaded before onAdsSourceLoaded.
        assertEquals(List.of("onAdViewLoaded", "onAdsSourceLoaded"), calls);
    }
}
