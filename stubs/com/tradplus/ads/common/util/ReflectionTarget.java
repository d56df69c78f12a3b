// Stand-in for the ad-mediation SDK's marker of members called by reflection.
package com.tradplus.ads.common.util;

public @interface ReflectionTarget {
}
