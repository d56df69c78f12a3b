// Stand-in for the obfuscated coroutine runtime's event loop: dispatched blocks are queued and run on its thread r().
package d.a;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

public abstract class e0 extends d0 {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public abstract Thread r();

    @Override
    public void dispatch(g.l.f_2 context, Runnable block) {
        queue.add(block);
        if (Thread.currentThread() != r()) {
            LockSupport.unpark(r());
        }
    }

    /**
     * Runs the queued blocks; called on r().
     */
    public void processQueue() {
        Runnable block;
        while ((block = queue.poll()) != null) {
            block.run();
        }
    }
}
