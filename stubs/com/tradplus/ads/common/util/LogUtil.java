// Stand-in for the ad-mediation SDK's debug log: writes to the Android log.
package com.tradplus.ads.common.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TradPlus";

    public static void show(String message) {
        Log.i(TAG, message);
    }

    public static void show(String tag, String message) {
        Log.i(tag, message);
    }

    public static void show(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void ownShow(String message) {
        Log.d(TAG, message);
    }

    public static void ownShow(String message, String tag) {
        Log.d(tag, message);
    }
}
