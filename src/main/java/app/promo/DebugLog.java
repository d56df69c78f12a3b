/*
 * Gates logcat output on marker files in external storage. The first getInstance call checks for
 * three files and sets two static flags. After that, debug, error and info log only when
 * debugEnabled is set, and verbose logs only when fileEnabled is. All output goes under one fixed
 * tag, with the caller's tag folded into the message.
 */
package app.promo;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {

    public static DebugLog instance = null;
    private static final String LOGTAG = "ExampleCo-BrowserApp";
    public static boolean debugEnabled;
    public static boolean fileEnabled;

    /**
     * With only tcladlogshow.log present, fileEnabled becomes true and then pulls debugEnabled up.
     * With only zkadlogex.show present, fileEnabled copies debugEnabled. So after a run without
     * error both flags are equal, true when any of the three files exists. A throw forces only
     * debugEnabled off.
     */
    public DebugLog() {
        try {
            String debugFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkadlogex.show";
            File show = new File(debugFilePath);
            if (show.exists())
                debugEnabled = true;
            else
                debugEnabled = false;
            debugFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tcladlogshow.show";
            show = new File(debugFilePath);
            if (show.exists()) {
                fileEnabled = true;
            } else {
                debugFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tcladlogshow.log";
                show = new File(debugFilePath);
                if (show.exists()) {
                    fileEnabled = true;
                } else {
                    fileEnabled = debugEnabled;
                }
            }
            if (fileEnabled && !debugEnabled) {
                debugEnabled = fileEnabled;
            }
        } catch (Throwable ignore) {
            debugEnabled = false;
        }
    }

    /**
     * Built lazily on first use, so the file checks happen once. The flags are static, so
     * constructing another DebugLog recomputes them for every caller.
     */
    public static DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog();
        }
        return instance;
    }

    /**
     * A null tag adds nothing: formatMessage(null, "x") gives "x", while formatMessage("SysUtils",
     * "y") gives "SysUtils:y".
     */
    public static String formatMessage(String tag, String message) {
        StringBuilder builder = new StringBuilder();
        if (tag != null)
            tag = tag + ":";
        else
            tag = "";
        return builder.append(tag).append(message).toString();
    }

    public void debug(String tag, String message) {
        if (!debugEnabled) return;
        Log.d(LOGTAG, formatMessage(tag, message));
    }

    public void error(String tag, String message) {
        if (!debugEnabled) return;
        Log.e(LOGTAG, formatMessage(tag, message));
    }

    public void info(String tag, String message) {
        if (!debugEnabled) return;
        Log.i(LOGTAG, formatMessage(tag, message));
    }

    /**
     * Checks fileEnabled rather than debugEnabled, yet writes at debug level.
     */
    public void verbose(String tag, String message) {
        if (!fileEnabled) return;
        Log.d(LOGTAG, formatMessage(tag, message));
    }
}
