// Stand-in for the bundled coroutine runtime's thread-pool dispatchers: INSTANCE for computing, IO for blocking work.
package d.a.f1;

import d.a.CoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DefaultScheduler extends CoroutineDispatcher {
    public static final DefaultScheduler INSTANCE = new DefaultScheduler(Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    /**
     * IO here is an unbounded cached pool of its own, unlike kotlinx.coroutines, whose IO shares
     * threads with the default dispatcher and is capped at 64.
     */
    public static final DefaultScheduler IO = new DefaultScheduler(Executors.newCachedThreadPool());

    private final Executor executor;

    public DefaultScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        executor.execute(block);
    }
}
