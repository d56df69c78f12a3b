// Stand-in for the ad-mediation SDK's request error: a failure with the response, if one came.
package com.tradplus.ads.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }
}
