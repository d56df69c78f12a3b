// Stand-in for the bundled coroutine runtime's dispatcher on the common pool.
package d.a;

import d.a.f1.DefaultScheduler;

import java.util.concurrent.ForkJoinPool;

public final class CommonPool {
    public static final CoroutineDispatcher INSTANCE = new DefaultScheduler(ForkJoinPool.commonPool());
}
