// Stand-in for the ad-mediation SDK's config request callback.
package com.tradplus.ads.network;

import com.tradplus.ads.network.response.ConfigResponse;
import com.tradplus.ads.volley.VolleyError;

public interface OnConfigListener {
    void onFailed(VolleyError error);

    void onSuccess(ConfigResponse configResponse);
}
