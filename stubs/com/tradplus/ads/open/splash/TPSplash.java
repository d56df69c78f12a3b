// Stand-in for the ad-mediation SDK's splash ad. No ad network is reachable, so a load answers
// "no fill" on the main looper unless a test's own call to setFillForTest(true) made it fill.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class TPSplash {
    private static boolean fill;

    public final Context context;
    public final String adUnitId;
    public SplashAdListener listener;
    public boolean ready;
    public int shownCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TPSplash(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public static void setFillForTest(boolean fillForTest) {
        fill = fillForTest;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdLoadFailed("no fill");
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad once; it is reported closed right after. */
    public void showAd(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        shownCount++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
