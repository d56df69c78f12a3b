// Stand-in for the ad-mediation SDK's Facebook start-up: initializes once per process.
package com.tradplus.ads.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookInitializeHelper {
    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i("FacebookInitializeHelper", "initialized for " + context.getPackageName());
        }
    }
}
