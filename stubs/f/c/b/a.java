// Stand-in for the analytics SDK's agent: each event is logged and kept as sent.
package f.c.b;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a {
    private static final a agent = new a();

    public final List<Map.Entry<String, Map<String, String>>> sent = new ArrayList<>();

    public static a l() {
        return agent;
    }

    public synchronized void k(String name, y3.a kind, Map<String, String> parameters, boolean firstFlag, boolean secondFlag) {
        Log.i("Analytics", kind + " " + name + " " + parameters);
        sent.add(new AbstractMap.SimpleEntry<>(name, parameters));
    }
}
