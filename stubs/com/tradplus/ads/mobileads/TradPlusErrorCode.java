// Stand-in for the ad-mediation SDK's error codes: a code and a message per failure.
package com.tradplus.ads.mobileads;

public enum TradPlusErrorCode {
    NO_FILL("1", "No ads found."),
    WARMUP("2", "Ad unit is warming up."),
    SERVER_ERROR("3", "Unable to connect to the ad server."),
    INTERNAL_ERROR("4", "Unable to serve ad due to invalid internal state."),
    NO_CONNECTION("5", "No internet connection detected."),
    ADAPTER_NOT_FOUND("6", "Unable to find the adapter class."),
    NETWORK_TIMEOUT("7", "Third-party network failed to respond in a timely manner."),
    NETWORK_NO_FILL("8", "Third-party network failed to provide an ad."),
    NO_CONFIG("9", "No config for the ad unit."),
    NOTHING("10", "The ad unit has no ad source."),
    FREQUENCY_LIMITED("11", "The ad unit has shown as many ads as its frequency cap allows."),
    UNSPECIFIED("12", "Unspecified error.");

    private final String code;
    private final String errormessage;

    TradPlusErrorCode(String code, String errormessage) {
        this.code = code;
        this.errormessage = errormessage;
    }

    public String getCode() {
        return code;
    }

    public String getErrormessage() {
        return errormessage;
    }
}
