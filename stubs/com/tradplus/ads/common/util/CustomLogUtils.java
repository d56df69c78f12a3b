// Stand-in for the ad-mediation SDK's step logger: each call is written to the Android log,
// nothing else is kept.
package com.tradplus.ads.common.util;

import android.util.Log;

public class CustomLogUtils {
    private static final CustomLogUtils instance = new CustomLogUtils();

    public enum TradPlusLog {
        LOAD_START, LOAD_ADAPTER, LOAD_ADAPTER_EXCEPTION, LOAD_TIMEOUT, LOAD_LOADING_ADS,
        LOAD_FAILED_NOTHING, LOAD_FAILED_FREQUENCYLIMIT, NOTFOUNT_ADAPTER, REFRESH_TIME,
        SHOW_NETWORK, UNITID_INIT_SUCCESS
    }

    public static CustomLogUtils getInstance() {
        return instance;
    }

    public void log(TradPlusLog step, String message) {
        Log.i("TradPlus", step + ": " + message);
    }

    public void log(String message, TradPlusLog step) {
        log(step, message);
    }
}
