// Stand-in for Google's ads internals (com.google.android.gms.internal.ads): the error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzbbf {
    public static void zzg(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
