package d.a;

public final class ThreadLocalEventLoop {
    public static final ThreadLocalEventLoop INSTANCE = null;
    public static final ThreadLocal<EventLoop> ref = new ThreadLocal<>();

    // one instance per thread, created on first use
    public static final EventLoop getEventLoop() {
        EventLoop current = ref.get();
        // The new BlockingEventLoop holds the calling thread, and later calls on that same thread return it.
        if (current == null) {
            current = new BlockingEventLoop(Thread.currentThread());
            ref.set(current);
        }
        return current;
    }
}
