// Stand-in for the ad-mediation SDK's adapter factory: makes an adapter from its class name.
package com.tradplus.ads.mobileads.factories;

import com.tradplus.ads.mobileads.CustomEventAdView;

public class CustomEventAdViewFactory {
    /**
     * Throws when no adapter class has that name.
     */
    public static CustomEventAdView create(String className) throws Exception {
        return Class.forName(className).asSubclass(CustomEventAdView.class).getDeclaredConstructor().newInstance();
    }
}
