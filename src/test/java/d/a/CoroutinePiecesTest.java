/*
 * Plain JUnit checks on small coroutine building blocks: the unconfined dispatcher, the per-thread
 * event loop, the text of an empty state, a coroutine's default resume mode, and the identity of
 * the default dispatcher.
 */
package d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import d.a.f1.DefaultScheduler;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CoroutinePiecesTest {

    /**
     * isDispatchNeeded answers false even with a null context, and dispatch itself must throw
     * UnsupportedOperationException.
     */
    @Test(expected = UnsupportedOperationException.class)
    public void unconfinedNeedsNoDispatchAndRefusesOne() {
        assertFalse(Unconfined.INSTANCE.isDispatchNeeded(null));
        Unconfined.INSTANCE.dispatch(null, () -> { });
    }

    @Test
    public void oneEventLoopPerThreadHoldingThatThread() throws Exception {
        EventLoop loop = ThreadLocalEventLoop.getEventLoop();
        assertSame(loop, ThreadLocalEventLoop.getEventLoop());
        assertSame(Thread.currentThread(), ((BlockingEventLoop) loop).getThread());

        AtomicReference<EventLoop> other = new AtomicReference<>();
        // A second thread gets a different loop bound to itself; join makes the value it set
        // visible before it is read.
        Thread thread = new Thread(() -> other.set(ThreadLocalEventLoop.getEventLoop()));
        thread.start();
        thread.join();
        assertNotSame(loop, other.get());
        assertSame(thread, ((BlockingEventLoop) other.get()).getThread());
    }

    @Test
    public void statesModeAndDefaultDispatcher() {
        assertEquals("Empty{Active}", new Empty(true).toString());
        assertEquals("Empty{New}", new Empty(false).toString());
        // Both constructor arguments are null here; the default resume mode is expected to be 3.
        assertEquals(3, new UndispatchedCoroutine<Object>(null, null).getDefaultResumeMode());
        assertSame(DefaultScheduler.INSTANCE, Dispatchers.Default);
    }
}
