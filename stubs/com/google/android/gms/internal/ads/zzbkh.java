// Stand-in for Google's ads internals (com.google.android.gms.internal.ads): the source a configuration is built from.
package com.google.android.gms.internal.ads;

public final class zzbkh {
    private final zzbbl config;

    public zzbkh(zzbbl config) {
        this.config = config;
    }

    public static zzbkh zzC(zzbkh source) {
        return source;
    }

    public zzbbl zzc() {
        return config;
    }
}
