// Stand-in for the ad-mediation SDK's interstitial cache contract.
package com.tradplus.ads.mobileads.interstitial.cache;

import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.network.response.ConfigResponse;

public abstract class BaseInterstitialCache {
    public abstract TradPlusInterstitial getInterstitial(String sceneId);

    public abstract TradPlusInterstitial getReadyInterstitial();

    public abstract void setAdListener(TradPlusInterstitial.InterstitialAdListener listener);

    public abstract void releaseSlot(TradPlusInterstitial interstitial, int state);

    public abstract void setDataUpdateListener(DataUpdateListener dataUpdateListener);

    public abstract void updateConfig(ConfigResponse configResponse);

    public abstract boolean hasTimeoutRemoved();

    public interface DataUpdateListener {
        void onDataUpdate();
    }
}
