// Stand-in for the ad-mediation SDK's config server request. No config server is reachable: the
// answer is the config JSON stored for the ad unit in the "flute" preferences, and the request
// fails when none is stored.
package com.tradplus.ads.mobileads.util;

import android.content.Context;

import com.tradplus.ads.common.JSONHelper;
import com.tradplus.ads.network.FSAdRequest;
import com.tradplus.ads.network.OnConfigListener;
import com.tradplus.ads.network.response.ConfigResponse;
import com.tradplus.ads.volley.VolleyError;

public class ConfigRequest extends FSAdRequest {
    private final Context context;
    private final String adUnitId;
    private OnConfigListener listener;

    public ConfigRequest(Context context, String adUnitId, String extra, long delay) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(OnConfigListener listener) {
        this.listener = listener;
    }

    public void start() {
        start(false);
    }

    public void start(boolean firstRequest) {
        String json = context.getSharedPreferences("flute", Context.MODE_PRIVATE).getString(adUnitId, "");
        if (json.isEmpty()) {
            listener.onFailed(new VolleyError("no config for " + adUnitId));
        } else {
            listener.onSuccess(JSONHelper.parseObject(json, ConfigResponse.class));
        }
    }
}
