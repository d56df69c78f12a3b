// Stand-in for the ad-mediation SDK's id helper: ids unique within the process.
package com.tradplus.ads.common.util;

import java.util.concurrent.atomic.AtomicLong;

public class Utils {
    private static final AtomicLong nextId = new AtomicLong(1);

    public static long generateUniqueId() {
        return nextId.getAndIncrement();
    }
}
