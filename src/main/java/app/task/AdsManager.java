/*
 * Keeps one shared instance, made lazily by getInstance, that holds the splash ad, its callback
 * and a main-thread handler. A delayed MSG_SPLASH_TIMEOUT message ends the wait through
 * onSplashFailed with splashCallback; if splashCallback is null when it fires, no callback is
 * told. onSplashFailed cancels any pending time-out first, then logs and tells a non-null callback
 * the ad is finished.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tradplus.ads.open.splash.TPSplash;

import app.promo.DebugLog;

/**
 * Holds the splash ad and its callback for the whole app. Message 10 on the handler is the splash
 * ad's time-out.
 */
public class AdsManager {
    public static final int MSG_SPLASH_TIMEOUT = 10;
    public static AdsManager instance = null;

    public boolean initialized;
    public AdCallbackRef splashCallback;
    public TPSplash splash;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SPLASH_TIMEOUT) {
                onSplashFailed(splashCallback, "splash time out");
            }
        }
    };

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(Context context) {
        initialized = true;
        DebugLog.getInstance().debug("ZkAdsManager", "init");
    }

    public void onSplashFailed(AdCallbackRef callback, String message) {
        handler.removeMessages(MSG_SPLASH_TIMEOUT);
        DebugLog.getInstance().error("ZkAdsManager", "splash failed: " + message);
        if (callback != null) {
            callback.onAdFinished();
        }
    }
}
