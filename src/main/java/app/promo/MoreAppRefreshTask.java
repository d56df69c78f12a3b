/*
 * Downloads a text body on whatever thread runs it and caches it in default shared preferences.
 * The URL comes from key_moreapp_url, falling back to a built-in address. On success the body goes
 * to key_moreapp_data and the refreshTime given at construction goes to key_moreapp_refresh. Both
 * outcomes clear ThreadUtil.moreAppRefreshing.
 */
package app.promo;

import android.content.Context;
import android.preference.PreferenceManager;

import common.util.ThreadUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public final class MoreAppRefreshTask implements Runnable {
    public final Context context;
    /**
     * Written to key_moreapp_refresh only after a read that succeeds, so a failed fetch leaves the
     * previous value in place.
     */
    public final long refreshTime;

    public MoreAppRefreshTask(Context context, long refreshTime) {
        this.context = context;
        this.refreshTime = refreshTime;
    }

            @Override
            public void run() {
                BufferedReader in = null;
                try {
                    URL url = new URL(PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("key_moreapp_url", "https://www.vendor.example/jsoncfg/moreapp.json"));
                    in = new BufferedReader(
                            new InputStreamReader(url.openStream()));

                    String inputLine;
                    String content = "";
                    // Lines are joined with no separator, so a body of "{" and "}" on two lines is
                    // stored as "{}". Each line is also logged when debug logging is on.
                    while ((inputLine = in.readLine()) != null) {
                        DebugLog.getInstance().debug("SysUtils", "refreshMoreApp readTxt: ---------line:" + inputLine);
                      content = content + inputLine;
                    }
                    in.close();
                    // reset the shared static flag once the request has ended
                    ThreadUtil.moreAppRefreshing = false;
                    // Both writes come only after the whole body was read, so a download that
                    // breaks off never overwrites the cached data.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("key_moreapp_refresh", refreshTime).apply();
                 PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_moreapp_data", content).apply();
                    DebugLog.getInstance().debug("SysUtils","refreshMoreApp readTxt: ---------content:" + content);
                } catch (Throwable readE) {
                    ThreadUtil.moreAppRefreshing = false;
                    DebugLog.getInstance().error("SysUtils", "refreshMoreApp readTxt: error:" + readE);
                    readE.printStackTrace();
                    // A read that broke off still closes the reader and its connection.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
  
}
