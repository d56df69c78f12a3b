/*
 * Passes the splash ad's listener events on to AdsManager and the finish callback. A load cancels
 * the pending time-out and shows the ad in the container unless the activity is finishing or no
 * splash is held. A failed load goes through onSplashFailed, which also cancels the time-out, and
 * closing tells the callback directly.
 */
package app.task;

import android.app.Activity;
import android.view.ViewGroup;

import com.tradplus.ads.open.splash.SplashAdListener;

/**
 * Shows the splash ad once it is loaded and lets the callback go on when it fails or closes.
 */
public class SplashListener implements SplashAdListener {
    public final AdsManager adsManager;
    public final AdCallbackRef callback;
    public final Activity activity;
    public final ViewGroup container;

    public SplashListener(AdsManager adsManager, AdCallbackRef callback, Activity activity, ViewGroup container) {
        this.adsManager = adsManager;
        this.callback = callback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        adsManager.handler.removeMessages(AdsManager.MSG_SPLASH_TIMEOUT);
        if (!activity.isFinishing() && adsManager.splash != null) {
            adsManager.splash.showAd(container);
        }
    }

    @Override
    public void onAdLoadFailed(String message) {
        adsManager.onSplashFailed(callback, message);
    }

    @Override
    public void onAdClosed() {
        callback.onAdFinished();
    }
}
