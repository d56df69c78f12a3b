// Stand-in for the ad-mediation SDK's ad report handed to adapters; nothing is reported here.
package com.tradplus.ads.common;

public class FSAdReport {
}
