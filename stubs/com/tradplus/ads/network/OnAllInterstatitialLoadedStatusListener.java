// Stand-in for the ad-mediation SDK's callback reporting that all interstitial slots have loaded.
package com.tradplus.ads.network;

public interface OnAllInterstatitialLoadedStatusListener {
    void onLoadStatus(boolean loaded, String adUnitId);
}
