// Stand-in for the ad-mediation SDK's load progress messages: each is written to the Android log.
package com.tradplus.ads.pushcenter.utils;

import android.content.Context;
import android.util.Log;

public class SendMessageUtil {
    private static final SendMessageUtil instance = new SendMessageUtil();

    public static SendMessageUtil getInstance() {
        return instance;
    }

    public void sendLoadAdStart(Context context, String adUnitId, String requestId) {
        Log.i("SendMessageUtil", "load start " + adUnitId + " " + requestId);
    }

    public void sendLoadAdFailed(Context context, String adUnitId, String requestId) {
        Log.i("SendMessageUtil", "load failed " + adUnitId + " " + requestId);
    }

    public void sendLoadAdNetworkStart(Context context, String adUnitId, String adSourceId, String placementId,
                                       int adSourcePlacementId, String requestId) {
        Log.i("SendMessageUtil", "network load start " + adUnitId + " " + adSourceId + " " + placementId
                + " " + adSourcePlacementId + " " + requestId);
    }

    public void sendAllLoadNetworkAdEnd(Context context, String adUnitId, String ec, String requestId) {
        Log.i("SendMessageUtil", "all network loads end " + adUnitId + " ec=" + ec + " " + requestId);
    }
}
