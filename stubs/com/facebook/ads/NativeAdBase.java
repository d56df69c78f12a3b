// Stand-in for Facebook's ad SDK: a native ad and the settings it is loaded with.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public abstract void loadAd(NativeLoadAdConfig config);

    /**
     * The load settings; built in place, so it is its own builder.
     */
    public static class NativeLoadAdConfig {
        NativeAdListener adListener;
        MediaCacheFlag mediaCacheFlag = MediaCacheFlag.NONE;

        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeLoadAdConfig withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            this.mediaCacheFlag = mediaCacheFlag;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
