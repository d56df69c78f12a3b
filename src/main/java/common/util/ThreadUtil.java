package common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ThreadUtil {
    /**
     * Set while a "more apps" refresh is running, so only one runs at a time.
     */
    public static volatile boolean moreAppRefreshing = false;

    /**
     * The whole text of the named asset, or null when it can't be read.
     */
    public static String readFileToString(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
