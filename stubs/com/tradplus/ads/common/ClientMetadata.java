// Stand-in for the ad-mediation SDK's device identity: the Android id, and for want of the Google
// advertising service an advertising id made once per install and kept in preferences.
package com.tradplus.ads.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class ClientMetadata {
    private static ClientMetadata instance;
    private final String advertisingId;
    private final String androidId;

    private ClientMetadata(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tradplus_client", Context.MODE_PRIVATE);
        String id = preferences.getString("advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("advertising_id", id).apply();
        }
        advertisingId = id;
        String android = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = android == null ? advertisingId : android;
    }

    public static synchronized ClientMetadata getInstance(Context context) {
        if (instance == null) {
            instance = new ClientMetadata(context.getApplicationContext());
        }
        return instance;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAndroidId() {
        return androidId;
    }
}
