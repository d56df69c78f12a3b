package app.task;

import com.google.gson.reflect.TypeToken;
import com.zk.libthirdsdk.bean.AppItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The list type Gson reads the "more apps" entries into.
 */
public class AppItemListToken extends TypeToken<List<AppItem>> {
    public final Type type;

    public AppItemListToken(AdsManager adsManager) {
        type = getType();
    }
}
