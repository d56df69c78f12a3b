package app.task;

import com.google.gson.reflect.TypeToken;
import com.zk.libthirdsdk.bean.AppItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The list type Gson reads the "more apps" entries into.
 */
public class AppItemListTokenTwo extends TypeToken<List<AppItem>> {
    public final Type b;

    public AppItemListTokenTwo(AdsManager adsManager) {
        b = getType();
    }
}
