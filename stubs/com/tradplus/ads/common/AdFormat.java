// Stand-in for the ad-mediation SDK's ad view formats.
package com.tradplus.ads.common;

public enum AdFormat {
    BANNER, NATIVE
}
