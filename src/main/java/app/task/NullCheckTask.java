package app.task;

import f.d.a.a.b2;

import java.util.Objects;

public class NullCheckTask implements Runnable {

    public final AdCallbackRef callback;

    /**
     * Any failure in the check, such as a failed cast or a null callback, is printed and never
     * rethrown.
     */
    public NullCheckTask(AdsManager adsManager, AdCallbackRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Objects.requireNonNull((b2) callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
