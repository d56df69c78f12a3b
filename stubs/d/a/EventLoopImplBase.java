// Stand-in for the bundled coroutine runtime's event loop: dispatched blocks are queued and run on its thread getThread().
package d.a;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

public abstract class EventLoopImplBase extends EventLoop {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public abstract Thread getThread();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        if (Thread.currentThread() != getThread()) {
            LockSupport.unpark(getThread());
        }
    }

    /**
     * Runs the queued blocks; called on getThread().
     */
    public void processQueue() {
        Runnable block;
        while ((block = queue.poll()) != null) {
            block.run();
        }
    }
}
