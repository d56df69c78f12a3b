// Stand-in for the ad-mediation SDK's marker of members kept visible for tests.
package com.tradplus.ads.common;

public @interface VisibleForTesting {
}
