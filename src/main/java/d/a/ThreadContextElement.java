package d.a;

import kotlin.coroutines.CoroutineContext;

/**
 * restoreThreadContext receives a context and a state of type S; updateThreadContext returns an S
 * for a context.
 */
public interface ThreadContextElement<S> extends CoroutineContext.Element {
    void restoreThreadContext(CoroutineContext context, S state);

    S updateThreadContext(CoroutineContext context);
}
