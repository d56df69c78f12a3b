// Stand-in for the ad-mediation SDK's callback telling that an interstitial cache may load.
package com.tradplus.ads.network;

public interface CanLoadListener {
    void canLoad();
}
