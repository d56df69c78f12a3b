// Stand-in for the ad-mediation SDK's constants: the SDK type of its own caches and the default
// banner refresh time in milliseconds.
package com.tradplus.ads.mobileads.util;

import com.tradplus.ads.pushcenter.utils.PushMessageUtils;

public class TradPlusDataConstants {
    public static final int CACHETRADPLUSTYPE = PushMessageUtils.Type.EV_TRADPLUS.getValue();
    public static final int DEFAULT_REFRESHTIME = 30000;
}
