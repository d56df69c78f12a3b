// Stand-in for the ad-mediation SDK's argument checks.
package com.tradplus.ads.common;

public class Preconditions {
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
