// Stand-in for the ad-mediation SDK's report event numbers and SDK type numbers.
package com.tradplus.ads.pushcenter.utils;

public class PushMessageUtils {
    public enum PushStatus {
        EV_LOAD_AD(1), EV_LOAD_NETWORK_AD(2), EV_LOAD_FIRST_NETWORK_AD(3);

        private final int value;

        PushStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Type {
        EV_TRADPLUS(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
