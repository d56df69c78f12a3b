// Stand-in for the ad-mediation SDK's server error that carries the reason the server gave.
package com.tradplus.ads.network;

import com.tradplus.ads.volley.NetworkResponse;
import com.tradplus.ads.volley.VolleyError;

public class TPNetworkError extends VolleyError {
    public enum Reason { WARMING_UP, NO_FILL }

    private final Reason reason;

    public TPNetworkError(Reason reason, NetworkResponse response) {
        super(response);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
