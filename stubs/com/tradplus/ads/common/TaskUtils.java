// Stand-in for the ad-mediation SDK's thread helper: runs a task on the main thread.
package com.tradplus.ads.common;

import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.common.util.DeviceUtils;

public class TaskUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (DeviceUtils.isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
