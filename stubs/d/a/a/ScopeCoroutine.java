// Stand-in for the bundled coroutine runtime's scope coroutine: a context and the continuation it resumes.
package d.a.a;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class ScopeCoroutine<T> {
    public final CoroutineContext context;
    public final Continuation<? super T> uCont;

    public ScopeCoroutine(CoroutineContext context, Continuation<? super T> uCont) {
        this.context = context;
        this.uCont = uCont;
    }

    /**
     * The mode in which uCont is resumed.
     */
    public abstract int getDefaultResumeMode();
}
