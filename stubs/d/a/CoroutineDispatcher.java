// Stand-in for the bundled coroutine runtime's dispatcher base.
package d.a;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineDispatcher {
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /**
     * Whether a block must go through dispatch rather than run in place.
     */
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }
}
