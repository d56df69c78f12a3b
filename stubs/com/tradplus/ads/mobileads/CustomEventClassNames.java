// Stand-in for the ad-mediation SDK's adapter table: the adapter class for a network and ad type.
package com.tradplus.ads.mobileads;

import java.util.HashMap;
import java.util.Map;

public class CustomEventClassNames {
    private static final Map<String, String> classNames = new HashMap<>();

    static {
        classNames.put("Facebook/native-banner", "com.tradplus.ads.facebook.FacebookNativeBanner");
    }

    /**
     * Null when no adapter serves that network and ad type.
     */
    public static String getClassName(String networkName, String adType) {
        return classNames.get(networkName + "/" + adType);
    }
}
