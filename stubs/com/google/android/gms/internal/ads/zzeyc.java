// Stand-in for Google's ads internals (com.google.android.gms.internal.ads): the check that a built value is present.
package com.google.android.gms.internal.ads;

public final class zzeyc {
    public static <T> T zzb(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
