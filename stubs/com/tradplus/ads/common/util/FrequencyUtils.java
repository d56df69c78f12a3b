// Stand-in for the ad-mediation SDK's frequency cap: the config's cap (as JSON) and the count of
// ads shown, per ad unit and SDK type, kept in the "frequency" preferences.
package com.tradplus.ads.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tradplus.ads.common.JSONHelper;
import com.tradplus.ads.network.FSFrequency;

public class FrequencyUtils {
    private static final FrequencyUtils instance = new FrequencyUtils();

    public static FrequencyUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("frequency", Context.MODE_PRIVATE);
    }

    public void saveFrequency(Context context, FSFrequency frequency, String adUnitId, int type) {
        if (frequency == null) {
            preferences(context).edit().remove(adUnitId).apply();
        } else {
            preferences(context).edit().putString(adUnitId, JSONHelper.toJSON(frequency)).apply();
        }
    }

    public void saveFrequencyLoadTime(Context context, String adUnitId, int type) {
        preferences(context).edit().putLong(adUnitId + "_load_time_" + type, System.currentTimeMillis()).apply();
    }

    public int getFrequencyShowCount(Context context, String adUnitId, int type) {
        return preferences(context).getInt(adUnitId + "_show_count_" + type, 0);
    }

    public void saveFrequencyShowCount(Context context, int count, String adUnitId, int type) {
        preferences(context).edit().putInt(adUnitId + "_show_count_" + type, count).apply();
    }

    /**
     * True while fewer ads than the cap were shown, or when no cap is set.
     */
    public boolean needFrequencyShow(Context context, String adUnitId, int type) {
        String json = preferences(context).getString(adUnitId, "");
        FSFrequency frequency = json.isEmpty() ? null : JSONHelper.parseObject(json, FSFrequency.class);
        return frequency == null || frequency.getCap() <= 0
                || getFrequencyShowCount(context, adUnitId, type) < frequency.getCap();
    }
}
