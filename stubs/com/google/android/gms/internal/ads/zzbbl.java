// Stand-in for Google's ads internals (com.google.android.gms.internal.ads): a built ad configuration.
package com.google.android.gms.internal.ads;

public final class zzbbl {
}
