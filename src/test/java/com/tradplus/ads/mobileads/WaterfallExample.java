/*
 * Runs one native banner load through the mediation view under Robolectric. A waterfall with a
 * single Facebook source is stored for ad unit "demo-unit", and the Facebook stub is given one ad
 * for that source's placement. The test then checks the title and button text that the view
 * renders.
 */
package com.tradplus.ads.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brilanix.privacybrowser.activities.MainWebViewActivity;
import com.cromepro.browser.easybrowser.R;
import com.facebook.ads.NativeBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaterfallExample {
    @Test
    public void nativeBanner() {
        Activity activity = Robolectric.buildActivity(MainWebViewActivity.class).setup().get();
        // The preference key must equal the unit id set on the view, and the config's placementId
        // must equal the one served below, or the stub answers no fill.
        activity.getSharedPreferences("flute", 0).edit().putString("demo-unit", "{\"adType\":\"native\",\"secType\":2,"
                + "\"waterfall\":[{\"name\":\"Facebook\",\"id\":\"1\",\"adsource_placement_id\":\"101\","
                + "\"config\":{\"placementId\":\"fb-placement\"}}]}").commit();
        NativeBannerAd.serve("fb-placement", "Acme Browser", "1.2k people like this", "Install", "Sponsored");

        TradPlusView adView = new TradPlusView(activity);
        adView.setAdUnitId("demo-unit");
        activity.setContentView(adView);
        adView.loadAd();
        // The stub posts its answer to the main looper, so the queue is drained here; otherwise
        // the load result would not have run when the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        String title = ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString();
        String button = ((TextView) adView.findViewById(R.id.native_ad_call_to_action)).getText().toString();
        System.out.println("title: " + title + ", button: " + button);
        assertEquals("Acme Browser / Install", title + " / " + button);
    }
}
