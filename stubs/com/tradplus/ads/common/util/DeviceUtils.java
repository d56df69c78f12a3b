// Stand-in for the ad-mediation SDK's device helper: connectivity, thread and screen orientation.
package com.tradplus.ads.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

public class DeviceUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isScreenLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getScreenOrientationToString(Context context) {
        return getScreenOrientationToString(context.getResources().getConfiguration().orientation);
    }

    /**
     * orientation as Configuration gives it: 1 portrait, 2 landscape.
     */
    public static String getScreenOrientationToString(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return "undefined";
    }
}
