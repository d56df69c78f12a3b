// Stand-in for the ad-mediation SDK's HTTP response holder: the status code of an answer.
package com.tradplus.ads.volley;

public class NetworkResponse {
    public final int statusCode;

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
