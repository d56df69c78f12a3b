package d.a;

public final class c extends e0 {
    public final Thread f;

    public c(Thread thread) {
        super();
        f = thread;
    }

    /**
     * Always the thread given to the constructor, since f is final.
     */
    @Override
    public Thread r() {
        return f;
    }
}
