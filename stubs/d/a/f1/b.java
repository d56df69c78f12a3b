// Stand-in for the obfuscated coroutine runtime's thread-pool dispatchers: g for computing, f_3 for blocking work.
package d.a.f1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b extends d.a.n {
    public static final b g = new b(Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final b f_3 = new b(Executors.newCachedThreadPool());

    private final Executor executor;

    public b(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(g.l.f_2 context, Runnable block) {
        executor.execute(block);
    }
}
