// Stand-in for the ad-mediation SDK's test device switch: off unless a caller turns it on.
package com.tradplus.ads.mobileads.util;

public class TestDeviceUtil {
    private static final TestDeviceUtil instance = new TestDeviceUtil();
    private boolean needTestDevice;

    public static TestDeviceUtil getInstance() {
        return instance;
    }

    public boolean isNeedTestDevice() {
        return needTestDevice;
    }
}
