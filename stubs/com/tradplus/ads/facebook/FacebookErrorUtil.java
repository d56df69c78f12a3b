// Stand-in for the ad-mediation SDK's Facebook error table: a Facebook error as the SDK's code.
package com.tradplus.ads.facebook;

import com.facebook.ads.AdError;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

public class FacebookErrorUtil {
    public static TradPlusErrorCode getTradPlusErrorCode(AdError adError) {
        switch (adError.getErrorCode()) {
            case AdError.NETWORK_ERROR_CODE:
                return TradPlusErrorCode.NO_CONNECTION;
            case AdError.NO_FILL_ERROR_CODE:
                return TradPlusErrorCode.NETWORK_NO_FILL;
            default:
                return TradPlusErrorCode.UNSPECIFIED;
        }
    }
}
