/*
 * Sends an event whose map holds one pair, the name mapped to the value, through f.c.b.a only when
 * f.c.a.b.a() is true. Exceptions are only logged.
 */
package app.promo;

import f.c.b.y3;

import java.util.HashMap;

public class EventLogger {
    public static void logEvent(String eventName,String eventValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put(eventName, eventValue);
        try {
            if (f.c.a.b.a()) {
                f.c.b.a.l().k(eventName, y3.a.CUSTOM_EVENT, map, false, false);
            }
        } catch (Exception e) {
            DebugLog.getInstance().error(null,"FlurryAgent.logEvent error:"+e);
        }

    }
}
