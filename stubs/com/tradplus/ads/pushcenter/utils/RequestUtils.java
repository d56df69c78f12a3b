// Stand-in for the ad-mediation SDK's report helper: the time a load has run.
package com.tradplus.ads.pushcenter.utils;

public class RequestUtils {
    private static final RequestUtils instance = new RequestUtils();

    public static RequestUtils getInstance() {
        return instance;
    }

    public long countRuntime(long createTime) {
        return System.currentTimeMillis() - createTime;
    }
}
