// Stand-in for the ad-mediation SDK's frequency setting of an ad unit: how many ads it may show.
package com.tradplus.ads.network;

public class FSFrequency {
    private int cap;

    public int getCap() {
        return cap;
    }
}
