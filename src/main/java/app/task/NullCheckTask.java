/*
 * Runnable whose check throws on a null callback or one that is not an AdCallback. It only prints
 * that failure, so run itself never throws.
 */
package app.task;

import browser.callbacks.AdCallback;

import java.util.Objects;

public class NullCheckTask implements Runnable {

    public final AdCallbackRef callback;

    public NullCheckTask(AdsManager adsManager, AdCallbackRef callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Objects.requireNonNull((AdCallback) callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
