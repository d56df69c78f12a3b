package app.task;

/**
 * Told when the splash ad is done, whether it was shown, failed or timed out.
 */
public interface AdCallbackRef {
    void onAdFinished();
}
