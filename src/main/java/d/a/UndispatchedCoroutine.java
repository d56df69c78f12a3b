/*
 * A ScopeCoroutine over the given context and continuation whose only change is reporting resume
 * mode 3 as its default.
 */
package d.a;

import d.a.a.ScopeCoroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class UndispatchedCoroutine<T> extends ScopeCoroutine<T> {
    public UndispatchedCoroutine(CoroutineContext context, Continuation<? super T> uCont) {
        super(context, uCont);
    }

    /**
     * Fixed at 3 for every instance of UndispatchedCoroutine.
     */
    @Override
    public int getDefaultResumeMode() {
        return 3;
    }
}
