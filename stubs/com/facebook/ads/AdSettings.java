// Stand-in for Facebook's ad SDK: the process-wide ad settings, kept as given.
package com.facebook.ads;

/**
 * Stores values only; the SDK's test mode makes it serve test ads.
 */
public class AdSettings {
    private static boolean testMode;
    private static String[] dataProcessingOptions = {};
    private static int dataProcessingCountry, dataProcessingState;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
