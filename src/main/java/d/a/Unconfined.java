/*
 * Coroutine dispatcher that reports that no dispatch is needed, and throws
 * UnsupportedOperationException if dispatch is called; INSTANCE is the single shared instance.
 */
package d.a;

import kotlin.coroutines.CoroutineContext;

public final class Unconfined extends CoroutineDispatcher {
    public static final Unconfined INSTANCE = new Unconfined();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return false;
    }

    @Override
    public String toString() {
        return "Unconfined";
    }
}
