/*
 * Posts work to the UI thread through a main-looper Handler made on first use. Also supplies a
 * thread factory that names its threads "AsyncTask #1", "AsyncTask #2" and so on.
 */
package app.promo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class UiPoster {
    public static Handler mainHandler = null;
    public static void post(Runnable runnable){
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        UiPoster.mainHandler.post(runnable);
    }
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and is atomic, so threads created at the same moment still get distinct
        // numbers.
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, new StringBuilder("AsyncTask #").append(this.threadCounter.getAndIncrement()).toString());
        }
    };

}
