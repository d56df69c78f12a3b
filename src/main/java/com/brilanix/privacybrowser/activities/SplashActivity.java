/*
 * Shows a splash layout and, on each resume, either displays a splash ad already loaded in the
 * shared AdsManager singleton or starts a new load with a listener and an eight-second timeout
 * message. An AdCallback wrapping this activity is stored on the manager so later ad events reach
 * it, and any exception during this setup goes to the manager's failure path.
 */
package com.brilanix.privacybrowser.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.Nullable;

import com.cromepro.browser.easybrowser.R;
import com.tradplus.ads.open.splash.TPSplash;

import app.util.Helpers;
import app.promo.DebugLog;
import app.promo.EventLogger;
import app.task.AdsManager;
import app.task.SplashListener;
import browser.callbacks.AdCallback;

public class SplashActivity extends Activity {

    public static final int NO_KEY = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        DebugLog.getInstance().verbose("SplashActivity", "onCreate()...");
    }

    /**
     * Returning true marks the event as handled, so the default back handling, which would finish
     * the activity, does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Swallow the back and home keys while the splash screen is showing.
        return KeyEvent.KEYCODE_BACK != keyCode && KeyEvent.KEYCODE_HOME != keyCode ? super.onKeyDown(keyCode, keyEvent) : true;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.getInstance().verbose("SplashActivity", "onResume()...");

        AdsManager adsManager = AdsManager.getInstance();
        AdCallback callback = new AdCallback(this);
        try {
            // The singleton keeps its initialized flag across resumes, so init runs only the first
            // time.
            if (!adsManager.initialized) {
                adsManager.init(this);
            }
            // The callback is replaced on every resume so ad events reach the current activity
            // instance.
            adsManager.splashCallback = callback;
            TPSplash splash = adsManager.splash;
            // A null splash, or one still loading, falls to the else branch, which builds a fresh
            // TPSplash and replaces any previous one.
            if (splash != null && splash.isReady()) {
                DebugLog.getInstance().verbose("ZkAdsManager",
                        "loadSplash \u5f00\u5c4f\u5e7f\u544a\u5df2\u52a0\u8f7d\u597d\uff0c\u76f4\u63a5\u8c03\u7528showAd\u5c55\u793a\u5f00\u5c4f");
                adsManager.splash.showAd(null);
                EventLogger.logEvent("ad_splash_003", "\u5f00\u5c4f\u5e7f\u544a\u5df2\u51c6\u5907\u597d_\u53bb\u5c55\u793a");
            } else {
                (adsManager.splash = new TPSplash(this, "YOUR_SPLASH_AD_UNIT_ID"))
                        .setAdListener(new SplashListener(adsManager, callback, this, null));
                DebugLog.getInstance().debug("ZkAdsManager", "loadSplash \u8bf7\u6c42\u52a0\u8f7d\u5f00\u5c4f\u5e7f\u544aloadAd start");
                adsManager.splash.loadAd(null);
                // Time out the splash ad request after eight seconds.
                adsManager.handler.removeCallbacksAndMessages(null);
                adsManager.handler.sendEmptyMessageDelayed(AdsManager.MSG_SPLASH_TIMEOUT, 8000L);
                EventLogger.logEvent("ad_splash_001", "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u52a0\u8f7d");
            }
        } catch (Throwable e) {
            // The same callback set above goes to the manager's failure handler, with the
            // exception message, which may be null.
            adsManager.onSplashFailed(callback, e.getMessage());
            DebugLog.getInstance().error("ZkAdsManager",
                    Helpers.newBuilderWith("loadSplash \u8bf7\u6c42\u52a0\u8f7d\u5f00\u5c4f\u5e7f\u544a error=")
                    .append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

}
