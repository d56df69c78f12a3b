// Stand-in for the ad-mediation SDK's splash ad listener.
package com.tradplus.ads.open.splash;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdLoadFailed(String message);

    void onAdClosed();
}
