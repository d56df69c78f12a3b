// Stand-in for the ad-mediation SDK's report sender: no report server is reachable, so each event
// is written to the Android log and nothing else is kept.
package com.tradplus.ads.pushcenter;

import android.content.Context;
import android.util.Log;

import com.tradplus.ads.pushcenter.reqeust.BaseRequest;

public class PushCenter {
    private static final PushCenter instance = new PushCenter();

    public static PushCenter getInstance() {
        return instance;
    }

    public void sendMessageToCenter(Context context, BaseRequest request, int type) {
        Log.i("PushCenter", type + ": " + request);
    }
}
