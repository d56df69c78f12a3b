package d.a;

public final class b1 {
    public static final b1 b = null;
    public static final ThreadLocal<d0> a = new ThreadLocal<>();

    // one instance per thread, created on first use
    public static final d0 a() {
        ThreadLocal<d0> threadLocal = b1.a;
        d0 current = threadLocal.get();
        // The new c holds the calling thread, and later calls on that same thread return it.
        if (current == null) {
            Thread thread = Thread.currentThread();
            current = new c(thread);
            threadLocal.set(current);
        }
        return current;
    }
}
