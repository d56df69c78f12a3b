// Stand-in for the ad-mediation SDK's ad type rules.
package com.tradplus.ads.mobileads.util;

public class TradPlusInterstitialConstants {
    /** new_sort_type of a source that is bid for rather than placed in the waterfall. */
    public static final int HEADER_BIDDING_SORT_TYPE = 2;

    public static boolean isInterstitialExt(String adType) {
        return "interstitial".equals(adType) || "interstitial-video".equals(adType) || "offerwall".equals(adType);
    }

    public static boolean isSplashType(String adType) {
        return "splash".equals(adType);
    }

    public static boolean isNativeType(String adType) {
        return "native".equals(adType);
    }

    public static boolean isHeaderBiddingType(int newSortType) {
        return newSortType == HEADER_BIDDING_SORT_TYPE;
    }
}
