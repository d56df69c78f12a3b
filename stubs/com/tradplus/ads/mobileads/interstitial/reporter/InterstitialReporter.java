// Stand-in for the ad-mediation SDK's interstitial show report: written to the Android log.
package com.tradplus.ads.mobileads.interstitial.reporter;

import android.util.Log;

import com.tradplus.ads.mobileads.TradPlusInterstitial;

public class InterstitialReporter {
    public void report(TradPlusInterstitial interstitial) {
        Log.i("InterstitialReporter", "chosen " + interstitial);
    }
}
