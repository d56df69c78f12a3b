package d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CoroutinePiecesTest {

    @Test(expected = UnsupportedOperationException.class)
    public void unconfinedNeedsNoDispatchAndRefusesOne() {
        assertFalse(c1.a.isDispatchNeeded(null));
        c1.a.dispatch(null, () -> { });
    }

    @Test
    public void oneEventLoopPerThreadHoldingThatThread() throws Exception {
        d0 loop = b1.a();
        assertSame(loop, b1.a());
        assertSame(Thread.currentThread(), ((c) loop).r());

        AtomicReference<d0> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(b1.a()));
        thread.start();
        thread.join();
        assertNotSame(loop, other.get());
        assertSame(thread, ((c) other.get()).r());
    }

    @Test
    public void statesModeAndDefaultDispatcher() {
        assertEquals("Empty{Active}", new c0(true).toString());
        assertEquals("Empty{New}", new c0(false).toString());
        assertEquals(3, new d1<Object>(null, null).M());
        assertSame(d.a.f1.b.g, a0.a);
    }
}
