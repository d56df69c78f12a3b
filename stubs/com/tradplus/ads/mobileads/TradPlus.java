// Stand-in for the ad-mediation SDK's global settings: the privacy choices (kept in preferences)
// and the in-memory frequency cache.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

public class TradPlus {
    private static final LruCache<String, String> frequencyCache = new LruCache<>(100);

    private static SharedPreferences privacy(Context context) {
        return context.getSharedPreferences("tradplus_privacy", Context.MODE_PRIVATE);
    }

    public static LruCache<String, String> getFrequencyCache() {
        return frequencyCache;
    }

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean ageRestricted) {
        privacy(context).edit().putInt("coppa", ageRestricted ? 1 : 0).apply();
    }

    /** 1 restricted, 0 not, -1 not set. */
    public static int isCOPPAAgeRestrictedUser(Context context) {
        return privacy(context).getInt("coppa", -1);
    }

    /** 1 do not sell, 0 may sell, -1 not set. */
    public static int isCCPADoNotSell(Context context) {
        return privacy(context).getInt("ccpa", -1);
    }

    public static boolean isEUTraffic(Context context) {
        return privacy(context).getBoolean("eu", false);
    }

    /** 0 allowed, 1 not allowed, -1 not asked. */
    public static int getGDPRDataCollection(Context context) {
        return privacy(context).getInt("gdpr", -1);
    }

    public static boolean getGDPRChild(Context context) {
        return privacy(context).getBoolean("gdpr_child", false);
    }
}
