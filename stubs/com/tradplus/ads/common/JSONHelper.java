// Stand-in for the ad-mediation SDK's JSON helper, done with Gson.
package com.tradplus.ads.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class JSONHelper {
    private static final Gson gson = new Gson();

    public static <T> T parseObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJSON(Object bean) {
        return gson.toJson(bean);
    }

    /**
     * The bean's non-null fields by name; plain values as text, nested objects as JSON text.
     */
    public static Map<String, String> beanToMap(Object bean) {
        Map<String, String> map = new HashMap<>();
        JsonObject object = gson.toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
