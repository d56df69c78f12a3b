// Stand-in for the ad-mediation SDK's interstitial loader. No ad network is reachable: an
// ad source answers no fill unless the caller has filled it (with the ecpm it bids) first, and
// each fill serves one load.
package com.tradplus.ads.mobileads.interstitial.loader;

import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;

import java.util.HashMap;
import java.util.Map;

public class InterstitialLoader {
    private static final Map<String, String> filledEcpms = new HashMap<>();

    public static void fill(String adSourcePlacementId, String ecpm) {
        filledEcpms.put(adSourcePlacementId, ecpm);
    }

    public void load(TradPlusInterstitial interstitial) {
        interstitial.mCurrentInterstitialState = TradPlusInterstitial.InterstitialState.LOADING;
        TradPlusInterstitial.InterstitialAdListener listener = interstitial.getInterstitialAdListener();
        String ecpm = filledEcpms.remove(interstitial.getAdSourcePId());
        if (ecpm == null) {
            interstitial.mCurrentInterstitialState = TradPlusInterstitial.InterstitialState.FAILED;
            if (listener != null) {
                listener.onInterstitialFailed(interstitial, TradPlusErrorCode.NETWORK_NO_FILL);
            }
        } else {
            interstitial.setEcpm(ecpm);
            interstitial.mCurrentInterstitialState = TradPlusInterstitial.InterstitialState.READY;
            if (listener != null) {
                listener.onInterstitialLoaded(interstitial);
            }
        }
    }

    public interface LoadActionListener {
        void onLoadAction(String ec, String requestId);
    }
}
